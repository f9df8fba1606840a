// Stand-in for the vivo ad SDK's ad-view click listener.
package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.ClickEventBuilder;

public interface AdInteractionListener {
    default void onClick(View view, ClickEventBuilder event) {
    }

    default void onWidgetClick(View view, ClickEventBuilder event) {
    }
}
