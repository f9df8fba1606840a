// Stand-in for the vivo ad SDK's clickable row: a linear layout whose taps go to the ad's listener.
package com.vivo.ad.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.base.callback.AdInteractionListener;

public abstract class AdWidgetLayout extends LinearLayout {
    public AdWidgetLayout(Context context) {
        super(context);
    }

    public abstract void setOnADWidgetClickListener(AdInteractionListener listener);
}
