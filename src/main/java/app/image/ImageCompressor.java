package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/** Scales an image file down to fit a size and writes it as a JPEG. */
public final class ImageCompressor {
    private ImageCompressor() {
    }

    /** Reads sourcePath, scales it to fit width x height (keeping its shape) and writes it to outPath; false when it can't. */
    public static boolean compress(String sourcePath, int width, int height, String outPath) {
        if (sourcePath == null || outPath == null || width <= 0 || height <= 0) return false;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return false;
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) sample *= 2;
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(sourcePath, options);
        if (decoded == null) return false;
        float scale = Math.min(1f, Math.min((float) width / decoded.getWidth(), (float) height / decoded.getHeight()));
        Bitmap scaled = scale < 1f
                ? Bitmap.createScaledBitmap(decoded, Math.max(1, Math.round(decoded.getWidth() * scale)),
                Math.max(1, Math.round(decoded.getHeight() * scale)), true)
                : decoded;
        try (FileOutputStream out = new FileOutputStream(outPath)) {
            return scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
