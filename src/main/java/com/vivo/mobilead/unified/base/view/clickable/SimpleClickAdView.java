/*
 * A TouchClickView implementing S8View whose onClick builds a widget click event from the
 * inherited screen and view-relative coordinates plus the clicked view and passes it to the
 * inherited listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.strings.StringLookup;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.TouchClickView;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class SimpleClickAdView extends TouchClickView implements S8View {

    private String adParamKey = StringLookup.lookup("", "");
    private String adParamValue = StringLookup.lookup("", "");
    private String adParamSign = StringLookup.lookup("", "");

    public SimpleClickAdView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Built unconditionally and without a try, so a failure in create or setClickView skips
        // the listener and propagates to the caller.
        ClickEventBuilder clickEvent = ClickEventBuilder.create(rawClickX, rawClickY, clickX, clickY,
                false, ClickConfig.ClickType.WIDGET).setClickView(v);
        if (widgetClickListener != null) {
            widgetClickListener.onWidgetClick(v, clickEvent);
        }
    }
}
