// Stand-in for the vivo ad SDK's stream download helper: downloads nothing, so no event comes.
package com.vivo.mobilead.util.download;

import android.app.Activity;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.Logger2;

public final class StreamDownloadHelper {
    private StreamDownloadHelper() {
    }

    public static void register(AdModel ad, StreamDownloadListener listener) {
        Logger2.debug("StreamDownload", "listening");
    }

    public static void handleEvent(StreamDownloadEvent event, AdModel ad, Activity activity) {
        Logger2.debug("StreamDownload", "state " + event.state + " " + event.packageName);
    }
}
