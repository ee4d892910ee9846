package com.lanlator.banana.page.appdetail

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lanlator.banana.install.InstallFileType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stub.SignIn
import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

/** Asks the sign-in service whether the user is signed in, and hands the answer to DownloadClickCallback. */
class DownloadClickListener(private val fragment: AppDetailFragment) : View.OnClickListener {
    override fun onClick(view: View) = SignIn.checkLogin(DownloadClickCallback(fragment))
}

class CommonDialogBuilder {
    var content = ""
    /** Shows content as HTML. */
    var useRichText = false
    var btnRight = ""
    var clickRightEvent: () -> Unit = {}

    fun build(): DialogFragment = CommonDialog(this)
}

/** Shows a CommonDialogBuilder's content with a cancel button, which closes it, and its right button. */
class CommonDialog(private val builder: CommonDialogBuilder = CommonDialogBuilder()) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setMessage(if (builder.useRichText) HtmlUtils.parse(builder.content, null) else builder.content)
        .setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(builder.btnRight) { _, _ -> builder.clickRightEvent() }
        .create()
}

sealed class VerifyResult {
    object Passed : VerifyResult()

    class Corrupted(val reason: String) : VerifyResult()
}

object FileVerifier {
    /**
     * Passes a file that is there, has the size the download reported, opens as an archive and is an
     * APK (holds its manifest) or, for a non-APK, holds APKs.
     */
    suspend fun verify(context: Context, filePath: String, fileSize: Long, fileType: InstallFileType): VerifyResult =
        withContext(Dispatchers.IO) {
            val file = File(filePath)
            when {
                !file.isFile -> VerifyResult.Corrupted("missing file")
                fileSize > 0 && file.length() != fileSize -> VerifyResult.Corrupted("size ${file.length()}, expected $fileSize")
                else -> try {
                    ZipFile(file).use { zip ->
                        val names = zip.entries().asSequence().map { it.name }
                        val complete = if (fileType == InstallFileType.APK) {
                            names.any { it == "AndroidManifest.xml" }
                        } else {
                            names.any { it.endsWith(".apk") }
                        }
                        if (complete) VerifyResult.Passed else VerifyResult.Corrupted("no ${if (fileType == InstallFileType.APK) "manifest" else "APK"} inside")
                    }
                } catch (e: IOException) {
                    VerifyResult.Corrupted("not an archive: $e")
                }
            }
        }
}
