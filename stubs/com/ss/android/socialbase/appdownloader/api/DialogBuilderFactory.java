// Stand-in for the download library's dialog builder factory, which a host app may set.
package com.ss.android.socialbase.appdownloader.api;

import android.content.Context;

public interface DialogBuilderFactory {
    AlertDialogBuilder createBuilder(Context context);
}
