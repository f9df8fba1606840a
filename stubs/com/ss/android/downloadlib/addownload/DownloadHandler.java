// Stand-in for the ad download library's handler of one ad download: what a host binds to it and asks of it.
package com.ss.android.downloadlib.addownload;

import android.content.Context;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;

public interface DownloadHandler {
    DownloadHandler bindContext(Context context);

    DownloadHandler bindStatusListener(int id, DownloadStatusChangeListener listener);

    DownloadHandler bindModel(DownloadModel model);

    DownloadHandler bindEventConfig(DownloadEventConfig config);

    DownloadHandler bindController(DownloadController controller);

    DownloadHandler setItemClickListener(OnItemClickListener listener);

    DownloadHandler setButtonClickListener(IDownloadButtonClickListener listener);

    DownloadHandler setExtraUrl(String url);

    DownloadHandler selectModel(long id);

    void onBind();

    boolean removeListener(int id);

    void continueAfterCompliance(int type);

    void cancelDownload(boolean manual);

    void releaseModel();

    boolean isStarted();

    long getIdleTime();
}
