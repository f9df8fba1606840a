// Stand-in for the vivo virtual-view engine's image node, shown by a platform ImageView; its source is the
// template's image name.
package com.vivo.advv.vaf.virtualview.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class NativeImage extends ViewBase {
    private final ImageView imageView;
    protected String src;

    public NativeImage(Context context) {
        imageView = new ImageView(context);
        nativeView = imageView;
    }

    public String getSrc() {
        return src;
    }

    /** Shows the drawable; with {@code keepSize} the view keeps its bounds rather than the picture's. */
    public void setImageDrawable(Drawable drawable, boolean keepSize) {
        imageView.setScaleType(keepSize ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER);
        imageView.setImageDrawable(drawable);
    }

    public void setBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
