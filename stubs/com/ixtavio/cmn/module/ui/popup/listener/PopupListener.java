// Stand-in for the SDK class that BasePopupView uses (called members only).
package com.ixtavio.cmn.module.ui.popup.listener;

import android.view.View;
public class PopupListener {
    public void onRightButtonClick(View arg0, int[] arg1) {
    }
    public void onLeftButtonClick(View arg0, int[] arg1) {
    }
}
