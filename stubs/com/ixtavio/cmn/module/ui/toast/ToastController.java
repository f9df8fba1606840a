// Stand-in for the SDK class that ActionCard uses (called members only).
package com.ixtavio.cmn.module.ui.toast;

import android.widget.ImageView;
import android.view.View;
public interface ToastController {
    void onCardClick(View arg0, int[] arg1, String arg2);
    void onIconClick(ImageView arg0, int[] arg1, String arg2);
}
