/*
 * Shows one app's detail page and drives its single download, install or open button. initData
 * asks the activity-scoped view model for the details, and initListeners renders each Success
 * state into the header, description, version list, screenshots, features, what's new, editorial
 * and FAQ sections. The button's label and click action come from updateInstallButton and
 * updateDownloadState. They weigh the installed version code, the selected version and whether an
 * APK is already on disk. startDownload creates an Aria task or toggles an existing one, storing
 * its id in downloadId and its key in taskKey; the listener proxy reads both to filter and answer
 * events.
 */
package com.lanlator.banana.page.appdetail

import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.RoundedCornersTransformation
import com.applovin.mediation.ads.MaxAdView
import com.arialyy.aria.core.Aria
import com.google.android.material.appbar.AppBarLayout
import com.lanlator.banana.R
import com.lanlator.banana.install.InstallManager
import com.lanlator.banana.page.appdetail.data.AppDetailsBean
import com.lanlator.banana.page.appdetail.data.AppVersionBean
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.min

class AppDetailFragment : BaseBindFragment<FragmentAppDetailBinding>() {
    private val navArgs: AppDetailFragmentArgs by navArgs()
    /**
     * Activity-scoped, so appId, the reward flags and the loaded details outlive this fragment
     * while the activity lives, and re-entering the page sees the earlier values.
     */
    val viewModel: AppDetailViewModel by activityViewModels()

    /**
     * Must be assigned before initView runs, because initView calls loadBanner on it; touching it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adManager: AdManager
    private var bannerAdView: MaxAdView? = null
    /**
     * -1 means no Aria task exists for this page. startDownload treats any other value as an
     * existing task to stop or resume, and the listener proxy puts it back to -1 after a failure
     * or a corrupted file.
     */
    var downloadId: Long = -1L
    private lateinit var screenshotAdapter: ScreenshotAdapter
    private lateinit var faqAdapter: FaqAdapter
    private lateinit var featureAdapter: FeatureAdapter
    /**
     * Key of the current Aria task: the download URL, possibly with a ?v= suffix. The listener
     * proxy ignores every event whose task key differs, so it stays empty until startDownload sets
     * it.
     */
    var taskKey: String = ""
    /**
     * Version picked in the version list; null means the latest. startDownload and performInstall
     * read it to choose the URL and file path, so it must be set before they run.
     */
    var selectedVersion: AppVersionBean? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAppDetailBinding {
        return FragmentAppDetailBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        val appId = navArgs.appId
        // Reward flags reset only when a different app is opened, so returning to the same app
        // keeps an earned reward and skips the ad dialog.
        if (appId != viewModel.appId) {
            viewModel.hasRewardedDownload = false
            viewModel.hasRewardedInstall = false
            viewModel.appId = appId
        }
        // Fetches on every initData, even for the same app id.
        viewModel.getAppDetail(appId)
    }

