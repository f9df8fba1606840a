/*
 * A JumpClickView that reports clicks as widget click events. onClick passes true as create's
 * fifth argument, adds NativeManager's jump and area data for the clicked view, and gives the
 * event to the inherited widgetClickListener when present.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.strings.StringLookup;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.JumpClickView;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;

public class ListenerClickAdView extends JumpClickView implements S2View {

    private String adParamKey = StringLookup.lookup("", "");
    private String adParamTag = StringLookup.lookup("", "");
    private String adParamSign = StringLookup.lookup("", "");

    public ListenerClickAdView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        ClickEventBuilder clickEvent = new ClickEventBuilder();
        try {
            // An Exception anywhere in this chain leaves the plain builder above as the event;
            // Errors are not caught and escape onClick.
            clickEvent = ClickEventBuilder.create(rawClickX, rawClickY, clickX, clickY, true, ClickConfig.ClickType.WIDGET)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
        } catch (Exception e) {
            // ignored
        }
        if (widgetClickListener != null) {
            widgetClickListener.onWidgetClick(v, clickEvent);
        }
    }
}
