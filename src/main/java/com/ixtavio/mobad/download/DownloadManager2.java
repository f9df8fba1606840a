/*
 * Tracks downloads by URL and exposes them through an app-wide singleton. It runs them through a
 * DownloadProxy and forwards the proxy's listener events to one optional DownloadCallback.
 * startDownload builds a resumable, notification-free request and records it by URL before
 * starting it. DownloadEventRelay forwards only events whose URL is still recorded, and the
 * recorded entry is dropped once success or completion is reported. Setup runs once: either an
 * explicit init or the first public operation, which falls back to init with default values.
 */
package com.ixtavio.mobad.download;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixtavio.cmn.an.h.network.NetworkUtil;
import com.ixtavio.cmn.an.e.file.FileUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.func.dl.DownloadProxy;
import com.ixtavio.cmn.func.dl.base.DownloadConfig;
import com.ixtavio.cmn.func.dl.base.DownloadListener;
import com.ixtavio.cmn.func.dl.base.DownloadRequest;
import com.ixtavio.cmn.func.dl.base.DownloadResponse;
import com.ixtavio.cmn.func.dl.base.exception.DlException;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadManager2 {

    /**
     * Lock object used only to serialise the first creation of sInstance.
     */
    private static final byte[] sLock = new byte[0];

    /**
     * One request per URL; starting the same URL again replaces the stored request, and the relay
     * ignores events for URLs no longer in this map.
     */
    private ConcurrentHashMap<String, DownloadRequest> requests = new ConcurrentHashMap<>();
    private Context appContext;
    private DownloadPolicy defaultPolicy;
    private DownloadPolicy customPolicy;
    /**
     * Starts false and is only ever set to true, by startDownload or pause; once true, every later
     * request is built with mobile data allowed.
     */
    private boolean mobileAllowed = false;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private volatile static DownloadManager2 sInstance;
    private DownloadProxy downloader;
    private DownloadEventRelay relayListener;
    /**
     * Set by the first init call, so configuration, policy and callback are applied exactly once.
     */
    private AtomicBoolean started = new AtomicBoolean(false);
    private DownloadCallback callback;

    /**
     * A null context returns at once and leaves every field null; otherwise the application
     * context is kept rather than the one passed in.
     */
    private DownloadManager2(Context context) {
        if (context == null) {
            return;
        }
        this.appContext = context.getApplicationContext();
        this.defaultPolicy = new NodeTreeWrapper();
        this.downloader = new DownloadProxy(this.appContext);
        this.relayListener = new DownloadEventRelay();
    }

    /**
     * Double-checked creation, so only the context given on the very first call is used and
     * contexts passed later are ignored.
     */
    public static DownloadManager2 getInstance(Context context) {
        if (null == sInstance) {
            synchronized (sLock) {
                if (null == sInstance) {
                    sInstance = new DownloadManager2(context);
                }
            }
        }
        return sInstance;
    }

    // Initialises with default settings if init was not called yet.
    private void ensureStarted() {
        if (this.started.get()) {
            return;
        }
        // Three threads, the default policy and no callback; because init applies only once, a
        // later init call can no longer add a callback or custom policy.
        this.init(3, null, null);
    }

    /**
     * Empty paths are skipped; the directory is created only when the path is not already a
     * directory.
     */
    private void ensureDirectory(String path) {
        if (StringUtils2.isEmpty(path)) {
            return;
        }
        boolean isDir = FileUtils.isDirectoryPath(path);
        if (!isDir) {
            FileUtils.createDirectories(path);
        }
    }

    private void removeRequest(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.requests.remove(url);
    }

    /**
     * Returns the new request's id, or -1 for an empty URL or when any step throws (the exception
     * is logged, not rethrown).
     */
    public int startDownload(final String url, String cFileName) {
        if (TextUtils.isEmpty(url)) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return -1;
        }
        try {
            ensureStarted();
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + url);
            if (!this.mobileAllowed && !StringLookup.lookup("", "").equalsIgnoreCase(NetworkUtil.getNetworkName(this.appContext))) {
                this.mobileAllowed = true;
            }
            // getPolicy is asked on each call, so directory and file name come from the custom
            // policy when one was given to init.
            DownloadRequest.Builder builder = new DownloadRequest.Builder(url)
                    .setAllowMobile(this.mobileAllowed)
                    .setDirPath(getPolicy().getDirectory(this.appContext))
                    .setFileName(getPolicy().getFileName(url))
                    .setShowNotification(false).setResumable(true);
            // An empty custom file name is not passed on, leaving the policy's file name in
            // effect.
            if (!TextUtils.isEmpty(cFileName)) {
                builder.setCustomFileName(cFileName);
            }
            DownloadRequest request = builder.build(this.appContext);
            // Stored before start so that listener events raised for this request already pass
            // isTracked.
            requests.put(url, request);
            downloader.start(request);
            // onStart is posted to the main looper; callback is read again when the Runnable runs.
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onStart(url);
                        }
                    }
                });
            }
            return request.id;
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
        return -1;
    }

    /**
     * A non-null custom policy from init wins; otherwise the default policy is used.
     */
    public DownloadPolicy getPolicy() {
        return customPolicy != null ? customPolicy : defaultPolicy;
    }

    /**
     * compareAndSet makes only the first call take effect; later calls are silently ignored,
     * including their policy and callback. On that first call it creates the policy directory,
     * configures progress reporting and thread count, and registers the relay.
     */
    public void init(int threadCount, DownloadPolicy downloadPolicy, DownloadCallback callback) {
        if (this.started.compareAndSet(false, true)) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            this.customPolicy = downloadPolicy;
            this.callback = callback;
            ensureDirectory(getPolicy().getDirectory(this.appContext));
            DownloadConfig config = new DownloadConfig();
            config.setThreadCount(threadCount)
                    .setProgressEnabled(true)
                    .setProgressInterval(0.005F, 1000, 524288);
            downloader.setConfig(config);
            downloader.addListener(this.relayListener);
        }
    }

    /**
     * Stops the stored request through the downloader and also allows mobile data for every later
     * request; unknown URLs are logged past and ignored.
     */
    public void pause(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        } else {
            ensureStarted();
            this.mobileAllowed = true;
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + url);
            DownloadRequest request = this.requests.get(url);
            if (request != null) {
                this.downloader.stop(request);
            }
        }
    }

    /**
     * Detaches the relay so no further callbacks fire; since started stays true, init will not
     * register it again. Failures are only logged.
     */
    public void unregisterListener() {
        try {
            downloader.removeListener(this.relayListener);
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
    }

    /**
     * An unknown URL does nothing, and the request stays in the map either way.
     */
    public void cancel(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        } else {
            ensureStarted();
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + url);
            DownloadRequest request = requests.get(url);
            if (request != null) {
                downloader.pause(request);
            }
        }
    }

    /**
     * Resumes only a request stored by startDownload; unknown URLs are ignored.
     */
    public void resume(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        } else {
            ensureStarted();
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + url);
            DownloadRequest request = requests.get(url);
            if (request != null) {
                downloader.resume(request);
            }
        }
    }

    /**
     * Starts the stored request object again; unlike startDownload it posts no onStart and returns
     * no id.
     */
    public void restart(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        } else {
            ensureStarted();
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + url);
            DownloadRequest request = requests.get(url);
            if (request != null) {
                downloader.start(request);
            }
        }
    }


    /**
     * Only onStart is posted to the main looper; all other methods are called directly inside the
     * relay's listener methods, on whatever thread delivers them.
     */
    public interface DownloadCallback {
        void onStart(String url);

        void onPause(String url, long current, long len);

        void onResume(String url, long current, long len);

        void onError(String url, int code, long current, long len);

        void onCancel(String url);

        void onSuccess(String url, long current, long len);

        void onProgress(String url, long current, long len);

        void onComplete(String url, String filePath);
    }

    /**
     * Every forwarding method first checks isTracked, and then needs a non-null callback (and
     * usually a non-null response) before calling out.
     */
    private class DownloadEventRelay implements DownloadListener {

        /**
         * True only for a non-null request with a non-empty URL that is still a key in requests.
         */
        private boolean isTracked(DownloadRequest request) {
            return request != null && !TextUtils.isEmpty(request.url) && requests.containsKey(request.url);
        }

        @Override
        public void notifyProgress(DownloadRequest request, DownloadResponse response) {
            if (isTracked(request)) {
                if (callback != null && response != null) {
                    callback.onProgress(request.url, response.downloadedSize, response.totalLength);
                }
            }
        }

        @Override
        public void notifyError(DownloadRequest request, DownloadResponse response, DlException e) {
            // Logged before the tracking check, so errors for untracked requests still appear in
            // the log.
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + e);
            if (isTracked(request)) {
                // A null exception or response drops the event without any callback.
                if (callback != null && response != null && e != null) {
                    // Error code 1013 is passed on as a cancellation.
                    if (e.getCode() == 1013) {
                        callback.onCancel(request.url);
                    } else {
                        callback.onError(request.url, e.getCode(), response.downloadedSize, response.totalLength);
                    }
                }
            }
        }

        @Override
        public void notifyPaused(DownloadRequest request, DownloadResponse response) {
            if (isTracked(request)) {
                if (callback != null && response != null) {
                    callback.onPause(request.url, response.downloadedSize, response.totalLength);
                }
            }
        }

        @Override
        public void notifyCanceled(DownloadRequest request, DownloadResponse response) {
            if (isTracked(request)) {
                if (callback != null && response != null) {
                    callback.onPause(request.url, response.downloadedSize, response.totalLength);
                }
            }
        }

        /**
         * Forwarded to the callback as onResume, with the current downloaded and total sizes.
         */
        @Override
        public void notifyConnected(DownloadRequest request, DownloadResponse response) {
            if (isTracked(request)) {
                if (callback != null && response != null) {
                    callback.onResume(request.url, response.downloadedSize, response.totalLength);
                }
            }
        }

        @Override
        public void notifyStart(DownloadRequest request, DownloadResponse response) {
            // startDownload reports the start itself
        }

        /**
         * The entry is removed only inside the callback and response check, so with no callback
         * the URL stays tracked after success.
         */
        public void onSucceeded(DownloadRequest request, DownloadResponse response) {
            if (isTracked(request)) {
                if (callback != null && response != null) {
                    callback.onSuccess(request.url, response.downloadedSize, response.totalLength);
                    removeRequest(request.url);
                }
            }
        }

        @Override
        public void notifyCompleted(DownloadRequest request, DownloadResponse response) {
            // Logged before the tracking check.
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            if (isTracked(request)) {
                if (callback != null) {
                    // The path is savePath, separator, fileName, for example "/data/dl" and
                    // "a.apk" give "/data/dl/a.apk"; it stays null if either part is empty.
                    String filePath = null;
                    if (request != null && !TextUtils.isEmpty(request.savePath) && !TextUtils.isEmpty(request.fileName)) {
                        filePath = request.savePath + File.separator + request.fileName;
                    }
                    callback.onComplete(request.url, filePath);
                    // As in onSucceeded, removal happens only when a callback exists.
                    removeRequest(request.url);
                }
            }
        }
    }
}
