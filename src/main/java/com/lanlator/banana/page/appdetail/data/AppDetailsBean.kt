package com.lanlator.banana.page.appdetail.data

import androidx.annotation.Keep
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * 应用详情详情实体
 */
@Keep
data class AppDetailsBean(
    @SerializedName("category")
    val category: String = "",
    @SerializedName("create_time")
    val createTime: Long = 0,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("developer_name")
    val developerName: String = "",
    @SerializedName("features")
    @JsonAdapter(StringListTypeAdapter::class)
    val features: List<String>? = null,
    @SerializedName("icon_url")
    val iconUrl: String = "",
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("pkg_id")
    val pkgId: Long = 0,
    @SerializedName("link_url")
    val linkUrl: String = "",
    @SerializedName("is_paid")
    val isPaid: Boolean = false,
    @SerializedName("gp_price")
    val gpPrice: String = "",
    @SerializedName("editor_choice")
    val editorChoice: Boolean = false,
    @SerializedName("whats_new")
    val whatsNew: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("package_name")
    val packageName: String = "",
    @SerializedName("rating")
    val rating: Int = 0,
    @SerializedName("rating_count")
    val ratingCount: Int = 0,
    @SerializedName("released_time")
    val releasedTime: Long = 0,
    @SerializedName("screenshot")
    @JsonAdapter(StringListTypeAdapter::class)
    val screenshot: List<String> = emptyList(),
    @SerializedName("size")
    val size: String = "",
    @SerializedName("type")
    val type: String = "",
    @SerializedName("update_time")
    val updateTime: Long = 0,
    @SerializedName("version_name")
    val versionName: String = "",
    @SerializedName("version_code")
    val versionCode: Long = 0,
    @SerializedName("download_count")
    val downloadCount: String = "",
    @SerializedName("share")
    val share: String = "",
    @SerializedName("editorial_review")
    val editorialReview: String? = null,
    @SerializedName("faq")
    val faq: List<FaqItem>? = null,
    @SerializedName("versions")
    val versions: List<AppVersionBean>? = null
)
