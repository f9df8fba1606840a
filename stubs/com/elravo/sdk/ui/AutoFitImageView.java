// Stand-in for the Noah SDK's image view that fits an ad image, with rounded corners when asked.
package com.elravo.sdk.ui;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.elravo.common.Image;

public class AutoFitImageView extends ImageView {
    private final Image image;

    public AutoFitImageView(Context context, Image image) {
        super(context);
        this.image = image;
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
    }

    public void setCornerRadius(final float radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
