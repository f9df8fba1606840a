// Stand-in for the Noah SDK's video control bar: redraws itself on refresh.
package com.elravo.sdk.player.control;

import android.content.Context;
import android.widget.FrameLayout;

public class VideoControl extends FrameLayout {
    public VideoControl(Context context) {
        super(context);
    }

    public void refresh() {
        invalidate();
    }
}
