/*
 * A ClickAreaView that turns each click into a widget click event. onClick takes the inherited raw
 * and view-relative click coordinates, adds NativeManager's jump and area data for the clicked
 * view, and hands the result to the inherited widgetClickListener when one exists.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.strings.StringLookup;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickAreaView;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class ClickableAdView extends ClickAreaView implements S8View {

    private String adParamKey = StringLookup.lookup("", "");
    private String adParamValue = StringLookup.lookup("", "");
    private String adParamSign = StringLookup.lookup("", "");

    public ClickableAdView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        ClickEventBuilder clickEvent = new ClickEventBuilder();
        try {
            // If anything in this chain throws an Exception, the assignment is skipped and the
            // listener receives the plain builder created above.
            clickEvent = ClickEventBuilder.create(rawClickX, rawClickY, clickX, clickY, false, ClickConfig.ClickType.WIDGET)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
        } catch (Exception e) {
            // ignored
        }
        if (widgetClickListener != null) {
            widgetClickListener.onWidgetClick(v, clickEvent);
        }
    }
}
