// Stand-in for the Qy ad SDK's video surface: a SurfaceView that sizes itself to the video (display mode 2 fits
// the whole video inside the view, any other mode fills the view).
package com.norvabex.sspsdk.widget.video;

import android.content.Context;
import android.view.SurfaceView;

public class VideoSurfaceView extends SurfaceView {
    protected int displayMode;
    private int videoWidth;
    private int videoHeight;

    public VideoSurfaceView(Context context) {
        super(context);
    }

    public void setVideoSize(int width, int height) {
        if (width != videoWidth || height != videoHeight) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (displayMode == 2 && videoWidth > 0 && videoHeight > 0) {
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
