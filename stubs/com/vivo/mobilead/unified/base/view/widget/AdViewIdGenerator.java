// Stand-in for the vivo ad SDK's view id helper: gives the interaction widget's view an id to find it by.
package com.vivo.mobilead.unified.base.view.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.InteractionView;

public final class AdViewIdGenerator {
    private AdViewIdGenerator() {
    }

    /** The id of the widget's view (a new one when it has none), or -1 when there is no view. */
    public static int createViewId(AdViewCallback callback, int defaultId, AdModel ad, Context context,
                                   ViewGroup root, InteractionView interactionView) {
        View view = interactionView == null ? null : interactionView.getView();
        if (view == null) {
            return defaultId;
        }
        if (view.getId() == View.NO_ID) {
            view.setId(View.generateViewId());
        }
        return view.getId();
    }
}
