// Stand-in for the Noah SDK's interactive-view parameters (vendor SDK not served): the fields its views read.
package com.elravo.adn.extend;

import android.content.Context;

public class ExtendBaseCreateParams {
    public Context context;
    public InteractiveCallback callback;
    public String slideUnlockType;
    public boolean isFullScreen;
    public float slideThreshold;
    public boolean bannerCanClick;
    public String horizontalSlideArea;
    public String verticalSlideArea;
}
