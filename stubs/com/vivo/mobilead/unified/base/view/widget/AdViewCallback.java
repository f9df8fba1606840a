// Stand-in for the vivo ad SDK's ad view callback: a click on the ad and on one of its widgets.
package com.vivo.mobilead.unified.base.view.widget;

import android.view.View;

import com.vivo.mobilead.model.ClickEventBuilder;

public interface AdViewCallback {
    void onAdClick(ClickEventBuilder clickEventBuilder);

    void onWidgetClick(View view, ClickEventBuilder clickEventBuilder);
}
