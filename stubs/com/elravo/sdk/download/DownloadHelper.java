// Stand-in for the Noah SDK's download helper (vendor SDK not served): hands the file to the system's download manager.
package com.elravo.sdk.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

public final class DownloadHelper {

    private DownloadHelper() {
    }

    /** Queues {@code url} with the system; false when it can't be queued. */
    public static boolean startDownload(Context context, String url, String title, String description,
                                        String mimeType, Object listener) {
        if (context == null || url == null || url.length() == 0) {
            return false;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return false;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        if (title != null) {
            request.setTitle(title);
        }
        if (description != null) {
            request.setDescription(description);
        }
        if (mimeType != null) {
            request.setMimeType(mimeType);
        }
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        try {
            manager.enqueue(request);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
