/*
 * Process-wide entry point for image loading. getInstance creates a single instance lazily; its
 * constructor starts a HandlerThread whose Looper backs the handler used by ImageLoadRunnable.
 * load rejects empty URLs with error 40219 delivered through TaskExecutor and hands every other
 * URL to BackgroundExecutor. The static tasks map keys in-flight ImageLoadTask objects by URL, so
 * concurrent loads of the same URL can find each other.
 */
package com.vivo.mobilead.util.imagecache;

import app.strings.StringLookup;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.BackgroundExecutor;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.imagecache.loader.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {

    /**
     * 按url存放的加载任务
     */
    static ConcurrentHashMap<String, ImageLoadTask> tasks = new ConcurrentHashMap<>();

    /**
     * 线程
     */
    private HandlerThread workerThread = new HandlerThread(StringLookup.get("", ""));
    /**
     * Assigned only after the thread has started, because getLooper waits until the thread's
     * Looper is ready.
     */
    Handler handler;

    private ImageLoader() {
        workerThread.start();
        handler = new Handler(workerThread.getLooper());
    }

    private static volatile ImageLoader instance;

    public static ImageLoader getInstance() {

        // Double-checked locking on a volatile field, so other threads never see a partly built
        // instance.
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }

        return instance;
    }

    public void load(String url){
        load(url, null);
    }

    public void load(final String url, final LoadCallback callback){

        // TextUtils.isEmpty is also true for null. With a null callback the runnable is still
        // posted but does nothing.
        if (TextUtils.isEmpty(url)){

            TaskExecutor.getInstance().execute(new SafeRunnable() {
                @Override
                public void safelyRun() {

                    if (callback != null) {
                        callback.onError(new VivoAdError(StringLookup.get("", ""), 40219));
                    }
                }
            });

            return;
        }

        // Returns at once; results arrive only through the callback.
        BackgroundExecutor.execute(new ImageLoadRunnable(this, url, callback));
    }
}
