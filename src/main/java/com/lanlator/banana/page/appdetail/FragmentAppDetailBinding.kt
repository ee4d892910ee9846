package com.lanlator.banana.page.appdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.lanlator.banana.R
import com.lanlator.base.view.CollapsingLayout
import com.lanlator.base.view.TopBar

class FragmentAppDetailBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot() = rootView

    private fun <T : View> find(id: Int): T = rootView.findViewById(id)

    val appbar: AppBarLayout = find(R.id.appbar)
    val ctl: CollapsingLayout = find(R.id.ctl)
    val ivImage: ImageView = find(R.id.iv_image)
    val topToolbar: Toolbar = find(R.id.top_toolbar)
    val topBar: TopBar = find(R.id.top_bar)
    val ivIcon: ImageView = find(R.id.iv_icon)
    val tvName: TextView = find(R.id.tv_name)
    val tvDeveloperName: TextView = find(R.id.tv_developer_name)
    val tvLatestVersion: TextView = find(R.id.tv_latest_version)
    val tvUpdateTime: TextView = find(R.id.tv_update_time)
    val tvRating: TextView = find(R.id.tv_rating)
    val clDownload: View = find(R.id.cl_download)
    val ivDownload: ImageView = find(R.id.iv_download)
    val tvDownload: TextView = find(R.id.tv_download)
    val bannerAd: FrameLayout = find(R.id.banner_ad)
    val tvDescription: TextView = find(R.id.tv_description)
    val hrvScreenshot: RecyclerView = find(R.id.hrv_screenshot)
    val tvFeaturesTitle: TextView = find(R.id.tv_features_title)
    val rvFeatures: RecyclerView = find(R.id.rv_features)
    val clWhatsnew: View = find(R.id.cl_whatsnew)
    val tvWhatsnew: TextView = find(R.id.tv_whatsnew)
    val ivWhatsnewToggle: ImageView = find(R.id.iv_whatsnew_toggle)
    val clEditorial: View = find(R.id.cl_editorial)
    val tvEditorialReview: TextView = find(R.id.tv_editorial_review)
    val ivEditorialToggle: ImageView = find(R.id.iv_editorial_toggle)
    val tvVersionsTitle: TextView = find(R.id.tv_versions_title)
    val rvVersions: RecyclerView = find(R.id.rv_versions)
    val tvFaqTitle: TextView = find(R.id.tv_faq_title)
    val rvFaq: RecyclerView = find(R.id.rv_faq)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentAppDetailBinding(inflater.inflate(R.layout.fragment_app_detail, parent, attachToParent))
    }
}
