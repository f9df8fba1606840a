/*
 * An AdButtonView that turns taps into click events: with a listener set, it builds a
 * ClickEventBuilder from the stored raw and view-relative tap coordinates, the flag true, both
 * offsets at -1.0, and NativeManager's jump and area for the tapped view.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.strings.StringLookup;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdButtonView;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class ClickableAdButtonView extends AdButtonView implements S9View {

    public ClickableAdButtonView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // With no listener the method returns at once, so NativeManager is never queried.
        if (clickListener != null) {
            ClickEventBuilder csjClickEventBuilder = new ClickEventBuilder();
            try {
                // If create, handlerJump or getArea throws, the chain stops and the default
                // builder from the line above is what the listener receives.
                csjClickEventBuilder = ClickEventBuilder.create(rawX, rawY, clickX, clickY,
                        true, ClickConfig.ClickSource.WIDGET)
                        .setOffsetY(-1.0).setOffsetX(-1.0)
                        .setJump(NativeManager.getInstance().handlerJump(v))
                        .setArea(NativeManager.getInstance().getArea(v));
            } catch (Throwable e) {
                // the click is still reported with the default data
            }
            clickListener.onClick(v, csjClickEventBuilder);
        }
    }

    private String descriptionKey = StringLookup.lookup("", "");
    private String iconKey = StringLookup.lookup("", "");
    private String actionKey = StringLookup.lookup("", "");

}
