// Stand-in for the MobAd template engine's click listener of a template ad view: a click with its touch area
// (down x, y, up x, y); the other gestures are no-ops until written.
package com.ixtavio.mobad.template.view2;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int[] location);

    default void onViewBounds(View view, int[] location) {
    }

    default void onViewPress(View view, int[] location) {
    }

    default void onViewSwipe(View view, int[] location) {
    }

    default void onViewLongPress(View view, int[] location) {
    }

    default void onViewTap(View view, int[] location) {
    }
}
