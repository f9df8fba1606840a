/*
 * Loads images and preloads downloadable resources through one shared instance that holds an
 * application context and an ImageCache. Callers must run init before anything else; until then
 * every load or preload reports failure or completion at once. A preload runs each task on the
 * thread pool and skips URLs already seen in that batch or already valid in the cache. Other tasks
 * download the body and either buffer it in memory or stream it into the cache, then report a
 * numeric result per URL. After the last task, onAllDone fires and the optional Lockable is
 * released.
 */
package com.ixtavio.mobad.download;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.func.http.HttpHeaders;
import com.ixtavio.cmn.func.http.NetworkFacade;
import com.ixtavio.cmn.func.http.Request2;
import com.ixtavio.cmn.func.http.Response2;
import com.ixtavio.mobad.ReadyWaiter;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.image.preload.Lockable;
import com.ixtavio.mobad.image.preload.Preloader;
import com.ixtavio.mobad.image.preload.Preloader.PreloadCallback;
import com.ixtavio.mobad.image.preload.Preloader.PreloadTask;

import java.io.Closeable;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

public class ResourceManager implements ImageLoader, Preloader {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile ResourceManager instance;
    /**
     * Created by init; methods that use it without a context check depend on init having run
     * first.
     */
    private ImageCache cache;
    private Context context;

    private ResourceManager() {
    }

