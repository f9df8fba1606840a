// Stand-in for the ad view that the reveal manager shows directly: a frame told when its reveal has finished.
package com.zk.adengine.lk_sdkwrapper;

import android.content.Context;
import android.widget.FrameLayout;

public class ConfigMode extends FrameLayout {
    public ConfigMode(Context context) {
        super(context);
    }

    public void onRevealFinished() {
    }
}
