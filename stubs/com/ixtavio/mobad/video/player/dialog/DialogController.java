// Stand-in for the MobAd SDK's video dialog interface (called members only).
package com.ixtavio.mobad.video.player.dialog;

import android.app.Activity;
import android.view.View;

public interface DialogController {

    void show(Activity activity, View rootView);

    void dismissDialog();

    void setBackKeyListener(BackKeyListener listener);
}
