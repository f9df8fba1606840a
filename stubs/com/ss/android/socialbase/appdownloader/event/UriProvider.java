// Stand-in for the download library's file URI provider, which a host app may set.
package com.ss.android.socialbase.appdownloader.event;

import android.net.Uri;

public interface UriProvider {
    Uri getUriForFile(int downloadId, String authority, String path);
}
