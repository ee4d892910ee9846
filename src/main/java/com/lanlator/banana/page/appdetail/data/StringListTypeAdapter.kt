package com.lanlator.banana.page.appdetail.data

import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.lanlator.base.utils.JsonUtils

/** Reads a list of strings sent as a JSON array, or as a string that holds one. */
class StringListTypeAdapter : TypeAdapter<List<String>>() {
    private val listType = object : TypeToken<List<String>>() {}.type

    override fun read(reader: JsonReader): List<String>? = when (reader.peek()) {
        JsonToken.NULL -> null.also { reader.nextNull() }
        JsonToken.STRING -> JsonUtils.json.fromJson(reader.nextString(), listType)
        else -> JsonUtils.json.fromJson(reader, listType)
    }

    override fun write(writer: JsonWriter, value: List<String>?) {
        JsonUtils.json.toJson(value, listType, writer)
    }
}
