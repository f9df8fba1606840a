/*
 * Draws a horizontal progress bar: a rounded background across the view, then, when progress is
 * not exactly 0, a rounded fill out to viewWidth times progress, with a slanted right end and a
 * narrow parallelogram in gapColor just past it. The fill, slant and gap use barPaint in SRC_IN
 * mode, so they appear only over pixels the background already covers. Measurement sets viewWidth
 * and barHeight, which every draw reads. setBarHeight1, setGapColor, radius and in-range
 * setProgress1 calls request a redraw, while direct writes to the progress, barHeight and
 * paralleWidth properties do not.
 */
package com.teltavio.qtmm.views.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.teltavio.qtmm.R

class ContrastBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -0x1
) : View(context, attrs, defStyleAttr) {

    companion object {
    }

    // 当前进度，范围 0.0 ~ 1.0
    var progress: Float = 0f

    // 绘制条的高度
    var barHeight: Int = 0

    // 视图宽度
    private var viewWidth: Int = 0

    // 平行四边形间隔的宽度
    var paralleWidth: Int = 12

    // 圆角半径（单位 px）
    var radius: Int = 50
        set(value) {
            field = value
            invalidate()
        }

    // 画笔
    private lateinit var barPaint: Paint
    private lateinit var backgroundPaint: Paint
    /**
     * Colour of the parallelogram drawn just after the progress edge.
     */
    private var gapColor: Int = Color.parseColor(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""))

    // 路径和矩形对象
    var rightPath: Path = Path()
    var toplyingRect: RectF = RectF()
    var underlyingRect: RectF = RectF()
    var parallePath: Path = Path()

    // 混合模式
    private lateinit var xferMode: PorterDuffXfermode

    init {
        // 使用软件图层
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        // 初始化画笔
        barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        barPaint.setTextSize(60.0f)
        // barPaint's starting colour is overwritten in onDraw before it draws anything.
        barPaint.setColor(Color.parseColor(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")))
        backgroundPaint.setColor(Color.parseColor(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")))
        // SRC_IN 混合模式
        xferMode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // 如果 layout 中设置为 wrap_content，默认高度 20px
        if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // heightSize is then 20, so barHeight below is 20 whenever the height is wrap_content,
            // whatever the width.
            heightSize = 20
        }
        viewWidth = widthSize
        // 宽高均为 wrap_content 时高度取 20px
        barHeight = if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            20
        } else {
            heightSize
        }
        // barHeight is reassigned on each measure pass, which replaces any value set through
        // setBarHeight1.
        setMeasuredDimension(viewWidth, barHeight)
    }

    override fun onDraw(canvas: Canvas) {
        // 先划分背景矩形（使用圆角绘制整个区域）
        underlyingRect.set(0f, 0f, viewWidth.toFloat(), barHeight.toFloat())
        canvas.drawRoundRect(underlyingRect, radius.toFloat(), radius.toFloat(), backgroundPaint)

        // 如果没有进度，无需绘制前景
        if (progress == 0f) return
        // Repaints the whole bar in the background colour with barPaint, which gives the SRC_IN
        // draws their destination. After the first frame with progress above 0, barPaint still
        // carries SRC_IN here because nothing clears it.
        barPaint.setColor(backgroundPaint.getColor())
        canvas.drawRoundRect(underlyingRect, radius.toFloat(), radius.toFloat(), barPaint)
        barPaint.setColor(ContextCompat.getColor(context, R.color.contrast_bar_fra))
        // 绘制前景条：利用 SRC_IN 混合模式
        barPaint.setXfermode(xferMode)
        toplyingRect.set(0f, 0f, viewWidth * progress, barHeight.toFloat())
        canvas.drawRoundRect(toplyingRect, radius.toFloat(), radius.toFloat(), barPaint)

        // Example: viewWidth 400, progress 0.5, barHeight 20 and paralleWidth 12 give p_x 200. The
        // slant runs through (180,0), (180,20), (200,20) and (220,0), and the gap through (220,0),
        // (232,0), (212,20) and (200,20).
        val p_x = viewWidth * progress
        var bar_increase_Height = barHeight

        // 绘制进度末端的斜边路径
        rightPath.reset()
        // The end shape overlaps the last 20 px of the fill and leans right, so its top edge ends
        // barHeight past p_x.
        rightPath.moveTo(p_x - 20, 0f)
        rightPath.lineTo(p_x - 20, barHeight.toFloat())
        rightPath.lineTo(p_x, bar_increase_Height.toFloat())
        rightPath.lineTo(barHeight + p_x, 0f)
        rightPath.close()
        // 绘制路径
        canvas.drawPath(rightPath, barPaint)
        // The gap reuses barPaint, so SRC_IN clips it too, and its left edge matches the end
        // shape's slanted side.
        barPaint.setColor(gapColor)
        parallePath.reset()
        parallePath.moveTo(barHeight + p_x, 0f)
        parallePath.lineTo(barHeight + p_x + paralleWidth, 0f)
        parallePath.lineTo(paralleWidth + p_x, barHeight.toFloat())
        parallePath.lineTo(p_x, barHeight.toFloat())
        parallePath.close()
        // 绘制路径
        canvas.drawPath(parallePath, barPaint)
    }

    // 动态设置间隔颜色
    fun setGapColor(color: Int) {
        gapColor = color
        invalidate()
    }

    // 动态设置条高度
    fun setBarHeight1(height: Int) {
        // onMeasure overwrites this value on the next measure pass.
        barHeight = height
        invalidate()     // 触发重绘
    }

    // 获取当前条高度
    fun getBarHeight1(): Int {
        return barHeight
    }

    // 外部调用设置进度，仅在 0 ~ 1 范围内重绘
    fun setProgress1(progress: Float) {
        // Any value is stored, but only values from 0 to 1 request a redraw.
        this.progress = progress
        if (progress >= 0f && progress <= 1f) {
            // 重新绘制视图
            invalidate()
        }
    }

    // 获取进度
    fun getProgress1(): Float {
        return this.progress
    }


}
