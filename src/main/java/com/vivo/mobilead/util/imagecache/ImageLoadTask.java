/*
 * Holds the download work for one URL together with the callbacks waiting on it. call() runs on a
 * background executor: if ResourceCache has no primary entry for the URL, it fetches it with
 * HttpRequestTask.executeWithRetry(1), then reads the cached result back as a bitmap or, for
 * suffix-marked URLs, as a File (Android P and above) or as bytes. The caller then passes that
 * result to one of the notify methods. Each notify method posts one invocation per registered
 * callback to TaskExecutor and then empties the list, so a second notify reaches no one. Builder
 * collects the URL and an optional first callback.
 */
package com.vivo.mobilead.util.imagecache;

import app.strings.StringLookup;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.net.HttpRequest;
import com.vivo.mobilead.net.HttpRequestTask;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.Logger2;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.imagecache.loader.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

/**
 * Description : 加载任务
 * <p>
 * PackageName : com.vivo.mobilead.util.imagecache.loader
 */
public class ImageLoadTask implements Callable<LoadResult> {

    Builder request;
    /**
     * A Vector, so each single add or clear is synchronized and addCallback can run from another
     * thread.
     */
    List<LoadCallback> callbacks;

    protected ImageLoadTask(Builder builder) {
        this.request = builder;
        callbacks = new Vector<>();
        // A null callback is skipped, so a task can start with no listeners.
        if (builder.callback != null) {
            callbacks.add(builder.callback);
        }
    }

    @Override
    public LoadResult call() {

        String url = request.url;
        // An empty or null URL is never treated as suffix-marked, but it is still passed to
        // hasPrimary.
        final boolean isAd = !TextUtils.isEmpty(url) && url.endsWith(StringLookup.get("", ""));
        final boolean has = ResourceCache.getInstance().hasPrimary(url);
        LoadResult result = new LoadResult();

        if (!has){
            HttpRequest httpRequest = new HttpRequest(url, null);
            HttpRequestTask task = new HttpRequestTask(httpRequest);
            Object obj = null;
            try {
                // A request exception returns error 40214 at once, without reading the cache.
                obj = task.executeWithRetry(1);
            } catch (RequestException e) {
                Logger2.error(StringLookup.get("", ""), StringLookup.get("", "") + e.getMessage());
                result.error = new VivoAdError(StringLookup.get("", ""), 40214);
                return result;
            }

            // Only a RequestState with ok false counts as failure; any other returned object falls
            // through to the cache read. Both failure paths use code 40214, so callers cannot tell
            // them apart.
            if (obj instanceof HttpRequest.RequestState){
                if (!((HttpRequest.RequestState) obj).ok){
                    result.error = new VivoAdError(StringLookup.get("", ""), 40214);
                    return result;
                }
            }
        }

        // The error stays null on this path, so whatever the cache returns, including null, is
        // delivered as success.
        if (!isAd){
            result.bitmap = ResourceCache.getInstance().getBitmap(url);
        }else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                result.file = ResourceCache.getInstance().getFile(url);
            } else {
                result.bytes = ResourceCache.getInstance().readBytes(url);
            }
        }

        return result;
    }

    public void addCallback(LoadCallback callback) {
        callbacks.add(callback);
    }

    public void notifyBitmap(Bitmap bitmap){

        try {

            // Each callback gets its own runnable on TaskExecutor, so one slow or throwing
            // listener does not hold up the others.
            for (LoadCallback callback : callbacks) {
                if (callback != null){
                    runSafely(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onBitmapLoaded(request.url, bitmap);
                        }
                    });
                }
            }
            // Clearing is safe here because each posted runnable has already captured its
            // callback.
            callbacks.clear();
        } catch (Exception e) {
            // Catches exceptions from the loop itself, such as the Vector being changed while it
            // is iterated.
            Logger2.error(StringLookup.get("", ""), e.getMessage());
        }
    }

    public void notifyFile(final byte[] bytes, final File file){

        try {
            for (LoadCallback callback : callbacks) {
                if (callback != null) {
                    runSafely(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onFileLoaded(request.url, bytes, file);
                        }
                    });
                }
            }
            callbacks.clear();
        } catch (Exception e) {
            Logger2.error(StringLookup.get("", ""), e.getMessage());
        }
    }

    public void notifyError(final VivoAdError error){

        // This loop has no surrounding catch, so an exception from iterating reaches the caller.
        for (LoadCallback callback : callbacks) {

            if (callback != null) {
                runSafely(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        callback.onError(error);
                    }
                });
            }
        }
        callbacks.clear();
    }

    /**
     * Every listener invocation goes through this method, so callbacks never run on the loading
     * thread.
     */
    private void runSafely(SafeRunnable runnable){
        TaskExecutor.getInstance().execute(runnable);
    }

    public static class Builder{
        /**
         * 图片url
         */
        @NonNull
        private String url;

        /**
         * 图片请求回调
         */
        private LoadCallback callback;

        public Builder(String url) {
            setUrl(url);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setCallback(LoadCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Each call returns a new task, and the list starts with the builder's callback if there
         * is one.
         */
        public ImageLoadTask build(){
            return new ImageLoadTask(this);
        }
    }
}
