// Stand-in for the SDK's download policy: where a download is saved and under which name.
package com.ixtavio.mobad.download;

import android.content.Context;

public interface DownloadPolicy {
    String getDirectory(Context context);

    String getFileName(String url);
}
