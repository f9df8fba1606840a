// Stand-in for the download library's dialog builder.
package com.ss.android.socialbase.appdownloader.api;

import android.content.DialogInterface;

public interface AlertDialogBuilder {
    AlertDialogBuilder setTitle(int titleId);

    AlertDialogBuilder setMessage(String message);

    AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener);

    AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener);

    AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener);

    AlertDialogBuilder setCancelable(boolean cancelable);

    AlertDialogHandle create();
}
