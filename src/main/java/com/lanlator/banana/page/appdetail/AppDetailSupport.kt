package com.lanlator.banana.page.appdetail

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.text.Spanned
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import coil.imageLoader
import coil.request.ImageRequest
import com.arialyy.aria.core.Aria
import com.lanlator.banana.App
import com.lanlator.banana.install.InstallManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File

object ToastUtil {
    fun show(msg: String) = Toast.makeText(App.context, msg, Toast.LENGTH_SHORT).show()

    fun showToast(msg: String) = show(msg)

    fun isFileExists(path: String) = File(path).exists()
}

object ResourceHelper {
    fun getString(@StringRes id: Int): String = App.context.getString(id)
}

class ToastRunnable(@StringRes private val resId: Int) : Runnable {
    override fun run() = ToastUtil.show(ResourceHelper.getString(resId))
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** The nav controller, only while the destination with this id is the current one. */
fun Fragment.findNavControllerSafely(destinationId: Int): NavController? =
    findNavController().takeIf { it.currentDestination?.id == destinationId }

object WindowUtils {
    fun getStatusBarHeight(window: Window, context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}

object HtmlUtils {
    fun parse(html: String, imageGetter: Html.ImageGetter?): Spanned =
        HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY, imageGetter, null)
}

/** Loads each image of the HTML by its URL and redraws the text view once it arrives. */
class HtmlImageGetter(private val textView: TextView) : Html.ImageGetter {
    override fun getDrawable(source: String): Drawable {
        val holder = LevelListDrawable()
        val context = textView.context
        context.imageLoader.enqueue(ImageRequest.Builder(context).data(source).target(onSuccess = { image ->
            holder.addLevel(1, 1, image)
            holder.setBounds(0, 0, image.intrinsicWidth, image.intrinsicHeight)
            holder.level = 1
            textView.text = textView.text
        }).build())
        return holder
    }
}

class FileUtils private constructor(private val context: Context) {
    /** One file per package and version. */
    fun getApkPath(packageName: String, version: String): String {
        val dir = File(context.filesDir, "apk").apply { mkdirs() }
        return File(dir, "${packageName}_$version.apk").absolutePath
    }

    companion object {
        fun getInstance(context: Context) = FileUtils(context.applicationContext)
    }
}

object AppUtils {
    fun openApp(context: Context, packageName: String) {
        context.packageManager.getLaunchIntentForPackage(packageName)?.let { context.startActivity(it) }
    }

    /** Installs the file that Aria downloaded from linkUrl. */
    fun installApp(context: Context, linkUrl: String) {
        val filePath = Aria.download(context).getFirstDownloadEntity(linkUrl)?.filePath ?: return
        MainScope().launch { InstallManager.install(context, filePath, linkUrl, null) }
    }
}
