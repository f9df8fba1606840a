// Stand-in for the vivo ad SDK's card binder: a tap on the card's content goes to the ad's listener.
package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.unified.base.callback.AdInteractionListener;

public final class AdViewBinder {
    private AdViewBinder() {
    }

    /** Binds the container; the one bound before is let go. Returns the new binding. */
    public static View bind(Context context, ViewGroup container, AdModel ad, View previous,
                            final AdInteractionListener listener) {
        if (previous != null && previous != container) {
            previous.setOnClickListener(null);
        }
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, ClickEventBuilder.create(0, 0, 0, 0, false, ClickConfig.ClickSource.CLICK).setView(v));
                }
            }
        });
        return container;
    }
}
