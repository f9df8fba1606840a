/*
 * Turns a click on this install-style ad view into a widget click event for the listener inherited
 * from AdInstallView. onClick does nothing when that listener is null; otherwise it first calls
 * beforeClick with the inherited clickInfo, then builds the event from the inherited screen and
 * view-relative click coordinates, a fixed flag and factor, and NativeManager's area and jump data
 * for the clicked view.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.strings.StringLookup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.AdInstallView;

public class ChildClickAdView extends AdInstallView implements S2View {

    private String adParamKey = StringLookup.lookup("", "");
    private String adParamTag = StringLookup.lookup("", "");
    private String adParamSign = StringLookup.lookup("", "");


    public ChildClickAdView(Context context) {
        this(context, null);
    }

    public ChildClickAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChildClickAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        if (widgetClickListener != null) {
            // beforeClick runs only when a listener exists and always before the event is built,
            // so nothing is prepared for a click nobody will receive.
            beforeClick(clickInfo);
            ClickEventBuilder clickEvent = new ClickEventBuilder();
            // The builder above is the fallback: the assignment happens only if create and every
            // chained setter finish, and since Throwable is caught, even an Error sends the plain
            // builder rather than a half-built one.
            try {
                clickEvent = ClickEventBuilder.create(rawClickX, rawClickY,
                                clickX, clickY, true, ClickConfig.ClickType.WIDGET)
                        .setFlag(1).setFactor(-1.0).setFactor(-1.0)
                        .setArea(NativeManager.getInstance().getArea(v))
                        .setHandlerJump(NativeManager.getInstance().handlerJump(v));
            } catch (Throwable e) {
            }
            widgetClickListener.onWidgetClick(v, clickEvent);
        }
    }
}
