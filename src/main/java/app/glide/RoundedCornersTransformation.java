/*
 * Glide bitmap transformation that redraws each image as a rounded-corner copy of the same size in
 * ARGB_8888, reusing a pooled bitmap when Glide has one. The constructor turns the radius from dp
 * into pixels and stores it in a static field that every draw reads. The disk cache key is a fixed
 * byte array built once when the class loads.
 */
package app.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import app.strings.StringLookup;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {
    // Shared by all instances; the last constructed radius wins.
    private static float radius;
    private static final byte[] cacheKeyBytes;
    static {
        StringLookup.lookup("","");
        cacheKeyBytes = StringLookup.lookup("","").getBytes(Charset.forName((StringLookup.lookup("",""))));
    }
    public RoundedCornersTransformation(int cornerRadiusDp){
        // Pixels are density times dp, so 8 dp on a density-2.0 screen gives a 16 px radius.
        this.radius = Resources.getSystem().getDisplayMetrics().density * cornerRadiusDp;
    }
    private Bitmap roundBitmap(BitmapPool pool, Bitmap src){
        if(src == null) return null;
        Bitmap bitmap = pool.get(src.getWidth(),src.getHeight(),Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(src.getWidth(),src.getHeight(),Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // The CLAMP shader paints the source's own pixels inside the rounded shape; the rect
        // matches the source size, so nothing is scaled.
        BitmapShader shader = new BitmapShader(src,BitmapShader.TileMode.CLAMP,BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f,0f,src.getWidth(),src.getHeight());
        canvas.drawRoundRect(rectF,radius,radius,paint);
        return bitmap;
    }
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool,toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(cacheKeyBytes);
    }
}
