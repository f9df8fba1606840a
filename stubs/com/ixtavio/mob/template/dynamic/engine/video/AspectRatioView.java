// Stand-in for the dynamic template engine's video frame: keeps the video's aspect ratio, fitting inside
// (mode 0) or filling (other modes) the space it is given.
package com.ixtavio.mob.template.dynamic.engine.video;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class AspectRatioView extends FrameLayout {
    private float aspectRatio;
    private int mode;

    public AspectRatioView(Context context) {
        super(context);
    }

    public void setAspectRatio(float aspectRatio) {
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (aspectRatio > 0 && width > 0 && height > 0) {
            boolean wider = width / (float) height > aspectRatio;
            if (wider == (mode == 0)) {
                width = (int) (height * aspectRatio);
            } else {
                height = (int) (width / aspectRatio);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
