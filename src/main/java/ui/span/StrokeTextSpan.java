package ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

public class StrokeTextSpan extends BaseTextSpan{
    private final Paint paint;
    private int strokeWidth;
    private int color;

    public StrokeTextSpan() {
        paint = new Paint();
    }

    public StrokeTextSpan setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    @Override
    public void drawText(@NonNull Canvas canvas, @NonNull Paint p, CharSequence text, int start, int end, float x, int top, int y, int bottom) {

        paint.set(p);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(p.getTextSize());
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);

        canvas.drawText(text, start, end, x, y, paint);
    }

    public StrokeTextSpan setColor(int color) {
        this.color = color;
        return this;
    }
}
