/*
 * Picks the downloader that does the work and forwards every Downloader call to it unchanged. When
 * a service class is given and it is a DownloadService subtype, downloads go through a
 * DownloadRemoteManager bound to that class; otherwise, or if building that manager fails, a
 * DownloadEnvironment runs them in this process. The choice is made once, in the constructor, and
 * then never changes.
 */
package com.ixtavio.cmn.func.dl;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.func.dl.base.DownloadConfig;
import com.ixtavio.cmn.func.dl.base.DownloadEnvironment;
import com.ixtavio.cmn.func.dl.base.DownloadListener;
import com.ixtavio.cmn.func.dl.base.DownloadRequest;
import com.ixtavio.cmn.func.dl.base.Downloader;
import com.ixtavio.cmn.func.dl.service.DownloadRemoteManager;
import com.ixtavio.cmn.func.dl.service.DownloadService;

public final class DownloadProxy implements Downloader {
    /**
     * Chosen once by the constructor; every interface method below calls through it.
     */
    private Downloader delegate;

    public DownloadProxy(Context context) {
        this(context, null);
    }

    /**
     * Any class that is null or not assignable to DownloadService falls through to the in-process
     * DownloadEnvironment that the finally block creates.
     */
    public DownloadProxy(Context context, Class clz) {
        // This return comes before the try, so its finally block does not run for a null context.
        if (context == null) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }
        try {
            if (clz != null && DownloadService.class.isAssignableFrom(clz)) {
                // The application context is passed rather than the caller's context.
                delegate = new DownloadRemoteManager(context.getApplicationContext(), clz);
            }
        } catch (NoClassDefFoundError defFoundError) {
            // Caught apart from other throwables and logged without the error object; the finally
            // block then falls back to in-process downloading.
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        } catch (Throwable throwable) {
            // Any other failure is logged with its throwable, and the finally block still supplies
            // a DownloadEnvironment.
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), throwable);
        } finally {
            // Without a usable remote service, download in this process
            if (delegate == null) {
                delegate = new DownloadEnvironment(context);
            }
        }
    }

    @Override
    public final void setConfig(final DownloadConfig config) {
        delegate.setConfig(config);
    }

    @Override
    public final void start(final DownloadRequest request) {
        delegate.start(request);
    }

    @Override
    public final void addListener(final DownloadListener listener) {
        delegate.addListener(listener);
    }

    @Override
    public final void stop(final DownloadRequest request) {
        delegate.stop(request);
    }

    @Override
    public final void removeListener(final DownloadListener listener) {
        delegate.removeListener(listener);
    }

    @Override
    public final void pause(final DownloadRequest request) {
        delegate.pause(request);
    }

    @Override
    public final void resume(final DownloadRequest request) {
        delegate.resume(request);
    }
}
