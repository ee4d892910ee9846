package com.lanlator.base.utils

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson

object JsonUtils {
    val json: Gson = Gson()
}

object ThreadUtils {
    val mainHandler = Handler(Looper.getMainLooper())
}
