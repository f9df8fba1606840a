/*
 * Loads one image URL on a background thread, first trying ResourceCache: a decoded bitmap for
 * ordinary URLs, and for URLs ending in the looked-up suffix a File on Android P and above or raw
 * bytes below. A cache hit goes straight to a ResultRunnable on TaskExecutor. On a miss it either
 * posts a WaitingCallbackRunnable when an ImageLoadTask for the URL is already registered in
 * ImageLoader.tasks, or registers a new task and waits up to ten seconds for it on
 * BackgroundExecutor. It then delivers the bitmap, file or error through the task's callbacks, and
 * posts a FinishRunnable to the loader's handler.
 */
package com.vivo.mobilead.util.imagecache;

import app.strings.StringLookup;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.BackgroundExecutor;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.imagecache.loader.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

class ImageLoadRunnable extends SafeRunnable {

    /**
     * These three fields are read by the helper runnables that receive this object.
     */
    final ImageLoader imageLoader;
    final LoadCallback callback;
    final String url;

    ImageLoadRunnable(ImageLoader imageLoader, String url, LoadCallback callback) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {

        // The same suffix test is repeated at dispatch time, so the form read from the cache and
        // the form delivered always match.
        final boolean isAd = url.endsWith(StringLookup.get("", ""));
        Bitmap bitmap = null;
        byte[] bytes = null;
        File file = null;

        if (!isAd){
            bitmap = ResourceCache.getInstance().getBitmap(url);
        }else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                file = ResourceCache.getInstance().getFile(url);
            } else {
                bytes = ResourceCache.getInstance().readBytes(url);
            }
        }

        // A miss only when every form is null; at most one of them can be set above.
        if (bitmap == null && bytes == null && file == null) {

            ImageLoadTask task = ImageLoader.tasks.get(url);
            boolean exist = task != null;

            // Waiting happens only when there is a callback to attach. With a null callback and an
            // existing task, a new task is created and replaces the map entry for this URL.
            if (exist && callback != null) {
                imageLoader.handler.post(new WaitingCallbackRunnable(this));
            } else {
                task = new ImageLoadTask.Builder(url)
                        .setCallback(callback)
                        .build();
                // The task is registered before it is submitted, so later runnables for the same
                // URL find it while it runs.
                ImageLoader.tasks.put(url, task);

                Future future = BackgroundExecutor.submit(task);

                LoadResult result;
                try {
                    // Blocks this background thread for at most 10000 ms; a timeout throws and
                    // lands in the catch below.
                    result = (LoadResult) future.get(10000L, TimeUnit.MILLISECONDS);
                    VivoAdError error = result.error;
                    if (error == null) {
                        if (!url.endsWith(StringLookup.get("", ""))) {
                            task.notifyBitmap(result.bitmap);
                        } else {
                            // Both values are passed; call() fills only the one matching the API
                            // level.
                            task.notifyFile(result.bytes, result.file);
                        }
                    } else {
                        task.notifyError(error);
                    }
                } catch (Exception e) {
                    // Any failure, such as a timeout, an interruption or an exception inside
                    // call(), is reported as error 402110.
                    if (task != null) {
                        task.notifyError(new VivoAdError(StringLookup.get("", ""), 402110));
                    }
                } finally {
                    // Posted on every path, whether the load succeeded, failed or timed out.
                    imageLoader.handler.post(new FinishRunnable(this));
                }
            }
        } else {

            // A cache hit never touches the task map.
            TaskExecutor.getInstance().execute(
                    new ResultRunnable(this, bytes, file, bitmap));
        }
    }
}
