// Stand-in for the download library's shown dialog as its install listener hands it out.
package com.ss.android.socialbase.appdownloader.callback;

public interface AlertDialogHandle {
    void show();

    boolean isDialogShowing();
}
