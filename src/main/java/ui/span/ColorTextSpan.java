package ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

public class ColorTextSpan extends BaseTextSpan {
    private final Paint paint;
    private int color;
    public ColorTextSpan() {
        paint = new Paint();
    }

    @Override
    public void drawText(@NonNull Canvas canvas, @NonNull Paint p, CharSequence text, int start, int end, float x, int top, int y, int bottom) {

        paint.set(p);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(p.getTextSize());
        paint.setStyle(Paint.Style.FILL);

        paint.setColor(color);

        canvas.drawText(text, start, end, x, y, paint);
    }

    public ColorTextSpan setColor(int color) {
        this.color = color;
        return this;
    }
}
