// Stand-in for the MobAd template engine's view event listener: a view, the event and its flag. Its implementors
// and callers name the one callback in several ways; each name hands on to the next, round to the first, and
// every implementor writes one of them.
package com.ixtavio.mobad.template.cmn.baseview;

import android.view.View;

public interface ViewEventListener {
    default void onViewEvent(View view, int event, boolean flag) {
        onEvent(view, event, flag);
    }

    default void onEvent(View view, int event, boolean flag) {
        onVisibilityChanged(view, event, flag);
    }

    default void onVisibilityChanged(View view, int event, boolean flag) {
        onVisibility(view, event, flag);
    }

    default void onVisibility(View view, int event, boolean flag) {
        onViewStateChanged(view, event, flag);
    }

    default void onViewStateChanged(View view, int event, boolean flag) {
        onViewEvent(view, event, flag);
    }
}
