/*
 * A Glide transformation that first center-crops the image through the inherited CenterCrop logic,
 * then draws the cropped result into an ARGB_8888 bitmap whose corners are rounded by a radius
 * converted from dp to pixels. The radius lives in a static field, so constructing any instance
 * changes the radius used by every instance.
 */
package app.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

public class RoundedCornersTransform extends CenterCrop {
    
    private static float radius = 0F;

    public RoundedCornersTransform(int radius) {
      
        // Multiplying by screen density turns dp into pixels, e.g. 8 at density 2.0 gives 16.
        RoundedCornersTransform.radius = radius * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Apply round corner.
     *
     * @param pool   bitmap pool.
     * @param bitmap original bitmap.
     * @return a rounded bitmap.
     */
    private Bitmap roundBitmap(final BitmapPool pool, final Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        // pool
        Bitmap ret = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (ret == null) {
            ret = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        // init paint
        final Canvas canvas = new Canvas(ret);
        final Paint paint = new Paint();
        // The shader paints the source bitmap pixel for pixel inside the rounded rect; CLAMP only
        // matters outside the bitmap's bounds, which the rect never reaches.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        // draw rect
        final RectF rect = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        return ret;
    }

    @Override
    protected Bitmap transform(@NonNull final BitmapPool pool, @NonNull final Bitmap toTransform, final int outWidth, final int outHeight) {
        // Rounding runs on the already cropped bitmap, so the rect spans the crop's size rather
        // than the source's.
        return this.roundBitmap(pool, super.transform(pool, toTransform, outWidth, outHeight));
    }

    @Override
    public void updateDiskCacheKey(@NonNull final MessageDigest messageDigest) {
        // nothing to do
    }
}
