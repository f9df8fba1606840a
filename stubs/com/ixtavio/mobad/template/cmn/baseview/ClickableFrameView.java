// Stand-in for the MobAd template engine's clickable frame (a close button's touch area).
package com.ixtavio.mobad.template.cmn.baseview;

import android.content.Context;
import android.widget.FrameLayout;

public class ClickableFrameView extends FrameLayout {
    public ClickableFrameView(Context context) {
        super(context);
    }
}
