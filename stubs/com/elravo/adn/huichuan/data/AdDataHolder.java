// Stand-in for the huichuan ADN's click data (vendor SDK not served): where a click went down and up, the ad
// view's size, place and visible share and the clicked area, as the tracking urls take them.
package com.elravo.adn.huichuan.data;

import com.elravo.adn.huichuan.feedback.FeedbackTarget;

public class AdDataHolder implements FeedbackTarget {
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public int width;
    public int height;
    public int clickArea;
    public int visiblePercent;
    public int screenX;
    public int screenY;
    public long timestamp;
    public int delay;

    /** The view's data as AdSizeUtils reads it off the view. */
    public static class Builder {
        private final AdDataHolder holder = new AdDataHolder();

        public Builder setWidth(int width) {
            holder.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            holder.height = height;
            return this;
        }

        public Builder setVisiblePercent(int visiblePercent) {
            holder.visiblePercent = visiblePercent;
            return this;
        }

        public Builder setScreenX(int screenX) {
            holder.screenX = screenX;
            return this;
        }

        public Builder setScreenY(int screenY) {
            holder.screenY = screenY;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            holder.timestamp = timestamp;
            return this;
        }

        public Builder setDelay(int delay) {
            holder.delay = delay;
            return this;
        }

        public AdDataHolder build() {
            return holder;
        }
    }
}
