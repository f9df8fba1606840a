package com.teltavio.qtmm.mian

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/** Builds a text of parts, each with its own colour, into a text view. */
class SpanUtils private constructor(private val view: TextView) {
    private val builder = SpannableStringBuilder()
    private var partStart = 0
    private var color: Int? = null

    fun append(text: CharSequence?): SpanUtils {
        applyPart()
        partStart = builder.length
        builder.append(text ?: "")
        return this
    }

    /** Colours the part appended last. */
    fun setForegroundColor(color: Int): SpanUtils {
        this.color = color
        return this
    }

    /** Ends the styles of the part appended last. */
    fun reset(): SpanUtils {
        applyPart()
        return this
    }

    fun create(): CharSequence {
        applyPart()
        view.text = builder
        return builder
    }

    private fun applyPart() {
        color?.let {
            builder.setSpan(ForegroundColorSpan(it), partStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        color = null
    }

    companion object {
        @JvmStatic
        fun with(view: TextView) = SpanUtils(view)
    }
}
