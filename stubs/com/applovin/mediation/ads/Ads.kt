/*
 * Stand-in for the ad SDK (not rebuilt): a banner view that shows a plain "Ad" bar once loaded, and
 * a rewarded ad that is ready after it loads and rewards when shown.
 */
package com.applovin.mediation.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView

class MaxAdView(val adUnitId: String, context: Context) : TextView(context) {
    var isDestroyed = false
        private set

    fun loadAd() {
        text = "Ad"
        gravity = Gravity.CENTER
        setBackgroundColor(Color.rgb(255, 224, 130))
        minHeight = (50 * resources.displayMetrics.density).toInt()
    }

    fun destroy() {
        isDestroyed = true
    }
}

class MaxRewardedAd(val adUnitId: String) {
    /** Called when a shown ad rewards the user. */
    var listener: (() -> Unit)? = null
    var isReady = false
        private set

    fun loadAd() {
        // Ready at once, unlike the SDK, whose load runs asynchronously and can fail.
        isReady = true
    }

    fun showAd() {
        if (!isReady) return
        isReady = false
        listener?.invoke()
    }
}
