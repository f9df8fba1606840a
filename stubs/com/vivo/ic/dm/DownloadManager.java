// Stand-in for the vivo download manager's entry: it is inited once the host hands it a context.
package com.vivo.ic.dm;

import android.content.Context;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private Context context;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isInit() {
        return context != null;
    }

    public Context getContext() {
        return context;
    }
}
