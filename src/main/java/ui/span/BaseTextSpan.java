package ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseTextSpan extends ReplacementSpan {

    private float width;

    public BaseTextSpan() {
    }

    public float getWidth() {
        return width;
    }

    public float measureWidth(@NonNull Paint paint, @Nullable Paint.FontMetricsInt fm, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end) {
        return paint.measureText(text, start, end);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {

        int tmpA = paint.getAlpha();
        if (tmpA != 255) {
            paint.setAlpha(255);
        }

        drawText(canvas, paint, text, start, end, x, top, y, bottom);

        paint.setAlpha(tmpA);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        width = measureWidth(paint, fm, text, start, end);
        Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
        if (fm != null) {
            fm.top = pfm.top;
            fm.ascent = pfm.ascent;
            fm.descent = pfm.descent;
            fm.bottom = pfm.bottom;
        }
        return (int) width;
    }

    public abstract void drawText(@NonNull Canvas canvas, @NonNull Paint paint, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, float x, int top, int y, int bottom);

}
