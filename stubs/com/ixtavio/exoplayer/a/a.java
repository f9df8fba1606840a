// Stand-in for the MobAd build of ExoPlayer's AspectRatioFrameLayout: a frame that sizes itself to the video's ratio.
package com.ixtavio.exoplayer.a;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class a extends FrameLayout {
    // resizeMode: 0 fit, 1 fixed width, 2 fixed height, 3 fill, 4 zoom
    private int resizeMode;
    private float aspectRatio;

    public a(Context context) {
        super(context);
    }

    public void a(float aspectRatio) {
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    public void a(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio <= 0 || resizeMode == 3) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float viewRatio = (float) width / height;
        boolean wider = aspectRatio > viewRatio;
        if (resizeMode == 1 || (resizeMode == 0 && wider) || (resizeMode == 4 && !wider)) {
            height = (int) (width / aspectRatio);
        } else {
            width = (int) (height * aspectRatio);
        }
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
