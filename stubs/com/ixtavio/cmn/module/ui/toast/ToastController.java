// Stand-in for the SDK's toast card callback; ToastManager writes the card's clicks as forwardViewIds and
// forwardViewEvent, and the card's click names pass on to them.
package com.ixtavio.cmn.module.ui.toast;

import android.view.View;
import android.widget.ImageView;

public interface ToastController {
    void forwardViewIds(View from, int[] viewIds, String text, Object... args);

    void forwardViewEvent(View from, int[] viewIds, String text, Object... args);

    default void onCardClick(View view, int[] position, String pkgName) {
        forwardViewIds(view, position, pkgName);
    }

    default void onIconClick(ImageView view, int[] position, String pkgName) {
        forwardViewEvent(view, position, pkgName);
    }
}
