// Stand-in for the MobAd SDK's internal download progress listener.
package com.ixtavio.mobad.download;

public interface DownloadListener2 {

    void onStart(int state, int progress, String tag, String url);

    void onWaiting(int state, int progress, String tag, String url);

    void onFailed(int state, int progress, String tag, String url);

    void onPause(int state, int progress, String tag, String url);

    void onComplete(int state, int progress, String tag, String url);

    void onCancel(int state, int progress, String tag, String url);

    void onStateWithExtra(int state, int progress, String tag, String url, String extra);
}
