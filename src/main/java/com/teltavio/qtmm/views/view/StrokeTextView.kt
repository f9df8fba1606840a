/*
 * Draws text with an outline by keeping a second, unattached TextView that renders only the stroke
 * and is painted underneath this view's own filled text. The constructor builds that twin from the
 * same attributes and gives it a stroke-only paint. Measure, layout and layout params are
 * forwarded to it so both views line up. onMeasure also copies the current text across.
 */
package com.teltavio.qtmm.views.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.teltavio.qtmm.R

/**
 * 文本描边效果
 */
class StrokeTextView: AppCompatTextView {
    /**
     * Outline-only twin that is never added to a parent, so this view must drive its measure,
     * layout and draw.
     */
    private var textView: TextView? =null

    constructor(context: Context, attrs: AttributeSet?):this(context, attrs,0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr:Int): super(context, attrs, defStyleAttr){
        // Built from the same attrs and style so its text size, font and padding start identical
        // to this view's.
        textView = TextView(context, attrs, defStyleAttr)
        initStroke(attrs)
    }

    private fun initStroke(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView)
        //描边颜色
        val textStrokeColor = typedArray.getColor(R.styleable.StrokeTextView_textStrokeColor, Color.WHITE)
        //描边宽度
        val strokeWidth = typedArray.getDimension(R.styleable.StrokeTextView_textStrokeWidth, 2f)
        // Stroke style outlines the glyphs without filling them, and the text color below becomes
        // the outline color (white and 2 px when the attributes are absent).
        val textPaint = textView!!.paint
        // 设置描边宽度
        textPaint.strokeWidth = strokeWidth
        // 对文字只描边
        textPaint.style = Paint.Style.STROKE
        textView!!.setTextColor(textStrokeColor)
        // 设置对齐方式
        textView!!.gravity = gravity
    }

    override fun onDraw(canvas: Canvas) {
        // The outline is drawn first and the normal text second, so the fill covers the inner half
        // of the stroke.
        textView!!.draw(canvas)
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        textView!!.layout(left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val text1: CharSequence? = textView!!.text
        // Text is only copied when it differs, and postInvalidate asks for a redraw so the outline
        // shows the new text.
        if (text1 == null || text1 != this.text) {
            textView!!.text = this.text
            postInvalidate()
        }
        // Measured with the same specs so the twin's size matches this view's.
        textView!!.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        super.setLayoutParams(params)
        textView!!.layoutParams = params
    }


}
