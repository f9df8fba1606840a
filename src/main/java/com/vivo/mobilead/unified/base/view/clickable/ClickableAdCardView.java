/*
 * An AdGifImageView that reports taps as click events: it builds a ClickEventBuilder from the
 * stored tap coordinates with the flag false, adds NativeManager's jump and area for the view, and
 * gives it to the listener if one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.strings.StringLookup;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdGifImageView;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class ClickableAdCardView extends AdGifImageView implements S9View {

    public ClickableAdCardView(Context context, int styleResId) {
        super(context, styleResId);
    }

    @Override
    public void onClick(View v) {
        // Built before the listener check, so NativeManager is queried even when nobody receives
        // the result.
        ClickEventBuilder clickEventBuilder = new ClickEventBuilder();
        // Only Exception is caught, so an Error here ends onClick before the listener is reached.
        try {
            clickEventBuilder = ClickEventBuilder.create(rawX, rawY, clickX, clickY, false, ClickConfig.ClickSource.WIDGET)
                    .setJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
        } catch (Exception e) {
            // the click is still reported with the default data
        }
        if (clickListener != null) {
            clickListener.onClick(v, clickEventBuilder);
        }
    }

    private String descriptionKey = StringLookup.lookup("", "");
    private String iconKey = StringLookup.lookup("", "");
    private String actionKey = StringLookup.lookup("", "");

}
