// Stand-in for the download library's built dialog.
package com.ss.android.socialbase.appdownloader.api;

public interface AlertDialogHandle {
    void show();

    boolean isShowing();
}
