package com.lanlator.banana.page.home.adapter

import android.view.View
import android.widget.TextView
import com.lanlator.banana.R
import com.lanlator.banana.page.home.data.HomeRecommend
import com.lanlator.base.view.BindListAdapter
import unnamed.ClickHandler

class RecommendAdapter : BindListAdapter<HomeRecommend>(R.layout.item_text) {
    /** Optional: a click does nothing without it. */
    @JvmField
    var onRecommendClick: ((HomeRecommend) -> Unit)? = null

    override fun bind(view: View, item: HomeRecommend, position: Int) {
        (view as TextView).text = item.name
        view.setOnClickListener(ClickHandler(4, this, item))
    }
}
