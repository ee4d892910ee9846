package com.lanlator.banana

import com.google.gson.JsonElement
import com.lanlator.banana.page.appdetail.Resource
import com.lanlator.base.utils.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.URL

/** The app's server. Every answer is an envelope: code 0 with data, or an error code with msg. */
object Api {
    /** The server's base URL: the system property banana.server, else port 8080 on this machine. */
    var baseUrl: String = System.getProperty("banana.server") ?: "http://127.0.0.1:8080"

    private class Envelope(val code: Int = 0, val msg: String? = null, val data: JsonElement? = null)

    /** A network failure is an error with code -1. */
    suspend fun <T> get(path: String, type: Class<T>): Resource<T> = withContext(Dispatchers.IO) {
        try {
            val envelope = JsonUtils.json.fromJson(URL(baseUrl + path).readText(), Envelope::class.java)
            if (envelope.code == 0) {
                Resource.Success(JsonUtils.json.fromJson(envelope.data, type))
            } else {
                Resource.Error(envelope.code, envelope.msg)
            }
        } catch (e: IOException) {
            Resource.Error(-1, e.toString())
        }
    }
}
