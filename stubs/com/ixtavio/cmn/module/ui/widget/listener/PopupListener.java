// Stand-in for the SDK's popup button listener under the names WebPageView implements: the popup's
// onLeftButtonClick/onRightButtonClick pass on to onLeftClick/onRightClick.
package com.ixtavio.cmn.module.ui.widget.listener;

import android.view.View;

public class PopupListener extends com.ixtavio.cmn.module.ui.popup.listener.PopupListener {
    @Override
    public void onLeftButtonClick(View v, int[] location) {
        onLeftClick(v, location);
    }

    @Override
    public void onRightButtonClick(View v, int[] location) {
        onRightClick(v, location);
    }

    public void onLeftClick(View v, int[] location) {
    }

    public void onRightClick(View v, int[] location) {
    }
}
