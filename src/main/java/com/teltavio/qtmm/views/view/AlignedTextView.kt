/*
 * Draws a text view's lines itself so that wrapped lines fill the view's width. onDraw walks the
 * Layout's lines and keeps a running baseline and the measured width in fields that
 * drawJustifiedLine reads, so both must be set before any line is drawn. A wrapped line other than
 * the last is drawn one character at a time, with the spare width spread between characters. Other
 * lines are drawn as one string from x 0.
 */
package com.teltavio.qtmm.views.view

import android.content.Context
import android.graphics.Canvas
import android.text.StaticLayout
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.teltavio.qtmm.R

class AlignedTextView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, set, defStyle) {
    private var baseline = 0
    private var measuredWidth = 0
    private var styled = false
    private var styleColor = 0

    init {
        val typedArray =
            context.obtainStyledAttributes(set, R.styleable.DefaultTextView)
        typedArray.getBoolean(0, false)
        typedArray.getColor(1, -0x1)
        typedArray.getDimension(2, 1.0f)
        typedArray.recycle()
        styled = styleColor != -0x1
        if (styled) {
            typeface
        }
    }

    /**
     * The spare width, measuredWidth minus lineWidth, is divided by one less than the length of
     * the line left after any indent is dropped, and that amount is added after each character.
     * Example: measuredWidth 300, lineWidth 280 and 11 characters give 20 / 10 = 2 px extra per
     * gap.
     */
    private fun drawJustifiedLine(canvas: Canvas, lineStart: Int, line: String, lineWidth: Float) {
        var line = line
        var xOffset = 0f

        // Handle first-line indent
        if (hasLeadingIndent(lineStart, line)) {
            // A two-space indent is replaced by one space's width before the remaining characters
            // are placed.
            canvas.drawText(" ", 0f, baseline.toFloat(), paint)
            xOffset += StaticLayout.getDesiredWidth(" ", paint)
            line = line.substring(3) // Skip the 3-character indent
        }

        // Calculate parameters
        val breaks = line.length - 1
        val widthSum = lineWidth
        var skipFirstTwo = 0

        // Handle special case for full-width spaces
        if (line.length > 2 && line[0] == '\u3000' && line[1] == '\u3000') {
            // Two leading ideographic spaces are drawn together at their natural width, and the
            // loop starts at index 2, so they are not stretched, though they still count in the
            // divisor.
            val indentStr = line.substring(0, 2)
            val indentWidth = StaticLayout.getDesiredWidth(indentStr, paint)
            canvas.drawText(indentStr, xOffset, baseline.toFloat(), paint)
            xOffset += indentWidth
            skipFirstTwo = 2
        }

        // Calculate justification spacing
        var reaminSpace = (measuredWidth - widthSum) / breaks

        // Draw each character
        for (i in skipFirstTwo until line.length) {
            val char = line[i].toString()
            val charWidth = StaticLayout.getDesiredWidth(char, paint)
            canvas.drawText(char, xOffset, baseline.toFloat(), paint)
            // The gap is added after every character, including the last one.
            xOffset += charWidth + reaminSpace
        }
    }

    /**
     * True for a non-empty line without a trailing newline, which is a line the layout ended by
     * wrapping.
     */
    private fun isSoftWrapped(line: String?): Boolean {
        return line != null && line.length != 0 && line[line.length - 1] != '\n'
    }

    /**
     * True only for lines longer than three characters that begin with two spaces, and the caller
     * then drops three characters.
     */
    private fun hasLeadingIndent(lineStart: Int, line: String): Boolean {
        return line.length > 3 && line[0] == ' ' && line[1] == ' '
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    /**
     * Does not call super.onDraw, so text appears only through the loop below.
     */
    override fun onDraw(canvas: Canvas) {
        val paint = paint
        paint.setColor(currentTextColor)
        paint.drawableState = drawableState
        measuredWidth = getMeasuredWidth()
        val sourceText = text.toString()
        baseline = 0
        baseline = baseline + textSize.toInt()
        val layout = layout ?: return
        val fontMetrics = paint.fontMetrics
        // Each line moves down by the font height rounded up, times the spacing multiplier, plus
        // the extra spacing, then truncated. Example: ascent -38.2 and descent 9.6 give 48, and
        // with multiplier 1.2 and add 0 each line moves 57 px down.
        val textHeight = (Math.ceil((fontMetrics.descent - fontMetrics.ascent).toDouble())
            .toInt() * layout.spacingMultiplier + layout.spacingAdd).toInt()
        val lineCount = layout.lineCount
        if (lineCount <= 0) return
        var i = 0
        do {
            val nextIndex = i + 1
            val lineStart = layout.getLineStart(i)
            val lineEnd = layout.getLineEnd(i)
            // Width of the line's text
            val lineWidth = StaticLayout.getDesiredWidth(
                sourceText,
                lineStart,
                lineEnd,
                paint
            )
            val line = sourceText.substring(lineStart, lineEnd)
            // The last line is never stretched, and neither is a line ending in a newline.
            if (i < layout.lineCount - 1) {
                // justified alignment
                if (isSoftWrapped(line)) {
                    drawJustifiedLine(canvas, lineStart, line, lineWidth)
                } else canvas.drawText(line, 0f, baseline.toFloat(), paint)
                // The bottom one does not need justified alignment.
            } else {
                canvas.drawText(line, 0f, baseline.toFloat(), paint)
            }
            baseline = baseline + textHeight
            i = nextIndex
        } while (nextIndex < lineCount)
    }
}
