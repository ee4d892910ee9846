package com.lanlator.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.lanlator.base.R

/** A page's top bar: a back icon, the title and a right icon. */
class TopBar(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val back = ImageView(context).apply { setImageResource(R.drawable.ic_back) }
    private val title = TextView(context).apply {
        textSize = 18f
        setSingleLine()
    }
    private val right = ImageView(context).apply { setImageResource(R.drawable.ic_installed) }

    init {
        gravity = Gravity.CENTER_VERTICAL
        val size = (48 * resources.displayMetrics.density).toInt()
        addView(back, size, size)
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(right, size, size)
        for (icon in listOf(back, right)) icon.setPadding(size / 4, size / 4, size / 4, size / 4)
    }

    fun setTitle(text: String) {
        title.text = text
    }

    fun setBackCallback(callback: () -> Unit) = back.setOnClickListener { callback() }

    fun getRightView(): View = right

    fun setTitleTextColor(@ColorRes color: Int) = title.setTextColor(ContextCompat.getColor(context, color))

    fun setTitleAlpha(alpha: Float) {
        title.alpha = alpha
    }

    fun setIconTint(color: Int) {
        back.setColorFilter(color)
        right.setColorFilter(color)
    }
}
