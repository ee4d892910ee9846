/*
 * Checks whether the XInstaller helper package is present, and opens its APK link on the app's API
 * server in a viewer.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.lanlator.banana.Api

/** The helper app that installs archives holding several APKs. */
object XInstaller {
    const val PACKAGE_NAME = "com.lanlator.xinstaller"

    @JvmStatic
    fun isInstalled(context: Context) = try {
        // Throws NameNotFoundException when the package is absent, which the catch turns into
        // false.
        context.packageManager.getPackageInfo(PACKAGE_NAME, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** Opens XInstaller's download link from the app's server. */
    @JvmStatic
    fun startDownload(context: Context) {
        // NEW_TASK lets a non-activity context start the view.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(Api.baseUrl + "/files/$PACKAGE_NAME.apk")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
