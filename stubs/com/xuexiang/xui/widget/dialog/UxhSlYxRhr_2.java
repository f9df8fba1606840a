// Stand-in for XUI's dialog loader: shows a confirm dialog with two buttons.
package com.xuexiang.xui.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public final class UxhSlYxRhr_2 {
    private static final UxhSlYxRhr_2 INSTANCE = new UxhSlYxRhr_2();

    private UxhSlYxRhr_2() {
    }

    public static UxhSlYxRhr_2 i6tOXpJ() {
        return INSTANCE;
    }

    /** Confirm dialog: message, positive button and its listener, negative button and its listener. */
    public Dialog UxhSlYxRhr(Context context, String content, String positiveText,
                             DialogInterface.OnClickListener positiveListener, String negativeText,
                             DialogInterface.OnClickListener negativeListener) {
        // a button without a word gets the platform's
        if (positiveText == null || positiveText.isEmpty()) {
            positiveText = context.getString(android.R.string.ok);
        }
        if (negativeText == null || negativeText.isEmpty()) {
            negativeText = context.getString(android.R.string.cancel);
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(content)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .create();
        dialog.show();
        return dialog;
    }
}
