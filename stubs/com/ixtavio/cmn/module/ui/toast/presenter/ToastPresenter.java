// Stand-in for the SDK class that ToastManager uses (called members only).
package com.ixtavio.cmn.module.ui.toast.presenter;

import android.view.WindowManager;
import android.view.View;
public class ToastPresenter {
    public void setView(View arg0) {
    }
    public WindowManager.LayoutParams getLayoutParams() { return null;
    }
    public void setGravity(int arg0, int arg1, int arg2) {
    }
    public void setDuration(int arg0) {
    }
    public void show() {
    }
    public void cancel() {
    }
}
