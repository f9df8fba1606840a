// Stand-in for the SDK's toast controller base that ToastManager extends: it holds the context and the host's
// listener from the ToastConfig.
package com.ixtavio.cmn.module.ui.toast;

import android.content.Context;
import android.view.View;

import com.ixtavio.cmn.module.ui.toast.presenter.ToastConfig;

public abstract class BaseToastController {
    protected final Context context;
    protected final ToastConfig.Listener listener;

    public BaseToastController(Context context, ToastConfig config) {
        this.context = context;
        this.listener = config != null && config.listener != null ? config.listener : new ToastConfig.Listener() {
        };
    }

    public abstract void resume();

    public abstract void enqueue(String text, boolean persistent, Object... args);

    public abstract void forwardViewIds(View from, int[] viewIds, String text, Object... args);

    public abstract void forwardViewEvent(View from, int[] viewIds, String text, Object... args);

    public abstract void dismiss();
}
