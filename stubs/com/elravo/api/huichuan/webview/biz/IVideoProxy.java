// Stand-in for the Noah SDK's video proxy contract (vendor SDK not served): what a landing page drives a feed video through.
package com.elravo.api.huichuan.webview.biz;

import android.view.View;

public interface IVideoProxy {
    View getView();

    View getVideoPlayer();

    void playVideo();

    void pauseVideo(boolean byUser);

    int getVideoHeight();

    boolean isPause();

    void onDestroy();
}
