/*
 * A rounded click view that reports each click as a widget click event. Either constructor sets up
 * the superclass shape, from an int style or from a radius array, and then fills three private
 * strings from StringLookup. onClick builds the event from the inherited click coordinates plus
 * NativeManager's jump and area data for the clicked view, then passes it to the inherited
 * widgetClickListener when one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.strings.StringLookup;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.RoundedClickView;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class ClickableAdLayer extends RoundedClickView implements S8View {

    private String adParamKey;
    private String adParamValue;
    private String adParamSign;

    public ClickableAdLayer(Context context, int style) {
        super(context,style);
        adParamKey = StringLookup.lookup("", "");
        adParamValue = StringLookup.lookup("", "");
        adParamSign = StringLookup.lookup("", "");
    }

    public ClickableAdLayer(Context context, float[] radiusAttrs) {
        super(context, radiusAttrs);
        adParamKey = StringLookup.lookup("", "");
        adParamValue = StringLookup.lookup("", "");
        adParamSign = StringLookup.lookup("", "");
    }

    @Override
    public void onClick(View v) {
        ClickEventBuilder clickEvent = new ClickEventBuilder();
        // Only Exception is caught, so an Error thrown while building leaves onClick; on an
        // Exception the listener receives the plain builder made above instead.
        try {
            clickEvent = ClickEventBuilder.create(rawClickX, rawClickY, clickX, clickY,
                            false, ClickConfig.ClickType.WIDGET)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
        } catch (Exception e) {
            // ignored
        }
        // The event is built before this check, so NativeManager is queried on every click even
        // when no listener is set.
        if (widgetClickListener != null) {
            widgetClickListener.onWidgetClick(v, clickEvent);
        }
    }
}
