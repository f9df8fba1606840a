// Stand-in for the download library's dialog builder as its install listener hands it out.
package com.ss.android.socialbase.appdownloader.callback;

import android.content.DialogInterface;

public interface AlertDialogBuilder {
    AlertDialogBuilder setTitle(int title);

    AlertDialogBuilder setMessage(String message);

    AlertDialogBuilder setPositiveButton(int title, DialogInterface.OnClickListener listener);

    AlertDialogBuilder setNegativeButton(int title, DialogInterface.OnClickListener listener);

    AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener);

    AlertDialogBuilder setCanceledOnTouchOutside(boolean cancel);

    AlertDialogHandle create();
}
