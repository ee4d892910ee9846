/*
 * Renders each app version as one text row of the detail page's version list. It marks the
 * installed version, dims versions without a download and highlights the selected one. Taps go to
 * ClickHandler, which in the detail tests sets selectedVersionCode.
 */
package unnamed

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanlator.banana.R
import com.lanlator.banana.page.appdetail.data.AppVersionBean
import com.lanlator.base.view.BindListAdapter

/** The versions shown in a version list. */
class VersionList(@JvmField val versions: List<AppVersionBean>)

/**
 * The detail page's version picker (VersionListAdapter there): each row shows a version, marks the
 * installed and the selected one, and greys out a version without a download.
 */
class VersionAdapter(
    private val installedVersionCode: Long,
    @JvmField val onVersionSelected: (AppVersionBean) -> Unit
) : BindListAdapter<AppVersionBean>(R.layout.item_text) {
    /**
     * Compared with each row's versionCode on bind: a match gets the selected colour, and every
     * other row gets a transparent background.
     */
    @JvmField
    var selectedVersionCode = -1L
    /** A view of the rows' own list, so it always holds what is shown. */
    @JvmField
    val versionList = VersionList(items)

    override fun bind(view: View, item: AppVersionBean, position: Int) {
        val installed = if (item.versionCode == installedVersionCode) "  · installed" else ""
        (view as TextView).text = "${item.version}  ${item.sizeText}  Android ${item.androidVersion}$installed"
        // A version without a download is still tappable, since the listener is always set, but it
        // is drawn at 40% opacity.
        view.alpha = if (item.hasDownload) 1f else 0.4f
        view.setBackgroundColor(
            if (item.versionCode == selectedVersionCode) ContextCompat.getColor(view.context, R.color.selected_color) else Color.TRANSPARENT
        )
        view.setOnClickListener(ClickHandler(1, item, this))
    }
}
