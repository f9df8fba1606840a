// Stand-in for the MobAd template engine's display helper: the ad label text (the SDK's logo text resource).
package com.ixtavio.mobad.template.cmn;

import android.content.Context;

import com.heytap.msp.mobad.api.R;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static String getLabelText(Context context) {
        return context.getResources().getString(R.string.opos_mobad_logo_txt);
    }
}
