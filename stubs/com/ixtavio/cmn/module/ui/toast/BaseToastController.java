// Stand-in for the SDK class that ToastManager uses (called members only).
package com.ixtavio.cmn.module.ui.toast;

import android.view.View;
import com.ixtavio.cmn.module.ui.toast.presenter.ToastConfig;
import android.content.Context;
public class BaseToastController {
    public BaseToastController(Context arg0, ToastConfig arg1) {
    }
    public void resume() {
    }
    public void enqueue(String text, boolean persistent, Object... args) {
    }
    public void forwardViewIds(View from, int[] viewIds, String text, Object... args) {
    }
    public void forwardViewEvent(View from, int[] viewIds, String text, Object... args) {
    }
    public void dismiss() {
    }
}
