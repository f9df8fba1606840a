// Stand-in for the SDK's toast window: the view is added to the window manager when shown, removed when cancelled.
package com.ixtavio.cmn.module.ui.toast.presenter;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

public class ToastPresenter {
    protected final Context context;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private View view;
    private boolean shown;

    public ToastPresenter(Context context) {
        this.context = context;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public void setView(View view) {
        this.view = view;
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return params;
    }

    public void setGravity(int gravity, int x, int y) {
        params.gravity = gravity;
        params.x = x;
        params.y = y;
    }

    /** 0 short, 1 long: the toast manager hides it itself. */
    public void setDuration(int duration) {
    }

    public void show() {
        if (view == null || shown) {
            return;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.addView(view, params);
        shown = true;
    }

    public void cancel() {
        if (view == null || !shown) {
            return;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.removeView(view);
        shown = false;
    }
}
