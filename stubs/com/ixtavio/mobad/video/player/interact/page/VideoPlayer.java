// Stand-in for the MobAd SDK's video player as an interactive page over the video sees it (called members only): the
// player's view, its progress, play and end, the page (PageView) and the page's host (ViewHost) attached to it.
package com.ixtavio.mobad.video.player.interact.page;

import android.view.View;

public interface VideoPlayer<T> {
    View getView();

    void updateProgress(long currentPosition, long duration);

    void addPlaybackListener(PlaybackListener listener);

    void setPauseCondition(PauseCondition condition);

    void setPageView(ViewHost view);

    void attachPage(PageView view);

    void setAdModel(T model);

    void release();

    void notifyProgress(long currentPosition, long duration);

    void play();

    void complete(long currentPosition, long duration);

    /** Told when the page over the video starts showing, of the play position, and when it ends. */
    interface PlaybackListener {
        void onStart();

        void onProgress(int position, int[] progress);

        void onEnd();
    }

    /** Met while the video's progress is not to be handed on (the user is touching the ad). */
    interface PauseCondition {
        boolean isMet();
    }

    /** The page's host: tells its callback when the page is ready and when it was reset. */
    interface ViewHost {
        void setCallback(ViewHostCallback callback);

        interface ViewHostCallback {
            void onPrepared();

            void onReset();
        }
    }

    /** The page shown over the video. */
    interface PageView {
        void addListener(PageViewListener listener);

        void notifyEvent(Object arg, String event);

        void notifyStatus(String status);

        void notifyWarning(String warning);

        View getView();

        void release();

        interface PageViewListener {
        }
    }
}
