/*
 * An AdHelperView that reports taps as click events, setting the stored coordinates, flag true,
 * source WIDGET and the tapped view on a fresh ClickEventBuilder one by one instead of calling
 * create.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.strings.StringLookup;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdHelperView;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class ClickableAdHelperView extends AdHelperView implements S9View {

    public ClickableAdHelperView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // No NativeManager lookup happens here; the view itself travels in the event through
        // setView, and nothing is wrapped in a try.
        ClickEventBuilder clickEventBuilder = new ClickEventBuilder()
                .setRawX(rawX).setRawY(rawY)
                .setClickX(clickX).setClickY(clickY)
                .setClickFlag(true)
                .setSource(ClickConfig.ClickSource.WIDGET)
                .setView(v);

        if (clickListener != null) {
            clickListener.onClick(v, clickEventBuilder);
        }
    }

    private String descriptionKey = StringLookup.lookup("", "");
    private String iconKey = StringLookup.lookup("", "");
    private String actionKey = StringLookup.lookup("", "");

}
