// Stand-in for the Qy ad SDK's exposure record of an ad container: where it shows, its size, since when.
package com.norvabex.sspsdk.roll;

import android.graphics.Rect;
import android.view.ViewGroup;

public class InteractionArea {
    private final ViewGroup container;
    private long startTime;

    private InteractionArea(ViewGroup container) {
        this.container = container;
    }

    /** Marks the moment the container started showing. */
    void markShown() {
        startTime = System.currentTimeMillis();
    }

    public long getStartTime() {
        return startTime;
    }

    /** The visible part of the container on screen. */
    public String getShowArea() {
        Rect rect = new Rect();
        if (container == null || !container.getGlobalVisibleRect(rect)) {
            return "";
        }
        return rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom;
    }

    public String getExposureArea() {
        return getShowArea();
    }

    /** 1 when the whole container shows, else 0. */
    public int getExposureType() {
        Rect rect = new Rect();
        if (container == null || !container.getGlobalVisibleRect(rect)) {
            return 0;
        }
        return rect.width() >= container.getWidth() && rect.height() >= container.getHeight() ? 1 : 0;
    }

    public String getSizeText() {
        return container == null ? "" : container.getWidth() + "*" + container.getHeight();
    }

    public static class Builder {
        private ViewGroup container;

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public InteractionArea build() {
            return new InteractionArea(container);
        }
    }
}
