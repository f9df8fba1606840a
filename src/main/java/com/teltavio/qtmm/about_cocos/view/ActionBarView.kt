package com.teltavio.qtmm.about_cocos.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

/** The screens' title bar: a left (back) icon and a centred title. */
class ActionBarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val density = resources.displayMetrics.density
    private val left = ImageView(context).apply {
        val pad = (12 * density).toInt()
        setPadding(pad, pad, pad, pad)
    }
    private val title = TextView(context).apply {
        textSize = 18f
        setTextColor(0xFF212121.toInt())
    }

    init {
        addView(left, LayoutParams((48 * density).toInt(), LayoutParams.MATCH_PARENT, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** Shows [iconRes] as the left icon. */
    fun getActionView(iconRes: Int): ActionBarView {
        left.setImageResource(iconRes)
        return this
    }

    fun setTitle(text: CharSequence?): ActionBarView {
        title.text = text
        return this
    }

    fun setLeftClickListener(listener: (View) -> Unit): ActionBarView {
        left.setOnClickListener(listener)
        return this
    }
}
