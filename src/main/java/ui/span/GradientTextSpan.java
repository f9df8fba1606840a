package ui.span;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

public class GradientTextSpan extends BaseTextSpan{
    private int colors[];
    private float positions[];
    private int orientation;

    public GradientTextSpan setPositions(float[] positions) {
        this.positions = positions;
        return this;
    }

    public GradientTextSpan setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    @Override
    public void drawText(@NonNull Canvas canvas, @NonNull Paint paint, CharSequence text, int start, int end, float x, int top, int y, int bottom) {

        // 1 为竖直方向渐变，其余为水平方向
        paint.setShader(orientation == 1
                ? new LinearGradient(0, 0, 0, paint.descent() - paint.ascent(), colors, positions, Shader.TileMode.REPEAT)
                : new LinearGradient(x, 0, x + getWidth(), 0, colors, positions, Shader.TileMode.REPEAT)
        );

        canvas.drawText(text, start, end, x, y, paint);
    }

    public GradientTextSpan setColors(int[] colors) {
        this.colors = colors;
        return this;
    }
}
