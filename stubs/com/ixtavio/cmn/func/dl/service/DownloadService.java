// Stand-in for the download engine's service: hosts the downloader that DownloadRemoteManager hands requests to.
package com.ixtavio.cmn.func.dl.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixtavio.cmn.func.dl.base.DownloadEnvironment;

public class DownloadService extends Service {
    private static DownloadEnvironment environment;

    static synchronized DownloadEnvironment environment(android.content.Context context) {
        if (environment == null) {
            environment = new DownloadEnvironment(context);
        }
        return environment;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        environment(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
