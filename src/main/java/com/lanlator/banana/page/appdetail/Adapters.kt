package com.lanlator.banana.page.appdetail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.lanlator.banana.R
import com.lanlator.banana.page.appdetail.data.FaqItem
import com.lanlator.base.view.BindListAdapter

typealias VersionListAdapter = unnamed.VersionAdapter

class ScreenshotAdapter : BindListAdapter<String>(R.layout.item_image) {
    override fun bind(view: View, item: String, position: Int) {
        (view as ImageView).load(item)
    }
}

class FaqAdapter : BindListAdapter<FaqItem>(R.layout.item_text) {
    override fun bind(view: View, item: FaqItem, position: Int) {
        (view as TextView).text = HtmlUtils.parse("<b>${item.question}</b><br>${item.answer}", null)
    }
}

class FeatureAdapter : BindListAdapter<String>(R.layout.item_text) {
    override fun bind(view: View, item: String, position: Int) {
        (view as TextView).text = "• $item"
    }
}
