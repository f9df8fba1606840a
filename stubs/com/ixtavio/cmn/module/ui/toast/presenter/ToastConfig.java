// Stand-in for the SDK's toast settings: the host's listener for the toast's events.
package com.ixtavio.cmn.module.ui.toast.presenter;

import android.view.View;

public class ToastConfig {
    public interface Listener {
        default void forwardViewIds(View from, int[] viewIds, String text, Object... args) {
        }

        default void dispatchView(View view, String text, Object... args) {
        }

        default void forwardViewEvent(View from, int[] viewIds, String text, Object... args) {
        }
    }

    public Listener listener;
}
