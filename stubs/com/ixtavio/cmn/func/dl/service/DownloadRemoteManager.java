// Stand-in for the download engine's client of its service: starts the service and hands each call to the
// downloader it hosts.
package com.ixtavio.cmn.func.dl.service;

import android.content.Context;
import android.content.Intent;

import com.ixtavio.cmn.func.dl.base.DownloadConfig;
import com.ixtavio.cmn.func.dl.base.DownloadEnvironment;
import com.ixtavio.cmn.func.dl.base.DownloadListener;
import com.ixtavio.cmn.func.dl.base.DownloadRequest;
import com.ixtavio.cmn.func.dl.base.Downloader;

public class DownloadRemoteManager implements Downloader {
    private final DownloadEnvironment environment;

    public DownloadRemoteManager(Context context, Class<?> serviceClass) {
        context.startService(new Intent(context, serviceClass));
        environment = DownloadService.environment(context);
    }

    @Override
    public void setConfig(DownloadConfig config) {
        environment.setConfig(config);
    }

    @Override
    public void start(DownloadRequest request) {
        environment.start(request);
    }

    @Override
    public void addListener(DownloadListener listener) {
        environment.addListener(listener);
    }

    @Override
    public void stop(DownloadRequest request) {
        environment.stop(request);
    }

    @Override
    public void removeListener(DownloadListener listener) {
        environment.removeListener(listener);
    }

    @Override
    public void pause(DownloadRequest request) {
        environment.pause(request);
    }

    @Override
    public void resume(DownloadRequest request) {
        environment.resume(request);
    }
}
