package ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

/** Draws several text spans over one another, in the order given (the first underneath). */
public class CombinedSpan extends BaseTextSpan {
    private final BaseTextSpan[] spans;

    public CombinedSpan(BaseTextSpan... spans) {
        this.spans = spans;
    }

    @Override
    public void drawText(@NonNull Canvas canvas, @NonNull Paint paint, CharSequence text, int start, int end, float x, int top, int y, int bottom) {
        for (BaseTextSpan span : spans) {
            span.drawText(canvas, paint, text, start, end, x, top, y, bottom);
        }
    }
}
