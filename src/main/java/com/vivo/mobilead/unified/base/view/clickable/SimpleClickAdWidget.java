/*
 * A TouchClickView implementing S7View that reports each click to the inherited
 * widgetClickListener as a widget click event carrying the inherited click coordinates and the
 * clicked view.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.strings.StringLookup;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.TouchClickView;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.nnative.viewcallback.S7View;

public class SimpleClickAdWidget extends TouchClickView implements S7View {

    private String adafParamTag = StringLookup.lookup("", "");
    private String adParamSign = StringLookup.lookup("", "");
    private String adParamKey = StringLookup.lookup("", "");

    public SimpleClickAdWidget(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // The event is built whether or not a listener exists, and nothing catches an exception
        // thrown by create or setClickView.
        ClickEventBuilder clickEvent = ClickEventBuilder.create(rawClickX, rawClickY, clickX, clickY,
                false, ClickConfig.ClickType.WIDGET).setClickView(v);
        if (widgetClickListener != null) {
            widgetClickListener.onWidgetClick(v, clickEvent);
        }
    }
}
