/*
 * Reads shadow, fill, inset, stroke and gradient styling from a TypedArray once, in the
 * constructor, into private fields. applyShadow later pushes those fields into one shared
 * ShadowDrawableBuilder and applies it to the given view. The TypedArray is only read during
 * construction, and applyShadow uses just the stored values. Nothing is applied when neither a
 * fill color nor a gradient was resolved.
 */
package TorvaLor

import android.content.res.TypedArray
import android.view.View
import drawable.ShadowDrawableBuilder
import attrs.ShadowStyleable

class ShadowAttributes(
    private val applyToDrawable: View,
    private val typedArray: TypedArray,
    private val attrIds: ShadowStyleable
) {
    private val shadowBuilder = ShadowDrawableBuilder()
    /**
     * Default passed when reading the fill color, acting as a not-set marker; a fill attribute
     * that resolves to exactly 1 is also treated as unset.
     */
    private val styleFlag = 1
    private var shadowRadius = 0f
    private var shadowColor = 0
    private var shadowOffsetX = 0f
    private var shadowOffsetY = 0f
    private var shadowShape = 0
    private var shadowPadding = 0f
    private var fillColor = 0
    private var insetLeft = 0f
    private var insetTop = 0f
    private var insetRight = 0f
    private var insetBottom = 0f
    private var strokeColor = 0
    private var gradientColors: IntArray? = null
    private var gradientAngle = 0
    private var gradientOffset = 0

    init {
        shadowRadius = typedArray.getDimension(attrIds.shadowRadiusId(), 0f)
        shadowColor = typedArray.getColor(attrIds.shadowColorId(), 0)
        shadowOffsetX = typedArray.getDimension(attrIds.shadowOffsetXId(), 0f)
        shadowOffsetY = typedArray.getDimension(attrIds.shadowOffsetYId(), 0f)
        shadowShape = typedArray.getInt(attrIds.shadowShapeId(), 0)
        shadowPadding = typedArray.getDimension(attrIds.shadowPaddingId(), 0f)
        fillColor = typedArray.getColor(attrIds.fillColorId(), styleFlag)
        // insetAll is the fallback for every side, so insetAll 8 with insetLeft 2 gives left 2 and
        // top, right and bottom 8.
        val defaultDimen = typedArray.getDimension(attrIds.insetAllId(), 0f)
        shadowBuilder.setStrokeColor(typedArray.getColor(attrIds.strokeColorId(), 0))
        insetLeft = typedArray.getDimension(attrIds.insetLeftId(), defaultDimen)
        insetTop = typedArray.getDimension(attrIds.insetTopId(), defaultDimen)
        insetRight = typedArray.getDimension(attrIds.insetRightId(), defaultDimen)
        insetBottom = typedArray.getDimension(attrIds.insetBottomId(), defaultDimen)
        strokeColor = typedArray.getColor(attrIds.strokeColorId(), 0)
        // A gradient needs both start and end colors, and a center color makes it three stops.
        // Angle and offset are read only here and otherwise stay 0.
        if (typedArray.hasValue(attrIds.gradientStartColorId()) && typedArray.hasValue(attrIds.gradientEndColorId())) {
            if (typedArray.hasValue(attrIds.gradientCenterColorId())) {
                gradientColors = intArrayOf(
                    typedArray.getColor(attrIds.gradientStartColorId(), 0),
                    typedArray.getColor(attrIds.gradientCenterColorId(), 0),
                    typedArray.getColor(attrIds.gradientEndColorId(), 0))
            } else {
                gradientColors = intArrayOf(typedArray.getColor(attrIds.gradientStartColorId(), 0), typedArray.getColor(attrIds.gradientEndColorId(), 0))
            }
            gradientAngle = typedArray.getInteger(attrIds.gradientAngleId(), 0)
            // The float offset is truncated toward zero, so 2.7 becomes 2.
            gradientOffset = typedArray.getFloat(attrIds.gradientOffsetId(), 0f).toInt()
        }
    }

    fun applyShadow() {
        // Start and end colors are fixed at -1 whatever the attributes say.
        shadowBuilder.setShape(shadowShape).setStartColor(-1).setEndColor(-1).setInsets(insetLeft, insetTop, insetRight, insetBottom)

        val colors = gradientColors
        // The array is only ever built with two or three colors, matching the two branches below.
        if (colors != null && colors.isNotEmpty()) {
            shadowBuilder.setGradientAngle(gradientAngle).setGradientOffset(gradientOffset)
            if (colors.size == 2) {
                shadowBuilder.setGradientColors(colors[0], colors[1])
            } else if (colors.size == 3) {
                shadowBuilder.setGradientColorsWithCenter(colors[0], colors[1], colors[2])
            }
        } else {
            shadowBuilder.setSolidColor(fillColor)
        }

        // Float dimensions are truncated to Int, so a padding, radius or offset of 4.8 becomes 4.
        shadowBuilder.setPadding(shadowPadding.toInt())
        shadowBuilder.setRadius(shadowRadius.toInt())
                .setShadowColor(shadowColor)
                .setShadowOffsetX(shadowOffsetX.toInt())
                .setShadowOffsetY(shadowOffsetY.toInt())

        shadowBuilder.setStrokeColor(strokeColor)

        // A fill color still equal to the default marker and no gradient mean none was set, so nothing is applied.
        if (fillColor != styleFlag || colors != null) {
            shadowBuilder.applyTo(applyToDrawable)
        }
    }

}
