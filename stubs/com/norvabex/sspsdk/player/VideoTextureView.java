// Stand-in for the Qy ad SDK's video texture: a TextureView that keeps the video's aspect ratio inside its bounds.
package com.norvabex.sspsdk.player;

import android.content.Context;
import android.view.TextureView;

class VideoTextureView extends TextureView {
    private int videoWidth;
    private int videoHeight;

    VideoTextureView(Context context) {
        super(context);
    }

    void setVideoSize(int width, int height) {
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
        if (videoWidth > 0 && videoHeight > 0) {
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
