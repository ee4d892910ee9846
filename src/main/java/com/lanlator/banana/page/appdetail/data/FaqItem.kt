package com.lanlator.banana.page.appdetail.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FaqItem(
    @SerializedName("question")
    val question: String = "",
    @SerializedName("answer")
    val answer: String = ""
)
