// Stand-in for the MobAd template engine's display helper: the ad label text (the SDK's logo text resource), the
// display's state (night mode, as ViewHelper tells it) and a frame of a video taken through the player.
package com.ixtavio.mobad.template.cmn;

import android.content.Context;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.mobad.template.ViewHelper;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static String getLabelText(Context context) {
        return context.getResources().getString(R.string.opos_mobad_logo_txt);
    }

    public static boolean getDisplayState(Context context) {
        return ViewHelper.isNightMode(context);
    }
}
