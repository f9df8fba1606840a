/*
 * Draws a progress bar as a background drawable filling the whole view, with a foreground drawable
 * whose width scales with progress over maxProgress, then optional centered text on top. Changing
 * progress, maxProgress or either drawable calls invalidate so onDraw repaints.
 */
package com.teltavio.qtmm.views.view

import ZN6hfv.UxhSlYxRhr_2
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.teltavio.qtmm.R

class ShapeProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(
    context, attrs, defStyleAttr
) {
    private var progressBgDrawable: Drawable = resources.getDrawable(R.drawable.shape_bar_bg)
    private var progressDrawable: Drawable = resources.getDrawable(R.drawable.shape_bar)
    private lateinit var textPaint: Paint
    private lateinit var altTextPaint: Paint
    private lateinit var textBounds: Rect
    /**
     * Values at or above maxProgress are clamped to it; negative values are stored unchanged.
     */
    var progress: Int = 0
        set(value) {
            field = value
            if (field >= maxProgress) {
                field = maxProgress
            }
            invalidate()
        }
    /**
     * Lowering this later does not re-clamp an already stored progress.
     */
    var maxProgress: Int = 100
        set(value) {
            field = value
            invalidate()
        }
    var hideNum: Boolean = true

    var showContent: String? = null

    init {
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
            isFakeBoldText = true
        }
        altTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
            isFakeBoldText = true
        }
        // Only this height is used to place all text vertically, and it is measured once here.
        textBounds = Rect().also {
            // 用于计算各字符ascent
            textPaint.getTextBounds(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0, 2, it)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width
        val h = height

        progressBgDrawable.setBounds(0, 0, w, h)

        // Integer math: progress 37 of max 100 on a 200 px view gives 37*200/100 = 74 px; a max of
        // 0 gives no fill.
        var progressBarWidth =  if (maxProgress == 0) 0 else (progress * w / maxProgress)

        // Any positive progress under 10% is widened to 10% of the width so it stays visible, e.g.
        // 3/100 on 200 px draws 20 px.
        if (progress > 0 && progress * 1.0f / maxProgress < 0.1) {
            progressBarWidth = (w * 0.1f).toInt()
        }

        progressDrawable.setBounds(0, 0, progressBarWidth, h)

        progressBgDrawable.draw(canvas)
        progressDrawable.draw(canvas)
        if (!TextUtils.isEmpty(showContent)) {
            // The x position is truncated to a whole pixel.
            canvas.drawText(
                showContent!!,
                ((w - textPaint.measureText(showContent)) / 2).toInt().toFloat(),
                ((h - textBounds.height()) / 2 + textBounds.height()).toFloat(),
                textPaint
            )
        }
        // Uses the same position as showContent, so the two overlap when both are shown.
        if (!hideNum) {
            val str = "$progress/$maxProgress"
            canvas.drawText(
                str,
                ((w - textPaint.measureText(str)) / 2).toInt().toFloat(),
                ((h - textBounds.height()) / 2 + textBounds.height()).toFloat(),
                textPaint
            )
        }
    }

    /**
     * Ids of zero or below are ignored and the current drawable stays.
     */
    fun setProgressBar(id: Int) {
        if (id > 0) {
            progressDrawable = resources.getDrawable(id)
            invalidate()
        }
    }

    fun setProgressBg(id: Int) {
        if (id > 0) {
            progressBgDrawable = resources.getDrawable(id)
            invalidate()
        }
    }

    override fun isInEditMode(): Boolean {
        return false
    }
}