    override fun initView() {
        setPageName("AppDetailFragment")
        binding.topBar.setTitle(navArgs.name)
        // Extend the toolbar below the status bar
        val topToolbar = binding.topToolbar
        val statusBarHeight = WindowUtils.getStatusBarHeight(requireActivity().window, requireContext())
        val layoutParams = topToolbar.layoutParams
        val height = layoutParams.height
        // A fixed height grows by the status bar height and the top padding grows by the same
        // amount, so the toolbar content sits below the status bar; e.g. 56px plus a 24px status
        // bar gives 80px with 24px more top padding.
        if (height != ViewGroup.LayoutParams.WRAP_CONTENT && height != ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.height = height + statusBarHeight
            topToolbar.setPadding(
                topToolbar.paddingLeft,
                topToolbar.paddingTop + statusBarHeight,
                topToolbar.paddingRight,
                topToolbar.paddingBottom
            )
        } else {
            // The real height is only known after layout
            topToolbar.post {
                // Inside post the toolbar has been laid out, so height is its measured size;
                // reassigning layoutParams below makes the new height take effect.
                layoutParams.height = topToolbar.height + statusBarHeight
                topToolbar.setPadding(
                    topToolbar.paddingLeft,
                    topToolbar.paddingTop + statusBarHeight,
                    topToolbar.paddingRight,
                    topToolbar.paddingBottom
                )
                topToolbar.layoutParams = layoutParams
            }
        }
        binding.topBar.setBackCallback {
            // popBackStack runs only when findNavControllerSafely returns a controller; otherwise
            // the tap does nothing.
            this@AppDetailFragment.findNavControllerSafely(R.id.appDetailFragment)?.popBackStack()
        }
        binding.topBar.getRightView().setOnClickListener {
            this@AppDetailFragment.findNavController().navigate(R.id.action_appDetailFragment_to_appInstalledFragment)
        }
        binding.topBar.setTitleTextColor(R.color.text_color)
        // The title starts invisible and fades in as the app bar collapses, driven by the offset
        // listener below.
        binding.topBar.setTitleAlpha(0f)
        val iconColor = ContextCompat.getColor(requireContext(), R.color.icon_on_media)
        val textTitleColor = ContextCompat.getColor(requireContext(), R.color.text_primary)
        binding.topBar.setIconTint(iconColor)
        binding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val total = binding.appbar.totalScrollRange
            // verticalOffset is 0 when expanded and -totalScrollRange when fully collapsed. With a
            // range of 400 and an offset of -200, fraction is 0.5 and progress 0.25, so the title
            // alpha is 0.25 and the icon tint is a quarter of the way to the title color; squaring
            // makes the fade start slowly.
            val fraction = min(1f, -verticalOffset / total.toFloat())
            val progress = fraction * fraction
            binding.topBar.setTitleAlpha(progress)
            val color = ColorUtils.blendARGB(iconColor, textTitleColor, progress)
            binding.topBar.setIconTint(color)
        })
        // When the collapsing layout reports a state change, the title alpha snaps to fully on or
        // off and overrides the gradual value.
        binding.ctl.mListener = { isCollapsed ->
            binding.topBar.setTitleAlpha(if (isCollapsed) 1f else 0f)
        }
        // Initial click action; updateDownloadState, updateInstallButton and the listener proxy
        // later replace it as the state changes.
        binding.clDownload.setOnClickListener(DownloadClickListener(this))
        // The view model receives this fragment's lifecycle events, so it must be a
        // LifecycleObserver.
        lifecycle.addObserver(viewModel)
        // Registers this fragment with Aria so download events reach the listener proxy; onDestroy
        // unregisters it.
        Aria.download(this@AppDetailFragment).register()
        // The returned banner view is kept so onDestroy can destroy it.
        bannerAdView = adManager.loadBanner(requireContext(), binding.bannerAd)
        binding.rvVersions.layoutManager = LinearLayoutManager(requireContext())
        screenshotAdapter = ScreenshotAdapter()
        binding.hrvScreenshot.adapter = screenshotAdapter
        binding.hrvScreenshot.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // Disables item change animations on the screenshot row.
        binding.hrvScreenshot.itemAnimator = null

        faqAdapter = FaqAdapter()
        binding.rvFaq.adapter = faqAdapter
        binding.rvFaq.layoutManager = LinearLayoutManager(requireContext())

        featureAdapter = FeatureAdapter()
        binding.rvFeatures.adapter = featureAdapter
        binding.rvFeatures.layoutManager = LinearLayoutManager(requireContext())

        binding.ivWhatsnewToggle.setOnClickListener {
            // 100 serves as the expanded marker. Any other maxLines value counts as collapsed, so
            // the first tap expands unless the layout starts at 100.
            val isExpanding = binding.tvWhatsnew.maxLines != 100
            binding.tvWhatsnew.maxLines = if (isExpanding) 100 else 3
            binding.ivWhatsnewToggle.setImageResource(if (isExpanding) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down)
        }
        binding.ivEditorialToggle.setOnClickListener {
            val isExpanding = binding.tvEditorialReview.maxLines != 100
            binding.tvEditorialReview.maxLines = if (isExpanding) 100 else 3
            binding.ivEditorialToggle.setImageResource(if (isExpanding) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down)
        }
    }

    override fun initListeners() {
        // Loading is ignored, so whatever was rendered before stays on screen until Success or
        // Error arrives.
        viewModel.appDetails.observe(this) { state ->
            when (state) {
                is Resource.Loading -> Unit

                is Resource.Success -> {
                    // A Success with null data renders nothing and leaves the earlier content.
                    val appDetails = state.data ?: return@observe
                    val iconUrl = appDetails.iconUrl
                    // The same icon URL is loaded twice: once as the large image and once as the
                    // rounded icon.
                    binding.ivImage.load(iconUrl) {
                        placeholder(R.color.navigation_color)
                        error(com.lanlator.base.R.color.black)
                    }
                    binding.ivIcon.load(iconUrl) {
                        placeholder(R.color.navigation_color)
                        transformations(RoundedCornersTransformation(16f, 16f, 16f, 16f))
                        error(R.color.navigation_color)
                    }
                    binding.tvName.text = appDetails.name
                    binding.tvLatestVersion.text =
                        getString(com.lanlator.base.R.string.common_latest_version, appDetails.versionName)
                    // updateTime is read as epoch milliseconds and formatted in the device's
                    // default time zone.
                    binding.tvUpdateTime.text =
                        getString(
                            com.lanlator.base.R.string.common_update_time,
                            SimpleDateFormat("yyyy-MM-dd").format(Date(appDetails.updateTime))
                        )
                    // The rating is divided by 10 to one decimal with HALF_UP, going through
                    // strings to avoid binary fraction digits; e.g. 87 gives 8.7 and 44.5 gives
                    // 4.5.
                    binding.tvRating.text =
                        BigDecimal(appDetails.rating.toDouble().toString()).divide(
                            BigDecimal(10.0.toString()),
                            1,
                            RoundingMode.HALF_UP
                        ).toDouble().toString()
                    binding.tvDeveloperName.text = appDetails.developerName
                    // Sets the button from the installed state first; the version block below may
                    // override it through updateInstallButton.
                    updateDownloadState(
                        appDetails.versionCode,
                        appDetails.packageName,
                        appDetails.size,
                        appDetails.linkUrl
                    )
                    // A null or blank description shows "N/A"; otherwise it is parsed as HTML with
                    // inline images loaded into the same TextView.
                    binding.tvDescription.text =
                        appDetails.description?.takeIf { it.isNotBlank() }
                            ?.let {
                                HtmlUtils.parse(
                                    it,
                                    HtmlImageGetter(binding.tvDescription)
                                )
                            }
                            ?: "N/A"
                    val versions = appDetails.versions ?: emptyList()
                    // The version list shows only with two or more versions. With fewer,
                    // selectedVersion is not touched here.
                    val hasMultipleVersions = versions.size >= 2
                    binding.tvVersionsTitle.setVisible(hasMultipleVersions)
                    binding.rvVersions.setVisible(hasMultipleVersions)
                    if (hasMultipleVersions) {
                        val context = requireContext()
                        val pkgName = appDetails.packageName
                        // The installed version code, or 0 when the package name is empty or
                        // getPackageInfo throws because the app is not installed. longVersionCode
                        // is used from Android P, the deprecated int versionCode before it.
                        val currentVersionCode = if (!TextUtils.isEmpty(pkgName)) {
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    context.packageManager.getPackageInfo(pkgName, 0).longVersionCode
                                } else {
                                    @Suppress("DEPRECATION")
                                    context.packageManager.getPackageInfo(pkgName, 0).versionCode.toLong()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        } else {
                            null
                        } ?: 0L

                        // Tapping a row stores the chosen version and recomputes the button for
                        // it.
                        val versionListAdapter =
                            VersionListAdapter(installedVersionCode = currentVersionCode) { bean ->
                                selectedVersion = bean
                                updateInstallButton(appDetails)
                            }
                        binding.rvVersions.adapter = versionListAdapter
                        versionListAdapter.submitList(versions)
                        // Preselects the first version with hasDownload. If none has it,
                        // selectedVersion becomes null below and the button falls back to the
                        // latest version.
                        versions.firstOrNull { it.hasDownload }?.let {
                            versionListAdapter.selectedVersionCode = it.versionCode
                        }
                        selectedVersion = versions.firstOrNull { it.hasDownload }
                        updateInstallButton(appDetails)
                    }
                    // An empty screenshot list leaves the adapter with its earlier items.
                    appDetails.screenshot.takeIf { it.isNotEmpty() }?.let { screenshots ->
                        screenshotAdapter.submitList(screenshots)
                    }

                    if (!appDetails.features.isNullOrEmpty()) {
                        binding.tvFeaturesTitle.setVisible(true)
                        binding.rvFeatures.setVisible(true)
                        featureAdapter.submitList(appDetails.features)
                    } else {
                        binding.tvFeaturesTitle.setVisible(false)
                        binding.rvFeatures.setVisible(false)
                    }

                    // whatsNew is trimmed before the empty check, so whitespace-only text hides
                    // the section.
                    val whatsNew = appDetails.whatsNew.trim()
                    binding.clWhatsnew.setVisible(whatsNew.isNotEmpty())
                    if (whatsNew.isNotEmpty()) {
                        binding.tvWhatsnew.text = whatsNew
                    }
                    val editorialReview = appDetails.editorialReview
                    binding.clEditorial.setVisible(!editorialReview.isNullOrBlank())
                    if (!editorialReview.isNullOrBlank()) {
                        binding.tvEditorialReview.text =
                            HtmlUtils.parse(editorialReview, HtmlImageGetter(binding.tvEditorialReview))
                    }

                    // The list is submitted only when non-empty, but the title and list visibility
                    // below are set either way.
                    appDetails.faq.takeIf { !it.isNullOrEmpty() }?.let { list ->
                        faqAdapter.submitList(list)
                    }
                    binding.tvFaqTitle.setVisible(!appDetails.faq.isNullOrEmpty())
                    binding.rvFaq.setVisible(!appDetails.faq.isNullOrEmpty())
                }

                is Resource.Error -> {
                    // Known server error codes get a code-specific suffix on the network error
                    // text, 404 gets its own message, and any other code gets the plain network
                    // error.
                    val errorMsg = when (state.code) {
                        1000 -> ResourceHelper.getString(com.lanlator.base.R.string.common_network_error) + " (系统错误)"
                        1002 -> ResourceHelper.getString(com.lanlator.base.R.string.common_network_error) + " (时间戳异常)"
                        1001 -> ResourceHelper.getString(com.lanlator.base.R.string.common_network_error) + " (签名错误)"
                        1004 -> ResourceHelper.getString(com.lanlator.base.R.string.common_network_error) + " (参数错误)"
                        404 -> "应用不存在"
                        else -> ResourceHelper.getString(com.lanlator.base.R.string.common_network_error)
                    }
                    ToastUtil.show(errorMsg)
                    Log.e(
                        "AppDetail",
                        "API Error: code=${state.code}, msg=${state.msg}",
                    )
                }
            }
        }
    }

    /**
     * Used only when a version other than the latest is selected: it shows install if that
     * version's APK is on disk, else download with the version's size text, falling back to the
     * app size when blank. Otherwise it defers to updateDownloadState.
     */
    fun updateInstallButton(appDetails: AppDetailsBean) {
        val selected = selectedVersion
        if (selected != null && selected.versionCode != appDetails.versionCode) {
            // The path is built from the selected version's name, e.g. the package with version
            // "1.2.0" rather than the latest versionName.
            val selectedPath = FileUtils.getInstance(requireContext())
                .getApkPath(appDetails.packageName, selected.version)
            if (ToastUtil.isFileExists(selectedPath)) {
                binding.ivDownload.setVisible(true)
                binding.tvDownload.text = getString(com.lanlator.base.R.string.common_install)
                binding.clDownload.setOnClickListener {
                    // Passes the app's base linkUrl. performInstall takes the file path from
                    // selectedVersion, not from this URL.
                    handleInstallClick(appDetails.linkUrl)
                }
            } else {
                binding.ivDownload.setVisible(true)
                binding.tvDownload.text = getString(
                    com.lanlator.base.R.string.common_download_by_size,
                    selected.sizeText.ifBlank { appDetails.size }
                )
                binding.clDownload.setOnClickListener(DownloadClickListener(this))
            }
            return
        }
        updateDownloadState(
            appDetails.versionCode,
            appDetails.packageName,
            appDetails.size,
            appDetails.linkUrl
        )
    }

    /**
     * Installs at once if the install reward was already earned, the remote flag
     * ad_reward_install_gate is off, or no rewarded ad is ready. Otherwise it shows a dialog
     * offering an ad first.
     */
    fun handleInstallClick(linkUrl: String) {
        if (viewModel.hasRewardedInstall || !adManager.configProvider.remoteConfig.getBoolean("ad_reward_install_gate") || !adManager.isRewardedAdReady()) {
            performInstall(linkUrl)
            return
        }
        CommonDialogBuilder().apply {
            content = getString(com.lanlator.base.R.string.ads_reward_install_content)
            useRichText = true
            btnRight = getString(com.lanlator.base.R.string.ads_reward_install_btn)
            // Installing happens only in onRewarded. The flag is set on confirm even when no ad is
            // ready, so the next tap installs without the dialog.
            clickRightEvent = {
                if (adManager.isRewardedAdReady()) {
                    adManager.onRewarded = { performInstall(linkUrl) }
                    adManager.rewardedAd?.showAd()
                }
                viewModel.hasRewardedInstall = true
            }
        }.build().show(parentFragmentManager, "CommonDialog")
    }

    /**
     * The APK path must match the one startDownload wrote, or the installer receives a path with
     * no file.
     */
    fun performInstall(linkUrl: String) {
        val appDetails = viewModel.appDetails.value?.data
        // The same path that startDownload writes to: the selected version's name, else the
        // latest versionName, or empty strings when no details are loaded.
        val apkPath = FileUtils.getInstance(requireContext()).getApkPath(
            appDetails?.packageName.orEmpty(),
            selectedVersion?.version?.takeIf { it.isNotBlank() } ?: appDetails?.versionName.orEmpty()
        )
        // Runs in the fragment's lifecycleScope, so the install call is cancelled if the fragment
        // is destroyed first.
        lifecycleScope.launch {
            InstallManager.install(requireContext(), apkPath, linkUrl, null)
        }
    }


    override fun onDestroy() {
        // Unregisters from Aria before super so no more events reach this fragment once it is
        // gone.
        Aria.download(this).unRegister()
        adManager.destroyBanner(bannerAdView)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Recomputes the button on return, since the app may have been installed or removed
        // meanwhile, keeping the selected version.
        val appDetails = viewModel.appDetails.value?.data
        // Does nothing until details have loaded at least once.
        appDetails?.let {
            updateInstallButton(it)
        }
    }

    override fun noteAction(): Boolean = false

    /**
     * Not installed: install if the APK exists, else download by size. Installed at or above
     * latest: open. Older: update. Install, download and open set a click listener here; update
     * keeps the current one.
     */
    fun updateDownloadState(latestVersionCode: Long, packageName: String, size: String, linkUrl: String) {
        // Null when the package name is empty or the app is not installed, because getPackageInfo
        // throws in that case.
        val currentVersionCode =
            if (!TextUtils.isEmpty(packageName)) {
                val context = requireContext()

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        context.packageManager.getPackageInfo(packageName, 0).longVersionCode
                    } else {
                        @Suppress("DEPRECATION")
                        context.packageManager.getPackageInfo(packageName, 0).versionCode.toLong()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }

        if (currentVersionCode == null) {
            val versionName =
                viewModel.appDetails.value?.data?.versionName.orEmpty()

            // This branch checks for the latest versionName's APK, not the selected version's.
            val apkFilePath = FileUtils.getInstance(requireContext()).getApkPath(packageName, versionName)

            if (ToastUtil.isFileExists(apkFilePath)) {
                binding.ivDownload.setVisible(true)
                binding.tvDownload.text = getString(com.lanlator.base.R.string.common_install)
                binding.clDownload.setOnClickListener {
                    // The install action here calls AppUtils.installApp directly and skips the
                    // reward gate in handleInstallClick.
                    AppUtils.installApp(
                        requireContext(),
                        linkUrl,
                    )
                }
            } else {
                binding.ivDownload.setVisible(true)
                binding.tvDownload.text = getString(com.lanlator.base.R.string.common_download_by_size, size)
                binding.clDownload.setOnClickListener(DownloadClickListener(this))
            }
        } else {
            // E.g. installed 130 and latest 130 give open; installed 120 gives the update label.
            if (currentVersionCode >= latestVersionCode) {
                binding.ivDownload.setVisible(false)
                binding.tvDownload.text =
                    getString(com.lanlator.base.R.string.common_open)
                binding.clDownload.setOnClickListener {
                    AppUtils.openApp(requireContext(), packageName)
                }
            } else {
                binding.ivDownload.setVisible(true)
                binding.tvDownload.text = getString(com.lanlator.base.R.string.common_updates)
            }
        }
    }

    /**
     * Reports a download count whenever appId is non-null, including on clicks that only stop or
     * resume an existing task.
     */
    fun startDownload(data: String, appId: Long?, linkUrl: String) {
        appId?.let { currentAppId ->
            viewModel.downloadCount(currentAppId)
        }
        // An existing task is toggled: stopped if running, resumed otherwise. The URL and path are
        // not recomputed, even if the selection changed.
        if (downloadId != -1L) {
            if (Aria.download(this).load(downloadId).isRunning) {
                Aria.download(this).load(downloadId).ignoreCheckPermissions().stop()
            } else {
                Aria.download(this).load(downloadId).ignoreCheckPermissions().resume()
            }
        } else {
            val appDetails = viewModel.appDetails.value?.data
            val selected = selectedVersion
            // An older version is requested through the version query parameter
            val downloadUrl = if (selected != null && (appDetails == null || selected.versionCode != appDetails.versionCode)) {
                "${linkUrl}?v=${selected.versionCode}"
            } else {
                linkUrl
            }
            // Set before the task is created so the listener proxy's first event already matches
            // this key.
            taskKey = downloadUrl
            // A blank or missing selected version name falls back to the latest versionName, the
            // same rule performInstall uses, so both resolve the same file.
            val targetVersion = selected?.version?.takeIf { it.isNotBlank() }
                ?: appDetails?.versionName.orEmpty()
            // create returns the task id, which is kept so later clicks toggle this task instead
            // of creating another.
            downloadId = Aria.download(this@AppDetailFragment)
                .load(downloadUrl)
                .setFilePath(
                    FileUtils.getInstance(requireContext()).getApkPath(
                        appDetails?.packageName.orEmpty(),
                        targetVersion
                    )
                )
                .ignoreCheckPermissions()
                .setExtendField(data).create()
        }
    }
}
