// Stand-in for the huichuan ADN's click data (vendor SDK not served): where a click went down and up, the ad
// view's size and the clicked area, as the tracking urls take them.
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
}
