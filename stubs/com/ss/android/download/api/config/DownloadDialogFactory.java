// Stand-in for the download API's dialog maker: the library's system AlertDialog from the dialog model.
package com.ss.android.download.api.config;

import android.app.Dialog;

import com.ss.android.download.api.model.dialog.DialogBuilder;
import com.ss.android.downloadlib.addownload.DownloadComponents;

public class DownloadDialogFactory {

    public Dialog createDialog(DialogBuilder model) {
        return DownloadComponents.getDialogHelper().createDialog(model);
    }

    public Dialog showAlertDialog(DialogBuilder model) {
        Dialog dialog = createDialog(model);
        if (dialog != null) {
            dialog.show();
        }
        return dialog;
    }
}
