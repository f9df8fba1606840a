// Stand-in for the MobAd SDK's store of download records (called members only). No download is recorded in this
// build (the download service does not fetch), so there is nothing to write out.
package com.ixtavio.mobad.cmn.service.record;

import android.content.Context;

public final class DownloadRecordStore {
    private static volatile DownloadRecordStore instance;

    private DownloadRecordStore() {
    }

    public static DownloadRecordStore getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadRecordStore.class) {
                if (instance == null) {
                    instance = new DownloadRecordStore();
                }
            }
        }
        return instance;
    }

    public void flush() {
    }
}
