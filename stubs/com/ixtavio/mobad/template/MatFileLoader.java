// Stand-in for the MobAd template engine's loader of a template's material file: hands back whether it is there
// and its local path, and lets it go (release) when the template is done. Its callers name the callback in two
// ways; the first hands on to the second.
package com.ixtavio.mobad.template;

public interface MatFileLoader {

    interface LoadCallback {
        default void onResult(boolean success, String filePath) {
            onLoaded(success, filePath);
        }

        default void onLoaded(boolean success, String filePath) {
        }
    }

    void load(String url, LoadCallback callback);

    void release(String id);
}
