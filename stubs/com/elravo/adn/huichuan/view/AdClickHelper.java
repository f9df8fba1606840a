// Stand-in for the huichuan ADN's click helper (vendor SDK not served): the clicked view's data that the
// tracking urls take.
package com.elravo.adn.huichuan.view;

import com.elravo.adn.huichuan.feedback.FeedbackTarget;

public final class AdClickHelper {
    private AdClickHelper() {
    }

    /** The ad view's size, the touch points and times, and the shake or turn that clicked it. */
    public static class AdTargetView implements FeedbackTarget {
        public int width;
        public int height;
        public int downX;
        public int downY;
        public int upX;
        public int upY;
        public long touchDownTime;
        public long touchUpTime;
        public float shackMaxAccX;
        public float shackMaxAccY;
        public float shackMaxAccZ;
        public float turnX;
        public float turnY;
        public float turnZ;
        public long turnTime;
        public String interactionStyle;
        /** Where the click happened: the view's context, the ad and its slot. */
        public android.content.Context context;
        public com.elravo.adn.huichuan.data.AdInfo2 adInfo;
        public SlotInfo slotConfig;
    }

    /** The clicked ad's slot and the host's WeChat app id for opening a mini program. */
    public static class SlotInfo {
        private final String slotKey;
        private final String wxAppId;

        public SlotInfo(String slotKey, String wxAppId) {
            this.slotKey = slotKey;
            this.wxAppId = wxAppId;
        }

        public String getSlotKey() {
            return slotKey;
        }

        public String getWxAppId() {
            return wxAppId;
        }
    }
}
