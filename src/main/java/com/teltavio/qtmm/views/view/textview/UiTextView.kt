/*
 * A TextView whose shape, shadow and text styling are set from styled attributes. One config
 * object is shared by a ShadowAttributes builder and a TextStyler. When the styler has a gradient
 * or shadow, every setText call goes through buildStyledText. Otherwise it applies its styling
 * directly. The stroke setters and setTextColor pass their changes on to the styler.
 */
package com.teltavio.qtmm.views.view.textview

import TorvaLor.ShadowAttributes

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import app.strings.StringLookup

import com.teltavio.qtmm.R

import evmeTor.DefaultAdLayoutConfig

import text.TextStyler

/**
 * 可配置形状、文字渐变/描边等效果的通用 TextView
 */
class UiTextView : AppCompatTextView {
    private var mShapeBuilder: ShadowAttributes? = null
    val shapeBuilder: ShadowAttributes
        get() = mShapeBuilder!!
    var textColorBuilder: TextStyler? = null
        private set
    /**
     * Shared config handed to both builders, with labels keyed 0 to 4 and a tag.
     */
    private val uiAttrs = DefaultAdLayoutConfig().apply {
        setLabels(mapOf(
            0 to StringLookup.lookup("", ""),
            1 to StringLookup.lookup("", ""),
            2 to StringLookup.lookup("", ""),
            3 to StringLookup.lookup("", ""),
            4 to StringLookup.lookup("", "")
        ))
        setTag(StringLookup.lookup("", ""))
    }

    constructor(context: Context, attrs: AttributeSet?):this(context, attrs,0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr:Int): super(context, attrs, defStyleAttr){
        initAttrs(context, attrs, defStyleAttr)
    }

    private fun initAttrs(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        if (context ==null)return
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UiTextView)
        mShapeBuilder = ShadowAttributes(this, typedArray, uiAttrs)
        textColorBuilder = TextStyler(this, typedArray, uiAttrs)
        typedArray.recycle()
        mShapeBuilder?.applyShadow()
        // The super constructor sets the text while textColorBuilder is still null, so that text
        // is plain. Setting it again here sends it through the override and styles it.
        if (textColorBuilder?.hasGradient() == true || textColorBuilder?.hasShadow() == true) {
            setText(text)
        } else {
            textColorBuilder?.apply()
        }
    }

    //描边
    fun setStrokeColor(color: Int) {
        // Only has an effect when a gradient or shadow is configured. Otherwise the call does
        // nothing.
        if (textColorBuilder?.hasGradient() == true || textColorBuilder?.hasShadow() == true) {
            textColorBuilder?.let{
                it.setShadowColor(color)?.apply()
            }
        }
    }

    /**
     * Like setStrokeColor, this toggles the styler's shadow only when a gradient or shadow exists.
     */
    fun setStrokeEnble(boolean: Boolean) {
        if (textColorBuilder?.hasGradient() == true || textColorBuilder?.hasShadow() == true) {
            textColorBuilder?.let{
                it.setShadowEnabled(boolean)?.apply()
            }
        }
    }
    
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        textColorBuilder?.let{
            if (it.hasGradient()) {
                // A null text is styled as an empty string. The gradient and shadow branches
                // produce the same call.
                super.setText(it.buildStyledText(text ?: ""), type)
                return
            }else if(it.hasShadow()){
                super.setText(it.buildStyledText(text ?: ""), type)
                return
            }
        }
        super.setText(text, type)
    }

    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        // This can run from the super constructor before the styler exists, so null returns after
        // the plain color is set.
        textColorBuilder?:return
        textColorBuilder!!.setTextColor(color)
    }

}
