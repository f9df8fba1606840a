// Stand-in for the vivo ad SDK's dialog listener holder: holds the app's listener weakly so a dialog doesn't keep it.
package com.vivo.mobilead.listener;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public class ShowListenerWrapper<T extends DialogInterface.OnShowListener> implements DialogInterface.OnShowListener {
    private final WeakReference<T> ref;

    public ShowListenerWrapper(T listener) {
        this.ref = new WeakReference<T>(listener);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        T listener = ref.get();
        if (listener != null) {
            listener.onShow(dialog);
        }
    }
}
