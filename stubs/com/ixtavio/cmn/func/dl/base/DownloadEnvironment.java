// Stand-in for the download engine's in-process downloader: holds the settings, the listeners, the thread
// pools and the connection factory, and hands requests to the first commit's DownloadManager2.
package com.ixtavio.cmn.func.dl.base;

import android.content.Context;

import com.ixtavio.cmn.func.dl.base.connection.ConnectionFactory;
import com.ixtavio.cmn.func.dl.base.connection.HttpConnection;
import com.ixtavio.cmn.func.dl.base.dispatch.DownloadManager2;
import com.ixtavio.cmn.func.dl.base.executor.ThreadPools;
import com.ixtavio.cmn.func.dl.base.prepare.DownloadTask;
import com.ixtavio.cmn.func.dl.base.state.CallbackDispatcher;

public class DownloadEnvironment implements Downloader {
    private final Context context;
    private final CallbackDispatcher dispatcher = new CallbackDispatcher();
    private final ConnectionFactory connectionFactory = new HttpConnection.Factory();
    private DownloadConfig config = new DownloadConfig();
    private ThreadPools threadPools;
    private DownloadManager2 manager;

    public DownloadEnvironment(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private synchronized DownloadManager2 manager() {
        if (manager == null) {
            manager = new DownloadManager2(this);
        }
        return manager;
    }

    public Context getContext() {
        return context;
    }

    public CallbackDispatcher getCallbackDispatcher() {
        return dispatcher;
    }

    public DownloadConfig getConfig() {
        return config;
    }

    public ConnectionFactory getConnectionFactory() {
        return connectionFactory;
    }

    public int getThreadCount() {
        return config.threadCount;
    }

    public synchronized ThreadPools getThreadPools() {
        if (threadPools == null) {
            threadPools = new ThreadPools(config.maxDownloadCount);
        }
        return threadPools;
    }

    public long getSpeedLimit() {
        return (long) (config.progressRatio * 1000);
    }

    public long getSpeedWindow() {
        return config.progressEnabled ? config.progressIntervalMs : Long.MAX_VALUE;
    }

    public long getSpeedThreshold() {
        return config.progressEnabled ? config.progressBytes : Long.MAX_VALUE;
    }

    @Override
    public void setConfig(DownloadConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    @Override
    public void start(DownloadRequest request) {
        manager().enqueue(request, false);
    }

    @Override
    public void resume(DownloadRequest request) {
        manager().enqueue(request, true);
    }

    @Override
    public void pause(DownloadRequest request) {
        DownloadTask task = request == null ? null : manager().tasks.get(request.id);
        if (task != null) {
            task.pause();
        }
    }

    @Override
    public void stop(DownloadRequest request) {
        DownloadTask task = request == null ? null : manager().tasks.get(request.id);
        if (task != null) {
            task.cancel();
        }
    }

    @Override
    public void addListener(DownloadListener listener) {
        if (listener != null && !dispatcher.listeners.contains(listener)) {
            dispatcher.listeners.add(listener);
        }
    }

    @Override
    public void removeListener(DownloadListener listener) {
        dispatcher.listeners.remove(listener);
    }
}
