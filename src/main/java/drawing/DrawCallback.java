package drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface DrawCallback {
    void setBounds(Rect r);

    void draw(Canvas canvas, Paint paint, Bitmap bitmap);
}
