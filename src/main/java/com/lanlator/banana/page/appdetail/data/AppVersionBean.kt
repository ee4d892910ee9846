/*
 * Holds one version entry of an app, read by Gson from JSON; fields absent from the JSON keep
 * their empty or zero defaults.
 */
package com.lanlator.banana.page.appdetail.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The JSON key size fills sizeText, separate from the numeric fileSize.
 */
@Keep
data class AppVersionBean(
    @SerializedName("version")
    val version: String = "",
    @SerializedName("version_code")
    val versionCode: Long = 0,
    @SerializedName("file_size")
    val fileSize: Long = 0,
    @SerializedName("size")
    val sizeText: String = "",
    @SerializedName("android_version")
    val androidVersion: String = "",
    @SerializedName("has_download")
    val hasDownload: Boolean = false,
    @SerializedName("released_time")
    val releasedTime: Long = 0L
)
