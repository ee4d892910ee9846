/*
 * Tests the app detail page against the catalogue served by AppTest. It covers every section of a
 * full app, the empty sections of a sparse one, error toasts and the expand toggles. It also
 * covers top bar behaviour, how the main button's label follows the APK file and installed
 * package, version picking, and banner ads being torn down with their page. Package state is set
 * through Robolectric's package manager, and pausing then resuming makes the page read it again.
 */
package com.lanlator.banana

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.text.Spanned
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.ads.MaxAdView
import com.google.android.material.appbar.AppBarLayout
import com.lanlator.banana.page.appdetail.AppDetailFragment
import com.lanlator.banana.page.appdetail.AppDetailFragmentArgs
import com.lanlator.banana.page.appdetail.FileUtils
import com.lanlator.banana.page.appdetail.Resource
import com.lanlator.base.view.TopBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class DetailTest : AppTest() {
    /**
     * GONE and INVISIBLE both count as not shown.
     */
    private fun shown(id: Int) = view<View>(id).visibility == View.VISIBLE

    private fun installPackage(packageName: String, versionCode: Long) =
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply {
            this.packageName = packageName
            longVersionCode = versionCode
        })

    @Test
    fun showsEveryPartOfAnAppsDetails() {
        openDetail(1, "Notes Pro")
        assertEquals("4.5", text(R.id.tv_rating))
        assertEquals("Latest version: 2.1.0", text(R.id.tv_latest_version))
        // The expected text formats the same epoch milliseconds in the default time zone, so it
        // follows the machine running the test.
        assertEquals("Updated: " + SimpleDateFormat("yyyy-MM-dd").format(Date(1765756800000)), text(R.id.tv_update_time))
        assertEquals("Lanlator Labs", text(R.id.tv_developer_name))
        val description = view<TextView>(R.id.tv_description).text as Spanned
        assertTrue(description.startsWith("Write notes fast."))
        // The description carries exactly one inline image.
        assertEquals(1, description.getSpans(0, description.length, ImageSpan::class.java).size)
        assertEquals(2, rows(R.id.hrv_screenshot).size)
        assertEquals(listOf("• Offline notes", "• Folders", "• Dark mode"), rows(R.id.rv_features))
        assertTrue(text(R.id.tv_whatsnew).startsWith("Faster search."))
        assertEquals("A clean notes app.", text(R.id.tv_editorial_review).trim())
        assertEquals(listOf("Is it free?\nYes.", "Does it sync?\nNot yet."), rows(R.id.rv_faq))
        assertTrue(shown(R.id.tv_versions_title) && rows(R.id.rv_versions).size == 3)
    }

    @Test
    fun anAppWithoutDescriptionShowsNAAndHidesItsEmptySections() {
        openDetail(2, "Notes Lite")
        assertEquals("N/A", text(R.id.tv_description))
        assertEquals(1, rows(R.id.hrv_screenshot).size)
        // Each of these is hidden, not merely empty, for an app with no such data.
        for (id in listOf(R.id.rv_features, R.id.cl_whatsnew, R.id.cl_editorial, R.id.rv_faq, R.id.rv_versions)) assertFalse(shown(id))
    }

    @Test
    fun errorCodesShowTheirToasts() {
        // Navigates without openDetail, since app 99 has no name to wait for; the not-found toast
        // shows that the request ended.
        navController.navigate(R.id.appDetailFragment, AppDetailFragmentArgs(99, "Nothing").toBundle())
        waitFor("not found toast") { ShadowToast.getTextOfLatestToast() == "应用不存在" }
        // Posting an Error straight into the page's LiveData checks the code-to-toast mapping
        // without the server: code 1001 shows the network error text with a suffix in parentheses.
        page<AppDetailFragment>().viewModel.appDetails.value = Resource.Error(1001, "bad signature")
        assertEquals(activity.getString(R.string.common_network_error) + " (签名错误)", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun togglesTitleBackAndInstalledPageWork() {
        openDetail(1, "Notes Pro")
        for ((toggle, text) in listOf(R.id.iv_whatsnew_toggle to R.id.tv_whatsnew, R.id.iv_editorial_toggle to R.id.tv_editorial_review)) {
            view<View>(toggle).performClick()
            // Each toggle switches its text between 100 and 3 visible lines.
            assertEquals(100, view<TextView>(text).maxLines)
            view<View>(toggle).performClick()
            assertEquals(3, view<TextView>(text).maxLines)
        }
        val topBar = view<TopBar>(R.id.top_bar)
        // The top bar's second child starts transparent while the app bar is expanded; collapsing
        // it without animation and letting 100 ms pass makes it fully opaque.
        assertEquals(0f, topBar.getChildAt(1).alpha)
        view<AppBarLayout>(R.id.appbar).setExpanded(false, false)
        idle(100)
        assertEquals(1f, topBar.getChildAt(1).alpha)
        // The right view leads to the installed apps page, whose rows include this app's own
        // entry.
        topBar.getRightView().performClick()
        idle()
        assertEquals(R.id.appInstalledFragment, navController.currentDestination?.id)
        assertTrue(rows(page<Fragment>().requireView() as RecyclerView).any { it.startsWith("Banana  ") })
        navController.popBackStack()
        idle()
        // The top bar's first child, tapped on the detail page, returns to the search page.
        view<TopBar>(R.id.top_bar).getChildAt(0).performClick()
        idle()
        assertEquals(R.id.searchFragment, navController.currentDestination?.id)
    }

    @Test
    fun buttonFollowsTheFileAndTheInstalledVersionAndOpensTheApp() {
        openDetail(2, "Notes Lite")
        assertEquals("Download (300 KB)", text(R.id.tv_download))
        val file = File(FileUtils.getInstance(activity).getApkPath("com.lanlator.demo.noteslite", "1.0"))
        file.writeText("apk")
        // Pausing and resuming makes the page check the file and package again, turning Download
        // into Install once the APK exists.
        controller.pause().resume()
        assertEquals("Install", text(R.id.tv_download))
        installPackage("com.lanlator.demo.noteslite", 9)
        controller.pause().resume()
        // Installed at code 9, the label reads Update; at code 10 with a launchable activity, it
        // reads Open.
        assertEquals("Update", text(R.id.tv_download))
        installPackage("com.lanlator.demo.noteslite", 10)
        val launcher = ComponentName("com.lanlator.demo.noteslite", "com.lanlator.demo.noteslite.Main")
        shadowOf(activity.packageManager).addActivityIfNotPresent(launcher)
        // Open needs an activity that answers MAIN with the LAUNCHER category, which is what this
        // filter registers.
        shadowOf(activity.packageManager).addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        controller.pause().resume()
        assertEquals("Open", text(R.id.tv_download))
        assertFalse(shown(R.id.iv_download))
        view<View>(R.id.cl_download).performClick()
        assertEquals(launcher, shadowOf(activity).nextStartedActivity.component)
        // Removed again, with its file gone, a tap downloads it.
        shadowOf(activity.packageManager).removePackage("com.lanlator.demo.noteslite")
        file.delete()
        controller.pause().resume()
        assertEquals("Download (300 KB)", text(R.id.tv_download))
        view<View>(R.id.cl_download).performClick()
        // The tap sets downloadId at once, before the download finishes.
        assertTrue(page<AppDetailFragment>().downloadId != -1L)
        waitFor("downloaded") { text(R.id.tv_download) == "Install" }
    }

    @Test
    fun pickingAnOlderVersionSelectsItAndShowsItsSize() {
        openDetail(1, "Notes Pro")
        assertEquals("Download (2.4 MB)", text(R.id.tv_download))
        val versions = view<RecyclerView>(R.id.rv_versions)
        // Picking row 2 keeps the 2.4 MB size, while row 1 shows 0.9 MB and sets version code 200;
        // the choice survives pause and resume.
        versions.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals("Download (2.4 MB)", text(R.id.tv_download))
        versions.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("Download (0.9 MB)", text(R.id.tv_download))
        assertEquals(200L, (versions.adapter as unnamed.VersionAdapter).selectedVersionCode)
        controller.pause().resume()
        assertEquals("Download (0.9 MB)", text(R.id.tv_download))
    }

    @Test
    fun bannersAreAddedOnOpenAndDestroyedOnClose() {
        openDetail(1, "Notes Pro")
        val detailBanner = view<ViewGroup>(R.id.banner_ad).getChildAt(0) as MaxAdView
        navController.popBackStack()
        idle()
        // Leaving the page destroys its banner, while the search page's own banner lives until the
        // activity is destroyed.
        assertTrue(detailBanner.isDestroyed)
        val searchBanner = view<ViewGroup>(R.id.banner_ad).getChildAt(0) as MaxAdView
        assertFalse(searchBanner.isDestroyed)
        controller.pause().stop().destroy()
        assertTrue(searchBanner.isDestroyed)
    }
}
