// Stand-in for the common library's obfuscated confirm dialog (g's permission check shows it): a shows the title,
// message and button text and tells the listener when the button is pressed.
package com.ixtavio.cmn.module.ui.b;

import android.app.Activity;
import android.app.AlertDialog;

public class a_2 {
    private final Activity activity;

    public interface Listener {
        void onConfirm();
    }

    public a_2(Activity activity) {
        this.activity = activity;
    }

    public void a(String title, String message, String button, final Listener listener) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(button, (dialog, which) -> listener.onConfirm()).show();
    }
}
