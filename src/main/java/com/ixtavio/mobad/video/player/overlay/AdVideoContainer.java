/*
 * Hosts an overlay page on top of an ad video and keeps it in step with playback. The player
 * reports progress through updateProgress, which moves to the main thread and forwards progress to
 * the VideoController unless a pause condition is met. It also sends the configured page key to
 * the page once, and reveals the container, which starts invisible, after the start delay once
 * onPrepared has fired and a page view exists. attachPage places the page view inside a full-size
 * FrameLayout on the main thread and registers this object for page events. complete and onReset
 * both end in release, which fires onEnd once, hides the view and releases the page through
 * ViewDelegate; the destroyed flag turns later progress posts into no-ops.
 */
package com.ixtavio.mobad.video.player.overlay;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.video.player.interact.page.AdModel;
import com.ixtavio.mobad.video.player.interact.page.VideoPlayer;

import java.util.concurrent.CopyOnWriteArrayList;

public class AdVideoContainer implements VideoPlayer<AdModel>, VideoPlayer.ViewHost.ViewHostCallback, VideoPlayer.PageView.PageViewListener {
    /**
     * Main-looper handler; progress handling and page attachment are posted through it so they
     * touch views only on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final VideoController videoController;
    private final VideoView videoView;
    private final ListenerList listeners;
    private final FrameLayout contentLayout;
    private boolean destroyed;
    private boolean ready;
    private VideoPlayer.PauseCondition pauseCondition;
    private VideoPlayer.ViewHost pageView;
    private boolean pageLoaded;
    private AdConfig2 adConfig;
    /**
     * Last reported position and duration; -1 until the first updateProgress call, and read only
     * for logging.
     */
    private long position = -1;
    private long duration = -1;
    /**
     * Never null, so calls made before attachPage sets a target are simply dropped instead of
     * failing.
     */
    private ViewDelegate viewDelegate = new ViewDelegate();

    /**
     * Fans playback events out to registered listeners; CopyOnWriteArrayList iterates over a
     * snapshot, so a listener added during dispatch raises no ConcurrentModificationException.
     */
    private static class ListenerList implements VideoPlayer.PlaybackListener {
        private CopyOnWriteArrayList<VideoPlayer.PlaybackListener> listeners = new CopyOnWriteArrayList<>();

        @Override
        public void onStart() {
            Logger2.d(StringLookup.get("", ""), StringLookup.get("", ""));
            for (VideoPlayer.PlaybackListener listener : listeners) {
                listener.onStart();
            }
        }

        @Override
        public void onProgress(int position, int[] progress) {
            Logger2.d(StringLookup.get("", ""), StringLookup.get("", ""));
            for (VideoPlayer.PlaybackListener listener : listeners) {
                listener.onProgress(position, progress);
            }
        }

        /**
         * A listener already present (by equals) is ignored, so registering it twice does not
         * double its callbacks.
         */
        public void addListener(VideoPlayer.PlaybackListener listener) {
            if (listeners.contains(listener)) {
                return;
            }
            listeners.add(listener);
        }

        @Override
        public void onEnd() {
            Logger2.d(StringLookup.get("", ""), StringLookup.get("", ""));
            for (VideoPlayer.PlaybackListener listener : listeners) {
                listener.onEnd();
            }
        }
    }

