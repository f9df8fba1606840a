/*
 * Draws a ring gauge: a 260-degree track arc with five text labels around it, a progress arc over
 * the track, and an optional percentage in the middle. Styled attributes are read once in init,
 * and onDraw renders everything from the current fields. setProgress turns progress into a sweep
 * angle. A forward step of at most one unit is animated with a ValueAnimator, and any other change
 * jumps straight to the new angle. Progress changes and animation frames both go through
 * setSweepAngle, which stores the angle and calls invalidate.
 */
package com.teltavio.qtmm.views.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.android.base.helper.dpToPx
import com.android.base.helper.dpToPxFloat
import com.teltavio.qtmm.R
import kotlin.math.abs

/*
 * 带有进度轨道的圆形进度条
 */
class RoundProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * These colors and sizes come from XML attributes in init and are read on every onDraw, but
     * assigning them does not call invalidate.
     */
    var circleColor: Int
    var circleProgressColor: Int
    var textColor: Int
    var textSize: Float
    var ringWidth: Float
    private var max: Int

    @Synchronized
    fun getMax(): Int = max

    @Synchronized
    fun setMax(max: Int) {
        // Only negative values are rejected; zero is stored as given.
        if (max < 0) {
            /*
             * 抛出非法参数异常
             *
             */
            throw IllegalArgumentException(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""))
        }
        this.max = max
    }

    private var progress: Int

    @Synchronized
    fun getProgress(): Int = progress

    @Synchronized
    fun setProgress(progress: Int) {
        // The parameter is read-only, so it is copied into a local before clamping.
        var progress = progress
        if (progress < 0) {
            /*
             * 抛出参数异常
             *
             */
            throw IllegalArgumentException(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""))
        }
        val origin = this.progress
        val max = this.max
        /*
         * 如果进度大于 最大值
         *
         */
        if (progress > max) {
            // Values above max are clamped; for example, with max 360, a progress of 400 is stored
            // as 360.
            progress = max
        }
        if (progress <= max) {

            this.progress = progress
        }
        /*
         * 计算当前进度的 扇形角度
         *
         */
        val sweepAngle = progress / max.toFloat() * maxArcAngle
        if (this.sweepAngle != sweepAngle) {
            // An increase of zero or one unit animates over 1000 ms, so steady ticks glide;
            // decreases and larger jumps snap to the new angle instead.
            if (progress >= origin && abs((progress - origin).toDouble()) <= 1) {
                // While an animation runs, the next one is chained to its end and starts from the
                // angle reached then, and the method returns without touching the running
                // animator.
                if (progressAnimator != null && progressAnimator!!.isRunning) {
                    // 添加进度动画的监听
                    progressAnimator!!.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            progressAnimator = null
                            startAnimation(this@RoundProgressBar.sweepAngle, sweepAngle, 1000)
                        }
                    })
                    return
                }
                startAnimation(this.sweepAngle, sweepAngle, 1000)
            } else {
                // Cancelling first stops a running animation from overwriting the angle set next.
                cancelAnimation()
                setSweepAngle(sweepAngle)
            }
        }
    }

    /*
     *     [private]声明一个最终的变量
     */
    private val maxArcAngle = 260
    private val showText: Boolean
    private var radius: Int? = null
    private val progressStyle: Int
    private val fillColor: Int
    private var outsideWidth: Float = 0F
    private var sweepAngle = 0f
    /**
     * Built on the first onDraw and then reused, so later changes to width, ringWidth or
     * outsideWidth do not move the arcs.
     */
    private var arcBounds: RectF? = null
    private var center = 0
    private val labelSize = 10.dpToPx
    /**
     * One label per tick; onDraw reads index j from 0 to 4.
     */
    private val scaleLabels: Array<String> = arrayOf(
        ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
        ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
        ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
        ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
        ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")
    )
    private val paint = Paint()
    private var progressAnimator: ValueAnimator? = null

    /*
     *设置 扇形角度 与 视图重绘
     *
     */
    private fun setSweepAngle(sweepAngle: Float) {
        this.sweepAngle = sweepAngle
        invalidate()
    }

    /*
     * 移除更新监听
     * 移除监听
     * 取消动画
     */
    private fun cancelAnimation() {
        // Listeners are removed before cancel, because cancel still fires onAnimationEnd, which
        // would otherwise start a chained animation.
        progressAnimator?.removeAllUpdateListeners()
        progressAnimator?.removeAllListeners()
        if (progressAnimator != null) {
            progressAnimator!!.cancel()
            progressAnimator = null
        }
    }

    @Synchronized
    private fun startAnimation(start: Float, end: Float, duration: Int) {
        progressAnimator = ValueAnimator.ofFloat(start, end)?.setDuration(duration.toLong())
        progressAnimator?.addUpdateListener(AnimatorUpdateListener { updateSweep(it) })
        progressAnimator?.start()
    }

    private fun updateSweep(value: ValueAnimator) {
        val sweep = value!!.animatedValue as Float
        // Frames that leave the angle unchanged are skipped, so they cause no redraw.
        if (sweepAngle != sweep) {
            setSweepAngle(sweep)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //中心点
        center = width / 2
        if (arcBounds == null) {
            // Insetting by half the stroke keeps the ring inside the view; for example, width 200,
            // ringWidth 10 and outsideWidth 4 give centre 100, radius 95 and bounds from 9 to 191.
            this.radius =
                (center - ringWidth / 2).toInt()
            arcBounds = RectF(
                (center - this.radius!!) + outsideWidth,
                (center - this.radius!!) + outsideWidth,
                (center + this.radius!!) - outsideWidth,
                (center + this.radius!!) - outsideWidth
            )
        }
        // A fill colour of 0, the default, skips the background disc.
        if (fillColor != 0) {
            paint.isAntiAlias = true
            /**
             * 设置背景 色彩
             */
            paint.color = fillColor
            paint.style = Paint.Style.FILL
            canvas.drawCircle(center.toFloat(), center.toFloat(), center.toFloat(), paint)
        }

        //画底圈
        paint.color = circleColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = ringWidth
        paint.isAntiAlias = true
        //圆弧的内切矩形，起始角度，扫过角度，不使用中心，画笔()
        canvas.drawArc(arcBounds!!, 140f, maxArcAngle.toFloat(), false, paint)
        paint.strokeWidth =ringWidth

        //画进度条
        paint.color = circleProgressColor
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.SQUARE
        //画圆弧 ，画圆环的进度
        canvas.drawArc(arcBounds!!, 140f, sweepAngle, false, paint)
        paint.textSize = labelSize.toFloat()
        paint.style = Paint.Style.FILL
        paint.color = circleProgressColor

        var j = 0
        // The step is 65 degrees, so the five ticks fall at 140, 205, 270, 335 and 400.
        val of = maxArcAngle * 1.0f / 4
        for (i in 0..4) {
            val a = 140 + j * of
            // Labels sit on a circle one ring width inside the arc radius.
            val point = getArcPoint((this.radius!! - ringWidth).toInt(), a)
            // The angles reduce to 140, 205, 270, 335 and 40; the first two align LEFT, 270 aligns
            // CENTER, and 335 and 40 align RIGHT.
            val b = a % 360
            if (b > 135 && b < 225) {
                paint.textAlign = Paint.Align.LEFT
            } else if (b >= 0 && b < 45 || b > 315 && b <= 360) {
                paint.textAlign = Paint.Align.RIGHT
            } else {
                paint.textAlign = Paint.Align.CENTER
            }
            var labelY = labelSize
            // Only j == 2, the top label at 270 degrees, meets this test and is lowered by a full
            // label size; the other labels are lowered by half.
            if (j > 1 && j < 3) {
                when (j) {
                    3 -> {
                        canvas.drawText(scaleLabels[j], point[0] + labelY / 2, point[1] + labelY, paint)

                    }

                    1 -> {
                        canvas.drawText(scaleLabels[j], point[0] - labelY / 2, point[1] + labelY, paint)
                    }

                    else -> {
                        canvas.drawText(scaleLabels[j], point[0], point[1] + labelY, paint)
                    }
                }
            } else {
                canvas.drawText(scaleLabels[j], point[0], point[1] + labelY / 2, paint)
            }

            // After the fifth label, the percentage is drawn once and the loop ends.
            if (j == 4) {
                // The percentage is truncated to an integer; for example, progress 90 of max 360
                // gives 25.
                val i1 = (progress.toFloat() / max * 100).toInt() //进度百分比
                // The text is drawn only if enabled, non-zero, and progressStyle is 0.
                if (showText && i1 != 0 && progressStyle == 0) {
                    paint.strokeWidth = 0f
                    paint.color = textColor
                    paint.textSize = textSize
                    paint.typeface = Typeface.DEFAULT_BOLD
                    paint.textAlign = Paint.Align.LEFT
                    val textWidth = paint.measureText("$i1%")
                    // The measured width centres the text horizontally, and half of textSize
                    // lowers the baseline to about the middle.
                    canvas.drawText("$i1%", center - textWidth / 2, center + textSize / 2, paint)
                }

                break
            } else {
                j++
            }
        }
    }

    /*
     *
     * 获取圆弧路径上的坐标
     * 参数：半径，角度，（该角度对应的x坐标，该角度对应的y坐标）
     */
    fun getArcPoint(mRadius: Int, degree: Float): FloatArray {
        // Each branch gives the same result as centre plus radius times cosine and sine, with y
        // growing downward; angles of 360 or more use the last branch, so 400 gives k = -40
        // degrees and a point at the lower right, matching 40 degrees.
        val point = floatArrayOf(0f, 0f)
        val radin = Math.toRadians(degree.toDouble())
        if (degree < 90.0) {
            point[0] = (center + Math.cos(radin) * mRadius).toFloat()
            point[1] = (center + Math.sin(radin) * mRadius).toFloat()
        } else if (degree == 90.0f) {
            point[0] = center.toFloat()
            point[1] = (center + mRadius).toFloat()
        } else if (degree > 90.0 && degree < 180.0) {
            val k = (180 - degree) * Math.PI / 180.0
            point[0] = (center - Math.cos(k) * mRadius).toFloat()
            point[1] = (center + Math.sin(k) * mRadius).toFloat()
        } else if (degree == 180.0f) {
            point[0] = (center - mRadius).toFloat()
            point[1] = center.toFloat()
        } else if (degree > 180.0 && degree < 270.0) {
            val k = (degree - 180) * Math.PI / 180.0
            point[0] = (center - Math.cos(k) * mRadius).toFloat()
            point[1] = (center - Math.sin(k) * mRadius).toFloat()
        } else if (degree == 270.0f) {
            point[0] = center.toFloat()
            point[1] = (center - mRadius).toFloat()
        } else {
            val k = (360 - degree) * Math.PI / 180.0
            point[0] = (center + Math.cos(k) * mRadius).toFloat()
            point[1] = (center - Math.sin(k) * mRadius).toFloat()
        }

        return point
    }


    fun getOutsideWidth(): Float = outsideWidth

    /**
     * The value is stored in pixels, but it only affects arcBounds if set before the first draw,
     * and no redraw is requested.
     */
    fun setOutsideWidth(width: Int) {
        outsideWidth = width.toFloat()
    }

    /**
     * 初始化构造方法
     *
     * @param context
     * @param attrs
     */
    init {
        // Each attribute falls back to the default passed to its getter when absent from XML.
        val mTypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar)
        //获取自定义属性和默认值
        circleColor =
            mTypedArray.getColor(
                R.styleable.RoundProgressBar_circleColor,
                Color.parseColor(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""))
            )
        circleProgressColor =
            mTypedArray.getColor(
                R.styleable.RoundProgressBar_circleProgressColor,
                Color.parseColor(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""))
            )
        textColor =
            mTypedArray.getColor(R.styleable.RoundProgressBar_textColor, -0xa0a1)
        textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 25f)
        ringWidth =
            mTypedArray.getDimension(R.styleable.RoundProgressBar_ringWidth, 10f)
        // These assignments bypass setMax and setProgress, so XML values are neither validated,
        // clamped nor converted to a sweep angle; sweepAngle starts at 0.
        max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 360)
        progress = mTypedArray.getInt(R.styleable.RoundProgressBar_progress, 0)
        showText =
            mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, false)
        progressStyle =
            mTypedArray.getInt(R.styleable.RoundProgressBar_progressStyle, 0)
        fillColor = mTypedArray.getColor(R.styleable.RoundProgressBar_fillColor, 0)
        outsideWidth= mTypedArray.getDimension(R.styleable.RoundProgressBar_outsideWidth, 4.dpToPxFloat)
        //回收
        mTypedArray.recycle()
    }

    companion object {
    }
}
