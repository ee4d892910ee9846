package com.lanlator.banana.page.categorydetail.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lanlator.banana.page.appdetail.data.AppDetailsBean

@Keep
data class AppListResult(
    @SerializedName("apps")
    val apps: List<AppDetailsBean>? = null,
    /** Whether a next page exists. */
    @SerializedName("has")
    val has: Boolean = false
)
