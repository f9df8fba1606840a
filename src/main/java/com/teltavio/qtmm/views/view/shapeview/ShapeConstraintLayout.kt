/*
 * A ConstraintLayout that reads its shape and shadow settings from styled attributes during
 * construction and applies them straight away through a ShadowAttributes builder built with a
 * private ShapeAttrs.
 */
package com.teltavio.qtmm.views.view.shapeview

import TorvaLor.ShadowAttributes

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.teltavio.qtmm.R

import attrs.ShapeAttrs

class ShapeConstraintLayout: ConstraintLayout {
    private var mShapeBuilder: ShadowAttributes? = null
    /**
     * Throws if read when initShape returned early on a null context, because the builder stays
     * null.
     */
    val shapeBuilder: ShadowAttributes
        get() = mShapeBuilder!!
    private val shapeAttrs = ShapeAttrs()

    constructor(context: Context, attrs: AttributeSet?):this(context, attrs,0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr:Int): super(context, attrs, defStyleAttr){
        initShape(context, attrs, defStyleAttr)
    }

    private fun initShape(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        if (context == null)return
        val typedArray = context.obtainStyledAttributes(attrs,
            R.styleable.ShapeConstraintLayout
        )
        // The builder must read its values before the typed array is recycled, and applyShadow
        // runs only after that.
        mShapeBuilder = ShadowAttributes(this, typedArray, shapeAttrs)
        typedArray.recycle()
        mShapeBuilder?.applyShadow()
    }
}