    public AdVideoContainer(Context context) {
        // The controller gets the delegate as its page view and the list as a playback listener,
        // and the controller is itself the first entry in the list, so events raised here reach
        // the controller before any listener added later.
        videoController = new VideoController(context, this);
        videoView = new VideoView(context);
        listeners = new ListenerList();
        videoController.setPageView(viewDelegate);
        videoController.addPlaybackListener(listeners);
        listeners.addListener(videoController);
        // Stays invisible until updateProgress decides the overlay should show.
        videoView.setVisibility(View.INVISIBLE);
        videoView.attachController(videoController);
        contentLayout = new FrameLayout(context);
        // contentLayout fills the video view and holds the attached page view.
        videoView.addView(contentLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public FrameLayout getView() {
        return videoView;
    }

    @Override
    public void updateProgress(final long currentPosition, final long duration) {
        // Stored at once on the calling thread; the posted block uses the captured parameters
        // instead.
        position = currentPosition;
        this.duration = duration;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }

                // While a pause condition is set and met, the whole update is skipped, including
                // page-key delivery and the reveal check.
                if (pauseCondition == null || !pauseCondition.isMet()) {
                    videoController.updateProgress(currentPosition, duration);
                } else {
                    return;
                }

                // Null before attachPage sets a target, which also blocks the reveal below.
                View pageView = viewDelegate.getView();
                // pageLoaded makes the page key go out at most once per container; a null or empty
                // key leaves it false so a later tick retries.
                if (!pageLoaded && adConfig != null) {
                    String pageKey = adConfig.getPageKey();
                    if (!TextUtils.isEmpty(pageKey)) {
                        pageLoaded = true;
                        viewDelegate.notifyStatus(pageKey);
                        int height = 0;
                        int width = 0;
                        if (pageView != null) {
                            height = pageView.getHeight();
                            width = pageView.getWidth();
                        }
                        Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", "") + height
                                + StringLookup.get("", "") + width
                                + StringLookup.get("", "") + pageKey);
                    }
                }

                // Example: with no model set the delay is 3000, so at position 3500 the overlay
                // shows if prepared and a page view exists, while at 2900 it waits for a later
                // tick; the isShown check stops onStart firing again while the container is on
                // screen.
                final long delay = adConfig != null ? adConfig.getDelay() : 3000L;
                if (ready && currentPosition > delay && pageView != null && !videoView.isShown()) {
                    listeners.onStart();
                    videoView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void addPlaybackListener(VideoPlayer.PlaybackListener listener) {
        Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", "") + listener);
        listeners.addListener(listener);
    }

    @Override
    public void setPauseCondition(VideoPlayer.PauseCondition condition) {
        Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", "") + condition);
        pauseCondition = condition;
    }

    @Override
    public void setPageView(VideoPlayer.ViewHost view) {
        Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", "") + view);
        // A null host is stored and passed to the controller as well, and skips callback
        // registration.
        this.pageView = view;
        this.videoController.setViewHost(view);
        if (this.pageView != null) {
            this.pageView.setCallback(this);
        }
    }

    @Override
    public void attachPage(VideoPlayer.PageView view) {
        Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", "") + view);
        // The target is set synchronously, so notifications sent before the posted block runs
        // already reach the new page.
        viewDelegate.setTarget(view);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                View newView = viewDelegate.getView();
                if (newView == null) {
                    return;
                }
                // Drops any earlier page so only the new page view sits in contentLayout.
                contentLayout.removeAllViews();
                ViewParent viewParent = newView.getParent();
                // A view can have only one parent; addView throws IllegalStateException if the old
                // parent is not detached first.
                if (viewParent != null) {
                    ((ViewGroup) viewParent).removeView(newView);
                }
                contentLayout.addView(newView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // Hands the controller to the page through notifyEvent, then subscribes this
                // container to page events.
                viewDelegate.notifyEvent(videoController, StringLookup.get("", ""));
                viewDelegate.addListener(AdVideoContainer.this);
                videoView.setBackgroundColor(Color.TRANSPARENT);
                newView.setBackgroundColor(Color.TRANSPARENT);
                newView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", "") + newView);
            }
        });
    }

    @Override
    public void setAdModel(AdModel model) {
        Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", "") + model);
        // Each call wraps the model in a fresh config and replaces the previous one here and in
        // the controller; updateProgress reads its page key and delay.
        adConfig = new AdConfig2(model);
        this.videoController.setAdConfig(adConfig);
    }

    @Override
    public void release() {
        Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", "") + destroyed);
        // complete and onReset both call release; only the first call fires onEnd and releases the
        // page.
        if (destroyed) {
            return;
        }
        destroyed = true;

        listeners.onEnd();
        videoView.setVisibility(View.GONE);
        viewDelegate.release();
    }

    @Override
    public void notifyProgress(long currentPosition, long duration) {
        videoController.notifyProgress(currentPosition, duration);
    }

    @Override
    public void play() {
        videoController.play();
    }

    @Override
    public void complete(long currentPosition, long duration) {
        Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", "") + currentPosition
                + StringLookup.get("", "") + duration);
        videoController.complete(currentPosition, duration);

        // The controller is told of completion before release fires onEnd.
        release();
    }

    @Override
    public void onPrepared() {
        // Only enables the reveal in updateProgress; nothing here shows the view.
        ready = true;
        Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", "") + position
                + StringLookup.get("", "") + duration);
    }

    @Override
    public void onReset() {
        Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", "") + position
                + StringLookup.get("", "") + duration);
        // destroyed is never cleared, so after a reset this container stays released and cannot be
        // revealed again.
        ready = false;

        release();
    }

    // Forwards calls to the attached page view; stops forwarding once released.
    private static class ViewDelegate implements PageView {
        /**
         * released is one-way; once set, listener and notify calls are dropped, though getView
         * still returns the target's view.
         */
        private boolean released;
        private VideoPlayer.PageView target;

        /**
         * Each method reads target into a local once and checks that copy, so the check and the
         * forwarded call use the same page.
         */
        private boolean isUnavailable(PageView newView) {
            return newView == null || released;
        }

        @Override
        public void addListener(PageView.PageViewListener listener) {
            PageView target = this.target;
            if (isUnavailable(target)) {
                return;
            }

            target.addListener(listener);
        }

        public void setTarget(PageView target) {
            this.target = target;
        }

        @Override
        public void notifyEvent(Object arg, String event) {
            PageView target = this.target;
            if (isUnavailable(target)) {
                return;
            }

            target.notifyEvent(arg, event);
        }

        @Override
        public void notifyStatus(String status) {
            PageView target = this.target;
            if (isUnavailable(target)) {
                return;
            }
            target.notifyStatus(status);
        }

        @Override
        public void notifyWarning(String warning) {
            PageView target = this.target;
            if (isUnavailable(target)) {
                return;
            }
            target.notifyWarning(warning);
        }

        @Override
        public View getView() {
            PageView target = this.target;
            // Not gated on released, so updateProgress and attachPage can still obtain the view
            // after release.
            return target != null ? target.getView() : null;
        }

        @Override
        public void release() {
            // Set before releasing the target, so any forwarding triggered during target.release
            // is dropped.
            released = true;
            PageView target = this.target;
            if (target != null) {
                target.release();
            }
        }
    }
}
