/*
 * Reads styling attributes for one TextView from a TypedArray, using indices held by an
 * evmeTor.AdLayoutConfig, into text color, gradient, outline and font settings. The constructor
 * reads everything and may set the typeface right away. The chainable setters then adjust the
 * stored values, and apply() pushes the color and, when a gradient or outline is active, replaces
 * the view's text with a span-wrapped copy. Settings changed after apply() reach the view only on
 * the next apply() call.
 */
package text

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.widget.TextView
import ui.span.CombinedSpan
import ui.span.ColorTextSpan
import ui.span.GradientTextSpan
import ui.span.StrokeTextSpan

class TextStyler(
    private val textView: TextView,
    private val typedArray: TypedArray,
    private val enumAdLayout: evmeTor.AdLayoutConfig
) {

    /**
     * Also the fallback for every gradient color read in init, so a missing color slot repeats the
     * view's default color.
     */
    private var textColor: Int = textView.textColors.defaultColor
    private var gradientColors: IntArray? = null
    private var useGradient: Boolean = false
    /**
     * Read from paddingTop with a default of 1, and used only as the gradient span's orientation
     * in buildStyledText, never by the outline.
     */
    private var strokeColor: Int = 1
    private var shadowColor: Int = 0
    private var shadowRadius: Int = 0

    private var useShadow: Boolean = false


    init {


        // The flag at minWidth must be present and true; without it no gradient colors are read,
        // even when the color attributes exist.
        useGradient = typedArray.hasValue(enumAdLayout.minWidth) && typedArray.getBoolean(enumAdLayout.minWidth, false)

        // 1. إعدادات التدرج اللوني (Gradient)
        if (typedArray.hasValue(enumAdLayout.innerSpacing) &&
            typedArray.hasValue(enumAdLayout.minHeight) &&
            useGradient
        ) {
            // إعداد الألوان: إذا كان هناك لون ثالث، نستخدم 3 ألوان، وإلا نستخدم لونين
            gradientColors = if (typedArray.hasValue(enumAdLayout.paddingBottom)) {
                // Three colors are ordered innerSpacing, paddingBottom, minHeight, so the optional
                // paddingBottom color sits in the middle of the gradient.
                intArrayOf(
                    typedArray.getColor(enumAdLayout.innerSpacing, textColor),
                    typedArray.getColor(enumAdLayout.paddingBottom, textColor),
                    typedArray.getColor(enumAdLayout.minHeight, textColor)
                )
            } else {
                intArrayOf(
                    typedArray.getColor(enumAdLayout.innerSpacing, textColor),
                    typedArray.getColor(enumAdLayout.minHeight, textColor)
                )
            }
        }

        // 2. إعدادات الإطار (Stroke/Outline)
        strokeColor = typedArray.getColor(enumAdLayout.paddingTop, 1)

        useShadow = typedArray.hasValue(enumAdLayout.textSize) &&
                typedArray.getBoolean(enumAdLayout.textSize, false)

        // Shadow color and radius are read only when the flag is set; otherwise both stay 0, and
        // since no setter changes shadowRadius, hasShadow() then stays false even after
        // setShadowEnabled(true).
        if (useShadow) {
            if (typedArray.hasValue(enumAdLayout.maxWidth)) {
                shadowColor = typedArray.getColor(enumAdLayout.maxWidth, Color.TRANSPARENT)
            }
            if (typedArray.hasValue(enumAdLayout.maxHeight)) {
                shadowRadius = typedArray.getDimensionPixelSize(enumAdLayout.maxHeight, 0)
            }


        }


        // 3. تحميل الخطوط
        if (typedArray.hasValue(enumAdLayout.cornerRadius)) {
            val fontIndex = typedArray.getInteger(enumAdLayout.cornerRadius, 0)
            val labels = enumAdLayout.labels

            // A known index loads its mapped asset path, and a failed load is ignored so the
            // current typeface is kept; an unknown index of -1 leaves the typeface untouched,
            // while any other unknown index loads the asset named by pageTag.
            if (labels.containsKey(fontIndex)) {
                try {
                    textView.typeface = Typeface.createFromAsset(
                        textView.context.assets,
                        labels[fontIndex]!!
                    )
                } catch (e: Exception) {
                    // لا يمكن العثور على الخط
                }
            } else if (fontIndex != -1) {
                textView.typeface =
                    Typeface.createFromAsset(textView.context.assets, enumAdLayout.pageTag)
            }
        }
    }

    fun setShadowColor(color: Int): TextStyler {
        shadowColor = color
        return this
    }

    fun setTextColor(color: Int): TextStyler {
        textColor = color
        return this
    }

    fun getTextColorStateList(): ColorStateList {
        return ColorStateList.valueOf(textColor)
    }

    /**
     * The color is always applied, but the text is replaced only when spans are needed, so with
     * neither effect the existing text object is kept.
     */
    fun apply() {
        textView.setTextColor(getTextColorStateList())
        if (hasGradient() || hasShadow()) {
            textView.text = buildStyledText(textView.text)
        }
    }

    fun hasShadow(): Boolean {
        // All three conditions must hold; for example, a visible shadow color with shadowRadius 0
        // still gives false and no outline.
        return shadowColor != Color.TRANSPARENT && shadowRadius > 0 && useShadow
    }

    fun setShadowEnabled(enabled:Boolean): TextStyler {
        useShadow = enabled
        return this
    }

    fun  buildStyledText(text: CharSequence): SpannableString {
        val spannableString = SpannableString(text)
        var gradientSpan: GradientTextSpan? = null
        var outlineSpan: StrokeTextSpan? = null

        // التدرج
        if (hasGradient()) {
            gradientSpan = GradientTextSpan()
                .setColors(gradientColors)
                .setOrientation(strokeColor)
                .setPositions(null)
        }

        // الإطار
        if (hasShadow()) {
            outlineSpan = StrokeTextSpan()
                .setColor(shadowColor)
                .setStrokeWidth(shadowRadius)

        }

        when {
            // 1. الحالة الكاملة: تدرج + إطار
            gradientSpan != null && outlineSpan != null -> {

                // Every branch spans the whole string with SPAN_EXCLUSIVE_EXCLUSIVE, so text later
                // inserted at either end is not styled.
                spannableString.setSpan(
                    CombinedSpan(
                        outlineSpan,
                        gradientSpan
                    ),
                    0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // 2. التدرج فقط
            gradientSpan != null -> {
                spannableString.setSpan(gradientSpan, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // 3. الإطار فقط
            outlineSpan != null -> {
                // Without a gradient, the outline is paired with a plain color span so the fill
                // still uses textColor.
                val colorSpan = ColorTextSpan().setColor(textColor)
                spannableString.setSpan(
                    CombinedSpan(
                        outlineSpan,
                        colorSpan
                    ),
                    0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        return spannableString
    }

    fun hasGradient(): Boolean {
        return gradientColors != null && gradientColors!!.isNotEmpty() && useGradient
    }
}
