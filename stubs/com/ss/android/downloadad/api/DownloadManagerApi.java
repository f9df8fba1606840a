// Stand-in for the ad download API's download manager: show the download dialog, open, act on and check a download,
// handle a market link.
package com.ss.android.downloadad.api;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;

public interface DownloadManagerApi {
    Dialog showDownloadDialog(Context context, String from, boolean isInfoFlow, DownloadModel model, DownloadEventConfig eventConfig,
                              DownloadController controller, DownloadStatusChangeListener listener, int autoOpen);

    Dialog showDownloadDialog(Context context, String from, boolean isInfoFlow, DownloadModel model, DownloadEventConfig eventConfig,
                              DownloadController controller, DownloadStatusChangeListener listener, int autoOpen,
                              IDownloadButtonClickListener buttonClickListener);

    boolean openDownload(Context context, long downloadId, String openUrl, DownloadStatusChangeListener listener, int autoOpen);

    boolean performAction(long downloadId, int action);

    boolean isDownloadExists(long downloadId);

    boolean handleUri(Context context, Uri uri, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller);

    boolean handleUri(Context context, Uri uri, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller,
                      IDownloadButtonClickListener buttonClickListener);
}
