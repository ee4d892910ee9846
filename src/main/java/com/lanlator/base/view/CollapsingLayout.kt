package com.lanlator.base.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.CollapsingToolbarLayout

/** Collapsing toolbar that tells mListener when it becomes collapsed (true) or expanded (false). */
class CollapsingLayout(context: Context, attrs: AttributeSet? = null) : CollapsingToolbarLayout(context, attrs) {
    var mListener: ((Boolean) -> Unit)? = null
    private var collapsed: Boolean? = null

    override fun setScrimsShown(shown: Boolean, animate: Boolean) {
        super.setScrimsShown(shown, animate)
        if (shown != collapsed) {
            collapsed = shown
            mListener?.invoke(shown)
        }
    }
}
