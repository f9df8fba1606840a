/*
 * Builds a SpannableString from a string and applies foreground-color or underline spans over
 * index ranges, with calls chained off of() and ended by build(). Each of() call also replaces the
 * builder held in the static current field.
 */
package com.android.base.helper;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import androidx.annotation.ColorInt;

public class SpanBuilder {

    private SpannableString text;
    private static SpanBuilder current;
    private static int spanFlags = Spanned.SPAN_INCLUSIVE_EXCLUSIVE;

    private SpanBuilder(String text) {
        this.text = new SpannableString(text);
    }

    public static SpanBuilder of(String content) {
        current = new SpanBuilder(content);
        return current;
    }

    /**
     * The span covers from inclusive to end exclusive, so for "Hello world" the range 6 to 11
     * colors "world". Text inserted at the start of the range takes the span and text inserted at
     * the end does not.
     */
    public SpanBuilder setColor(@ColorInt int color, int from, int end) {
        text.setSpan(new ForegroundColorSpan(color), from, end, spanFlags);
        return current;
    }

    public SpanBuilder setUnderline(int from, int end) {
        UnderlineSpan span = new UnderlineSpan();
        text.setSpan(span, from, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return current;
    }

    public SpannableString build() {
        return text;
    }
}
