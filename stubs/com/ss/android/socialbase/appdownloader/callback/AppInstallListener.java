// Stand-in for the download library's install listener: what a host extends to give the library its dialogs.
package com.ss.android.socialbase.appdownloader.callback;

import android.content.Context;

public abstract class AppInstallListener {
    public abstract AlertDialogBuilder newDialogBuilder(Context context);
}
