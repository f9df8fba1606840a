// Stand-in for the download API's dialog listener.
package com.ss.android.download.api.model.dialog;

import android.content.DialogInterface;

public interface DialogListener {
    void onPositiveClick(DialogInterface dialog);

    void onNegativeClick(DialogInterface dialog);

    void onCancel(DialogInterface dialog);
}
