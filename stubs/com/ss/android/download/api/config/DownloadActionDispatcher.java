// Stand-in for the download API's host handler of an ad's download actions.
package com.ss.android.download.api.config;

import android.content.Context;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

public interface DownloadActionDispatcher {
    void dispatch(Context context, DownloadModel model, DownloadController controller, DownloadEventConfig eventConfig,
                  String packageName, String tag);
}
