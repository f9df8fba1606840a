// Stand-in for the Tanx ad SDK's ad request slot (vendor SDK not served): what the app asks for.
package com.alimm.tanx.core.request;

import com.alimm.tanx.core.ad.ad.reward.model.VideoParam;

public class TanxAdSlot {
    int adCount = 1;
    String pid;
    int adType;
    boolean cacheUnderWifi;
    boolean playUnderWifi;
    boolean notAutoPlay;
    boolean feedBackDialog;
    VideoParam videoParam;
    int width;
    int height;

    public int getAdCount() {
        return adCount;
    }

    public String getPid() {
        return pid;
    }

    public int getAdType() {
        return adType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private final TanxAdSlot slot = new TanxAdSlot();

        public Builder adCount(int count) {
            slot.adCount = count;
            return this;
        }

        public Builder pid(String pid) {
            slot.pid = pid;
            return this;
        }

        public Builder adType(int adType) {
            slot.adType = adType;
            return this;
        }

        public Builder setCacheUnderWifi(boolean on) {
            slot.cacheUnderWifi = on;
            return this;
        }

        public Builder setPlayUnderWifi(boolean on) {
            slot.playUnderWifi = on;
            return this;
        }

        public Builder setNotAutoPlay(boolean on) {
            slot.notAutoPlay = on;
            return this;
        }

        public Builder setVideoParam(VideoParam param) {
            slot.videoParam = param;
            return this;
        }

        public Builder setFeedBackDialog(boolean on) {
            slot.feedBackDialog = on;
            return this;
        }

        public TanxAdSlot build() {
            return slot;
        }
    }
}
