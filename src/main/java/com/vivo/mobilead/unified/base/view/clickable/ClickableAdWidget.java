/*
 * A styled click view implementing S3View whose onClick sends a widget click event to the
 * inherited widgetClickListener. The event carries the inherited click coordinates plus
 * NativeManager's jump and area data for the view that was clicked.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.strings.StringLookup;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.StyledClickView;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;

public class ClickableAdWidget extends StyledClickView implements S3View {

    private String adParamValue = StringLookup.lookup("", "");
    private String adParamTag = StringLookup.lookup("", "");
    private String adParamSign = StringLookup.lookup("", "");

    public ClickableAdWidget(Context context, int style) {
        super(context, style);
    }

    @Override
    public void onClick(View v) {
        ClickEventBuilder clickEvent = new ClickEventBuilder();
        try {
            // Throwable is caught here, so any failure, Errors included, leaves the plain builder
            // from above as the event sent to the listener.
            clickEvent = ClickEventBuilder.create(rawClickX, rawClickY, clickX, clickY, false, ClickConfig.ClickType.WIDGET)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
        } catch (Throwable e) {
        }
        if (widgetClickListener != null) {
            widgetClickListener.onWidgetClick(v, clickEvent);
        }
    }
}
