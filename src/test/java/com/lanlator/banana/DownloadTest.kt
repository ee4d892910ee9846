/*
 * Tests the download button's full path on the detail page: downloading, the server-side count,
 * pause and resume, a corrupted file and a missing file. It also covers older versions, an archive
 * needing XInstaller, rewarded-ad gates and signed-out taps. The remote-config gates and sign-in
 * flag live in objects, so each test's changes are undone afterwards.
 */
package com.lanlator.banana

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.lanlator.banana.page.appdetail.AppDetailFragment
import com.lanlator.banana.page.appdetail.FileUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.RemoteConfig
import stub.SignIn
import java.io.File

class DownloadTest : AppTest() {
    @After
    fun resetServices() {
        // Reset after every test, since these values outlive a single test instance.
        RemoteConfig.setValue("ad_reward_download_gate", false)
        RemoteConfig.setValue("ad_reward_install_gate", false)
        SignIn.signedIn = true
    }

    private fun tapDownloadButton() {
        view<View>(R.id.cl_download).performClick()
        idle()
    }

    private fun downloadUntil(label: String) {
        tapDownloadButton()
        waitFor(label) { text(R.id.tv_download) == label }
    }

    private fun apkFile(packageName: String, version: String) = File(FileUtils.getInstance(activity).getApkPath(packageName, version))

    /** Taps the right button of the dialog on screen. */
    private fun confirmDialog() {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Only the positive button is pressed, and a prompt that is not showing fails first.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call reads the next start.
     */
    private fun startedIntent(): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun downloadsChecksAndInstallsAnApk() {
        openDetail(2, "Notes Lite")
        downloadUntil("Install")
        // The server counts one download request for app 2.
        assertEquals(1, server.downloads[2L])
        assertTrue(apkFile("com.lanlator.demo.noteslite", "1.0").length() > 300_000)
        tapDownloadButton()
        val intent = startedIntent()
        assertEquals("application/vnd.android.package-archive", intent.type)
        // The install intent uses the APK MIME type and a content URI, as FileProvider gives.
        assertEquals("content", intent.data!!.scheme)
    }

    @Test
    fun aTapStopsARunningDownloadAndAnotherResumesIt() {
        openDetail(1, "Notes Pro")
        tapDownloadButton()
        // While running, the label ends with the percentage in parentheses; the next tap pauses
        // and the third resumes to the end.
        waitFor("running") { text(R.id.tv_download).endsWith("%)") }
        tapDownloadButton()
        waitFor("paused") { text(R.id.tv_download).startsWith("Paused at") }
        tapDownloadButton()
        waitFor("finished") { text(R.id.tv_download) == "Install" }
    }

    @Test
    fun aFileThatFailsTheCheckIsDeletedAndRetryIsOffered() {
        openDetail(4, "Broken Game")
        tapDownloadButton()
        waitFor("running") { text(R.id.tv_download).endsWith("%)") }
        waitFor("Retry") { text(R.id.tv_download) == "Retry" }
        // A file that fails the check is deleted, a toast says so, and the label offers Retry,
        // whose tap starts a new task.
        assertEquals("File corrupted, redownloading...", ShadowToast.getTextOfLatestToast())
        assertFalse(apkFile("com.lanlator.demo.broken", "1.0").exists())
        view<View>(R.id.cl_download).performClick()
        assertTrue(page<AppDetailFragment>().downloadId != -1L)
    }

    @Test
    fun aFileMissingOnTheServerEndsInRetryAndRetryStartsANewTask() {
        openDetail(5, "Missing Tool")
        downloadUntil("Retry")
        // A failure clears downloadId back to -1.
        assertEquals(-1L, page<AppDetailFragment>().downloadId)
        // The new task's id is set at the tap, before its failure can clear it again.
        view<View>(R.id.cl_download).performClick()
        assertTrue(page<AppDetailFragment>().downloadId != -1L)
        waitFor("retry again") { text(R.id.tv_download) == "Retry" }
    }

    @Test
    fun anOlderVersionDownloadsWithItsVersionCode() {
        openDetail(1, "Notes Pro")
        view<RecyclerView>(R.id.rv_versions).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        downloadUntil("Install")
        // The selected version's code is appended as v=200 to the task key, and the file is named
        // after version 2.0.0, which the install intent also points at.
        assertTrue(page<AppDetailFragment>().taskKey.endsWith("/files/com.lanlator.demo.notes.apk?v=200"))
        assertTrue(apkFile("com.lanlator.demo.notes", "2.0.0").exists())
        tapDownloadButton()
        assertEquals(apkFile("com.lanlator.demo.notes", "2.0.0").name, startedIntent().data!!.lastPathSegment)
    }

    @Test
    fun anArchiveOfApksWithoutXInstallerPromptsForItsDownload() {
        openDetail(3, "Photo Bundle")
        downloadUntil("Install")
        // Robolectric has no XInstaller installed, so the install tap prompts, and confirming
        // opens its APK link on the server.
        tapDownloadButton()
        val prompt = ShadowDialog.getLatestDialog()
        confirmDialog()
        assertFalse(prompt.isShowing)
        assertEquals("${server.baseUrl}/files/com.lanlator.xinstaller.apk", startedIntent().dataString)
    }

    @Test
    fun rewardedAdGatesDownloadAndInstallOncePerApp() {
        RemoteConfig.setValue("ad_reward_download_gate", true)
        RemoteConfig.setValue("ad_reward_install_gate", true)
        openDetail(2, "Notes Lite")
        tapDownloadButton()
        // With the download gate on, the tap only shows the ad dialog, and the label stays
        // unchanged until it is confirmed.
        assertEquals("Download (300 KB)", text(R.id.tv_download))
        confirmDialog()
        waitFor("installable") { text(R.id.tv_download) == "Install" }
        tapDownloadButton()
        // peekNextStartedActivity leaves the queue alone; null means the install waits for the
        // second dialog.
        assertNull(shadowOf(activity).peekNextStartedActivity())
        confirmDialog()
        assertEquals("application/vnd.android.package-archive", startedIntent().type)
        // The same app asks for no ad again.
        tapDownloadButton()
        assertEquals("application/vnd.android.package-archive", startedIntent().type)
    }

    @Test
    fun signedOutTappingDownloadDoesNothing() {
        SignIn.signedIn = false
        openDetail(2, "Notes Lite")
        tapDownloadButton()
        // Signed out, the tap starts no task and leaves the label as it was.
        assertEquals(-1L, page<AppDetailFragment>().downloadId)
        assertEquals("Download (300 KB)", text(R.id.tv_download))
    }
}
