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
    }
}
