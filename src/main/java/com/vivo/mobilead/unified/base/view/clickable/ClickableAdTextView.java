/*
 * An AdTextView that turns each tap into a ClickEventBuilder holding the stored tap coordinates,
 * the flag false and the tapped view, and passes it to the listener if one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.strings.StringLookup;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdTextView;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class ClickableAdTextView extends AdTextView implements S1View {

    public ClickableAdTextView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // The event is built even with no listener, and without NativeManager, so this view sends
        // no jump or area data.
        ClickEventBuilder clickEventBuilder = ClickEventBuilder
                .create(rawX, rawY, clickX, clickY, false, ClickConfig.ClickSource.WIDGET).setView(v);
        if (clickListener != null) {
            clickListener.onClick(v, clickEventBuilder);
        }
    }

    private String titleKey = StringLookup.lookup("", "");
    private String descriptionKey = StringLookup.lookup("", "");
    private String iconKey = StringLookup.lookup("", "");

}
