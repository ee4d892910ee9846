/*
 * Acts as a (Boolean) -> Unit callback given a login flag, and does nothing when the flag is
 * false. It reads the current details from the fragment's view model and shows an error toast on
 * the main thread when the link is missing. It serializes the details to JSON for the task's
 * extend field, then starts the download directly or first shows a rewarded-ad dialog. The gate
 * mirrors handleInstallClick but uses hasRewardedDownload and the ad_reward_download_gate flag.
 */
package com.lanlator.banana.page.appdetail

import android.os.Looper
import com.lanlator.base.utils.JsonUtils
import com.lanlator.base.utils.ThreadUtils

internal class DownloadClickCallback(
    private val fragment: AppDetailFragment,
) : (Boolean) -> Unit {
    override fun invoke(isLogin: Boolean) {
        if (!isLogin) {
            return
        }
        val appDetails = fragment.viewModel.appDetails.value?.data
        val downloadUrl = appDetails?.linkUrl
        // Null details also land here, since a null appDetails makes downloadUrl null.
        if (downloadUrl.isNullOrBlank()) {
            val toastTask = ToastRunnable(com.lanlator.base.R.string.common_download_url_error)
            // Toasts must be shown on the main thread
            if (Looper.getMainLooper() == Looper.myLooper()) {
                toastTask.run()
            } else {
                // Off the main thread the toast is posted to the main handler.
                ThreadUtils.mainHandler.post(toastTask)
            }
            return
        }

        // The JSON copy of the details is stored with the Aria task through setExtendField.
        val data = JsonUtils.json.toJson(appDetails)
        // Cannot throw: a null appDetails already returned above through the blank-URL check.
        val pkgId = appDetails!!.pkgId
        val linkUrl = appDetails.linkUrl
        // Downloads at once if the download reward was already earned, the remote flag is off, or
        // no rewarded ad is ready.
        if (fragment.viewModel.hasRewardedDownload || !fragment.adManager.configProvider.remoteConfig.getBoolean("ad_reward_download_gate") || !fragment.adManager.isRewardedAdReady()) {
            fragment.startDownload(data, pkgId, linkUrl)
            return
        }
        val builder = CommonDialogBuilder().apply {
            content = fragment.getString(com.lanlator.base.R.string.ads_reward_download_content)
            useRichText = true
            btnRight = fragment.getString(com.lanlator.base.R.string.ads_reward_download_btn)
            // The download starts only in onRewarded. The flag is set on confirm even when no ad
            // is ready, so the next tap downloads without the dialog.
            clickRightEvent = {
                val adManager = fragment.adManager
                if (adManager.isRewardedAdReady()) {
                    adManager.onRewarded = {
                        fragment.startDownload(data, pkgId, linkUrl)
                    }
                    adManager.rewardedAd?.showAd()
                }
                fragment.viewModel.hasRewardedDownload = true
            }
        }
        val dialog = builder.build()
        dialog.show(fragment.parentFragmentManager, "CommonDialog")
    }
}