    /**
     * The fast path returns without locking once the instance exists; the second check inside the
     * lock stops two racing threads from each creating one.
     */
    public static ResourceManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (ResourceManager.class) {
            if (instance != null) {
                return instance;
            }
            ResourceManager rs = new ResourceManager();
            instance = rs;
            return rs;
        }
    }

    /**
     * Close errors are only logged, so cleanup in a finally block cannot replace the real outcome
     * with a new exception.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            }
        }
    }

    /**
     * Reports each URL once: 3 for a non-200 or missing response or a thrown exception, 2 when the
     * digest check fails, and 0 after a complete in-memory read. Bodies without a usable length go
     * to store, which chooses the code from the cache's result.
     */
    private void download(String str, String imageKey, String md5, PreloadCallback preloadCallback) {
        Request2 request = new Request2.Builder().setValue(str).setKey(StringLookup.lookup("", "")).build();
        Response2 response = null;
        BufferedSource buffered = null;
        Buffer danger = null;
        Buffer bufferedSink = null;
        boolean failed = false;
        try {
            response = NetworkFacade.getInstance().execute(this.context, request);
            Logger2.debug(StringLookup.lookup("", ""),
                    StringLookup.lookup("", "") + str + StringLookup.lookup("", "") + response);
            if (response == null || response.code != 200) {
                if (preloadCallback != null) {
                    preloadCallback.onResult(str, 3);
                }
                return;
            }
            long contentLength = response.contentLength;
            HttpHeaders httpHeaders = response.meta;
            // The body is unzipped through GzipSource only when this header exists and matches the
            // looked-up value, ignoring case.
            String encoding = httpHeaders != null ? httpHeaders.get(StringLookup.lookup("", "")) : null;
            boolean headerContains = encoding != null && StringLookup.lookup("", "").equalsIgnoreCase(encoding);
            buffered = Okio.buffer(headerContains ? new GzipSource(Okio.source(response.stream)) : Okio.source(response.stream));
            // An unknown length (0 or negative) or one above 1638400 bytes is not held in memory;
            // the whole stream goes straight to the cache.
            if (contentLength <= 0 || contentLength > 1638400) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                store(str, imageKey, md5, buffered, null, preloadCallback);
                return;
            }
            danger = new Buffer();
            long total = 0L;
            // Reads in chunks of up to 2048 bytes. If the body is longer than declared, for
            // example 2,000,000 bytes behind a declared 1000, the loop ends once total passes
            // 1638400 and falls through to the streaming path.
            do {
                long read = buffered.read(danger, 2048L);
                if (read < 0) {
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    // The digest check runs only when imageKey is non-empty: the hex MD5 of a copy
                    // of the buffer must equal imageKey. Otherwise the data is saved unchecked.
                    if (!TextUtils.isEmpty(imageKey)) {
                        bufferedSink = danger.clone();
                        if (!bufferedSink.md5().hex().equals(imageKey)) {
                            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                            if (preloadCallback != null) {
                                preloadCallback.onResult(str, 2);
                            }
                            return;
                        }
                    }
                    // Success is reported before saveBuffer runs, so a listener can hear 0 before
                    // the data is in the cache.
                    if (preloadCallback != null) {
                        preloadCallback.onResult(str, 0);
                    }
                    this.cache.saveBuffer(str, danger, md5);
                    return;
                }
                total += read;
            } while (total <= 1638400);
            // Over the in-memory limit: the cache writes what was read plus the rest of the stream
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            store(str, imageKey, md5, buffered, danger, preloadCallback);
        } catch (Exception e) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            failed = true;
        } finally {
            closeQuietly(danger);
            closeQuietly(bufferedSink);
            closeQuietly(buffered);
            if (response != null) {
                response.close();
            }
        }
        // Sent after the finally block, so the failure callback comes only once every stream and
        // the response are closed.
        if (failed && preloadCallback != null) {
            preloadCallback.onResult(str, 3);
        }
    }

    /**
     * With a null buffer the cache reads the whole stream. Otherwise it gets the bytes already
     * read and the rest of the stream. A cache result of 0 maps to callback 0, 1 maps to 2, and
     * any other value maps to 3.
     */
    private void store(String str, String imageKey, String md5, BufferedSource bufferedSource, Buffer buffer, PreloadCallback preloadCallback) {
        int writeSource = buffer == null ? this.cache.writeSource(str, bufferedSource, imageKey, md5) : this.cache.writeSource(str, bufferedSource, buffer, imageKey, md5);
        if (writeSource == 0) {
            if (preloadCallback != null) {
                preloadCallback.onResult(str, 0);
            }
        } else if (writeSource == 1) {
            if (preloadCallback != null) {
                preloadCallback.onResult(str, 2);
            }
        } else if (preloadCallback != null) {
            preloadCallback.onResult(str, 3);
        }
    }

    private <T extends PreloadTask> void preloadAll(List<T> list, final PreloadCallback preloadCallback, final Lockable lockable) {
        // One count per task, counted down even for null or skipped tasks, so the final wait is
        // not held up by them.
        final CountDownLatch countDownLatch = new CountDownLatch(list.size());
        // Created for each batch, so duplicate detection only covers URLs within the same list.
        final Set synchronizedSet = Collections.synchronizedSet(new HashSet());
        // If the Lockable does not become ready, no task runs: the lock is released and onAllDone
        // is still delivered.
        if (lockable != null && !ReadyWaiter.waitUntilReady(lockable, 6, 70)) {
            if (lockable != null) {
                lockable.unlock();
            }
            if (preloadCallback != null) {
                preloadCallback.onAllDone();
                return;
            }
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            final PreloadTask task = list.get(i);
            // Chosen by list position, not finish order, so the last task may finish its own work
            // before the others are done.
            final boolean isLast = i == list.size() - 1;
            ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
                @Override
                public void run() {
                    PreloadTask preloadTask = task;
                    if (preloadTask != null) {
                        // When the same URL appears twice, the second task only logs it; no
                        // onStart or onResult is sent for it.
                        if (synchronizedSet.contains(preloadTask.url)) {
                            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + task.url);
                        } else {
                            synchronizedSet.add(task.url);
                            PreloadCallback callback = preloadCallback;
                            if (callback != null) {
                                callback.onStart(task.url);
                            }
                            // A valid cached file reports 1 and makes no network call.
                            if (ResourceManager.this.cache.hasValidFile(task.url, task.imageKey, task.md5)) {
                                PreloadCallback preloadCallback2 = preloadCallback;
                                if (preloadCallback2 != null) {
                                    preloadCallback2.onResult(task.url, 1);
                                }
                            } else {
                                ResourceManager resourceManager = ResourceManager.this;
                                PreloadTask preloadTask2 = task;
                                resourceManager.download(preloadTask2.url, preloadTask2.imageKey, task.md5, preloadCallback);
                            }
                        }
                    }
                    countDownLatch.countDown();
                    // The last task waits for the others before reporting completion
                    if (isLast) {
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                        try {
                            try {
                                // Waits at most 5000 ms for the other tasks. On timeout or
                                // interruption, onAllDone still fires even if downloads are still
                                // running.
                                countDownLatch.await(5000L, TimeUnit.MILLISECONDS);
                            } catch (Exception e) {
                                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
                            }
                            if (preloadCallback != null) {
                                preloadCallback.onAllDone();
                            }
                        } finally {
                            if (lockable != null) {
                                lockable.unlock();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * True only for a non-empty string starting with one of two looked-up prefixes; anything else
     * is handled as a local file.
     */
    private boolean isNetworkUrl(String str) {
        return !TextUtils.isEmpty(str) && (str.startsWith(StringLookup.lookup("", "")) || str.startsWith(StringLookup.lookup("", "")));
    }

    /**
     * Keeps the application context rather than the one passed in, then builds the cache from it.
     * Calling init again replaces the cache.
     */
    public void init(Context context) {
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext;
        this.cache = new ImageCache(applicationContext);
    }

    @Override
    public void loadPartial(String str, String imageKey, int width, int height, ImageLoader.ImageCallback imageCallback) {
        if (this.context == null) {
            if (imageCallback != null) {
                imageCallback.onResult(2, null);
            }
        } else if (isNetworkUrl(str)) {
            this.cache.loadByKey(str, imageKey, width, height, imageCallback);
        } else {
            this.cache.loadFile(str, imageKey, width, height, imageCallback);
        }
    }

    @Override
    public void loadFile(String str, String imageKey, ImageLoader.ImageCallback imageCallback) {
        if (this.context == null) {
            if (imageCallback != null) {
                imageCallback.onResult(2, null);
            }
        } else if (isNetworkUrl(str)) {
            this.cache.loadByKey(str, imageKey, imageCallback);
        } else {
            this.cache.loadFile(str, imageKey, imageCallback);
        }
    }

    public <T extends PreloadTask> void preload(List<T> list, PreloadCallback preloadCallback) {
        preload(list, preloadCallback, null);
    }

    /**
     * A null or empty list, or a missing context, ends at once with onAllDone and leaves the
     * Lockable untouched.
     */
    public <T extends PreloadTask> void preload(List<T> images, PreloadCallback callback, Lockable lockable) {
        if (this.context == null || images == null || images.size() <= 0) {
            if (callback != null) {
                callback.onAllDone();
            }
        } else {
            preloadAll(images, callback, lockable);
        }
    }

    public boolean isCached(String str) {
        return this.cache.exists(str);
    }

    /**
     * Unlike loadPartial, it skips the URL check and always loads by key from the cache.
     */
    public void loadPartialDirect(String url, String imageKey, int width, int height, ImageLoader.ImageCallback callback) {
        if (this.context == null) {
            if (callback != null) {
                callback.onResult(2, null);
            }
        } else {
            this.cache.loadByKey(url, imageKey, width, height, callback);
        }
    }
}
