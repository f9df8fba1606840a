// Stand-in for the Noah SDK's native image layout: the ad's images side by side, each loaded by the SDK's loader,
// at a given width-to-height ratio once rendered.
package com.elravo.sdk.business.render.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elravo.api.INativeAdImageLayout;
import com.elravo.api.delegate.SimpleImageDecodeListener;
import com.elravo.common.Image;
import com.elravo.sdk.common.glide.SdkImgLoader;

import java.util.List;

public class NativeImageLayout extends LinearLayout implements INativeAdImageLayout {
    private boolean destroyed;
    private double displayRate;

    public NativeImageLayout(Context context, List<Image> images, int width, int height) {
        super(context);
        setOrientation(HORIZONTAL);
        if (images == null) {
            return;
        }
        for (Image image : images) {
            final ImageView view = new ImageView(context);
            view.setBackgroundColor(Color.LTGRAY);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            if (image != null && image.getUrl() != null) {
                SdkImgLoader.getInstance().decodeNetImage(image.getUrl(), new SimpleImageDecodeListener() {
                    @Override
                    public void onImageDecoded(String imageUrl, boolean isSuccess, Bitmap bitmap) {
                        if (!destroyed && isSuccess && bitmap != null) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }
    }

    /** Shows the images at the given width-to-height ratio (0: as laid out). */
    public void render(double verticalTypeDisplayRate, int createType, int radius) {
        displayRate = verticalTypeDisplayRate;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (displayRate > 0 && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / displayRate);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
