package com.lanlator.banana.page.appdetail

import android.content.Context
import android.view.ViewGroup
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxRewardedAd
import stub.RemoteConfig

class ConfigProvider(val remoteConfig: RemoteConfig = RemoteConfig)

/** Banner and rewarded ads of both pages, and the remote switches that gate the rewarded ads. */
class AdManager(val configProvider: ConfigProvider = ConfigProvider()) {
    /** Called once the shown rewarded ad rewards the user. */
    var onRewarded: (() -> Unit)? = null
    var rewardedAd: MaxRewardedAd? = MaxRewardedAd("rewarded").apply {
        listener = {
            onRewarded?.invoke()
            loadAd()
        }
        loadAd()
    }

    fun isRewardedAdReady() = rewardedAd?.isReady == true

    fun loadBanner(context: Context, container: ViewGroup): MaxAdView =
        MaxAdView("banner", context).also {
            container.addView(it)
            it.loadAd()
        }

    fun destroyBanner(adView: MaxAdView?) {
        adView ?: return
        (adView.parent as? ViewGroup)?.removeView(adView)
        adView.destroy()
    }

    fun destroyAd(adView: MaxAdView?) = destroyBanner(adView)
}
