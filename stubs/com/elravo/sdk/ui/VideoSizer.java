// Stand-in for the Noah SDK's video measurer (vendor SDK not served): fits the video's width and height (or a
// default ratio where they are unknown) into the space the parent gives, scaled by the style's ratio.
package com.elravo.sdk.ui;

import android.view.View;

public class VideoSizer {
    private final int videoWidth;
    private final int videoHeight;
    private final double defaultRatio;
    private double scale = 1d;
    private int width;
    private int height;

    public VideoSizer(int videoWidth, int videoHeight, double defaultRatio) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.defaultRatio = defaultRatio;
    }

    public void setScale(double scale) {
        if (scale > 0) {
            this.scale = scale;
        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = View.MeasureSpec.getSize(widthMeasureSpec);
        double ratio = videoWidth > 0 && videoHeight > 0 ? (double) videoHeight / videoWidth : defaultRatio;
        height = (int) (width * ratio * scale);
        int maxHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED && height > maxHeight) {
            height = maxHeight;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
