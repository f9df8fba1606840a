// Stand-in for the MobAd SDK's material preloader interface (the download ResourceManager implements it). Its
// callers name the callbacks in several ways (onAllDone/onFinished/onSuccess, onResult/onError): each name hands
// on to the next and every implementor writes the ones it needs. Result codes: 0 loaded, 1 already cached,
// 2 check failed, 3 load failed.
package com.ixtavio.mobad.image.preload;

import java.util.List;

public interface Preloader {

    <T extends PreloadTask> void preload(List<T> tasks, PreloadCallback callback);

    <T extends PreloadTask> void preload(List<T> tasks, PreloadCallback callback, Lockable lockable);

    /** One file to fetch: its url, the key its content is checked against, and its md5. */
    class PreloadTask {
        public final String url;
        public final String imageKey;
        public final String md5;

        public PreloadTask(String url, String imageKey) {
            this(url, imageKey, "");
        }

        public PreloadTask(String url, String imageKey, String md5) {
            this.url = url;
            this.imageKey = imageKey;
            this.md5 = md5;
        }
    }

    interface PreloadCallback {
        default void onStart(String url) {
        }

        default void onResult(String url, int code) {
            if (code != 0 && code != 1) {
                onError(url, code);
            }
        }

        default void onError(String url, int code) {
        }

        default void onPath(String path) {
        }

        default void onAllDone() {
            onFinished();
        }

        default void onFinished() {
            onSuccess();
        }

        default void onSuccess() {
        }
    }
}
