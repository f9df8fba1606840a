/*
 * An AdButtonView that, when a listener is set, reports each tap as a ClickEventBuilder made from
 * the stored tap coordinates with the flag true and the tapped view attached.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.strings.StringLookup;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdButtonView;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.nnative.viewcallback.S6View;

public class ClickableAdLinkView extends AdButtonView implements S6View {

    public ClickableAdLinkView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // No try surrounds this call and no NativeManager lookup is made; the view itself is
            // attached with setView in place of jump and area data.
            ClickEventBuilder csjClickEventBuilder = ClickEventBuilder.create(rawX, rawY, clickX, clickY,
                    true, ClickConfig.ClickSource.WIDGET)
                    .setView(v);

            clickListener.onClick(v, csjClickEventBuilder);
        }
    }

    private String titleKey = StringLookup.lookup("", "");
    private String iconKey = StringLookup.lookup("", "");
    private String actionKey = StringLookup.lookup("", "");

}
