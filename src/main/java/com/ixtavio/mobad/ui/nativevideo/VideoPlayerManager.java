/*
 * Keeps at most one video player for the process, tied to one adKey, and moves its view between
 * layouts as ads are shown. attach and attachOrReplace reuse the player when the key matches;
 * otherwise they release it and build a new one through VideoPlayerFactory. restart builds a new
 * one whenever its arguments pass the checks. Player callbacks go through a
 * DelegatingPlayerListener, which keeps the playing flag current, drives a one-second progress
 * tick on the main thread and forwards events to the current overlay callback. Key-based getters
 * and setters act only for the current adKey and return 0 otherwise.
 */
package com.ixtavio.mobad.ui.nativevideo;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.mobad.media.player.VideoPlayer;
import com.ixtavio.mobad.player.video.VideoPlayerFactory;

/**
 * Class: VideoPlayerManager
 * Description : 视频播放管理
 */

public class VideoPlayerManager {

    /**
     * volatile makes the double-checked locking in getInstance work, so no thread sees a partly
     * built manager.
     */
    private static volatile VideoPlayerManager instance ;

    private VideoPlayer player ;
    private DelegatingPlayerListener listener;
    /**
     * Kept by this class and its listener callbacks, not read from the player. attach refuses to
     * run while it is true.
     */
    private boolean playing;
    /**
     * pauseFor sets this when the player's state is 1. onStart clears it, and so does the pause
     * task that onPause posts.
     */
    private boolean pendingStop = false;
    private String adKey;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Reposts itself every 1000 ms until removed, and reports only while the player's state is 2.
     * onStart and onResume post it; onStop, onFinish and release remove it.
     */
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.getState() == 2
                    && listener != null) {
                listener.onProgress(adKey, player.getDuration());
            }
            mainHandler.postDelayed(progressTicker, 1000);
        }
    };
    /**
     * A single WRAP_CONTENT, centered params instance is reused for every player view the manager
     * adds.
     */
    private RelativeLayout.LayoutParams layoutParams;

    private VideoPlayerManager() {
        layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    public static VideoPlayerManager getInstance(){
        if(instance == null){
            synchronized (VideoPlayerManager.class){
                if(instance == null){
                    instance = new VideoPlayerManager();
                }
            }
        }
        return instance;
    }

    public void attach(Context context,String adKey,int playType,RelativeLayout layout, OverlayCallback overlayCallback,boolean autoPlay) {
        // Refused while the playing flag is set. The flag stays true through pauses, so a second
        // ad cannot take over until the first stops, errors, finishes or is released.
        if(context == null || TextUtils.isEmpty(adKey) || isPlaying()){
            Logger2.verbose(StringLookup.lookup("", ""),StringLookup.lookup("", "") + context + StringLookup.lookup("", "") + isPlaying() + StringLookup.lookup("", "") + adKey);
            return ;
        }
        // The factory gets the application context rather than the caller's context.
        final Context finalContext = context.getApplicationContext();

        if (player != null) {
            // For the same key, the existing player is paused, moved into layout if it sits
            // elsewhere, and played again with the new callback and volume.
            if (!TextUtils.isEmpty(this.adKey) && this.adKey.equals(adKey)) {
                // 同一个player，不需要创建播放器
                player.pause();
                View playerView = player.getView();
                ViewGroup parent = (ViewGroup) playerView.getParent();
                if (parent == null || layout != parent) {
                    Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("", ""));
                    if (parent != null) {
                        parent.removeView(playerView);
                    }
                    // layout is emptied before the view is added, so the target holds only the
                    // player view.
                    layout.removeAllViews();
                    playerView.setLayoutParams(layoutParams);
                    layout.addView(playerView);
                    layout.bringToFront();
                }
                // 每次都把listener刷新一下
                listener.setListener(overlayCallback);
                if(autoPlay){
                    player.setVolume(1.0f);
                }else{
                    player.setVolume(0.0f);
                }
                player.play();
                return;
            }else{
                // A different key frees the old player first, so this path never leaves two
                // players alive.
                release();
            }
        }

        // listener is assigned inside the call, so the new player and the manager share one
        // DelegatingPlayerListener; load receives adKey itself.
        player = VideoPlayerFactory.create(finalContext,playType,listener = new DelegatingPlayerListener(overlayCallback));
        this.adKey = adKey;
        // playing is set before load, so a repeat attach in the meantime is refused.
        playing = true;
        player.load(adKey);
        if(autoPlay){
            player.setVolume(1.0f);
        }else{
            player.setVolume(0.0f);
        }
        player.getView().setLayoutParams(layoutParams);
        layout.addView(player.getView());
    }

    public void setPosition(String key,long time){
        if(!TextUtils.isEmpty(this.adKey) && this.adKey.equals(key)){
            if(player != null){
                player.seek(time);
            }
        }
    }

    public long getPosition(String key){
        if(!TextUtils.isEmpty(this.adKey) && this.adKey.equals(key)){
            if (player != null){
                return player.getPosition();
            }
        }

        return 0L;
    }

    public long getDuration(String key){
        if(!TextUtils.isEmpty(this.adKey) && this.adKey.equals(key)){
            if (player != null){
                return player.getDuration();
            }
        }

        return 0L;
    }

    public void reattach(String key,ViewGroup parent) {
        if(!TextUtils.isEmpty(this.adKey) && this.adKey.equals(key)){
            if(player != null){
                View playerView = player.getView();
                ViewGroup vp = (ViewGroup) playerView.getParent();
                // The view is moved only when it already has a different parent. A view with no
                // parent is not added here, but play is still called.
                if (vp != null && parent != vp) {
                    Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("", ""));
                    vp.removeView(playerView);
                    parent.removeAllViews();
                    parent.addView(playerView);
                    parent.bringToFront();
                }
                player.play();
            }
        }
    }

    public void setMuted(String key,boolean muted){
        if(!TextUtils.isEmpty(this.adKey) && this.adKey.equals(key)){
            if(player != null){
                player.setVolume(muted ? 0.0f : 1);
            }
        }
    }

    public boolean isCurrent(String key)  {
        return !TextUtils.isEmpty(this.adKey) && this.adKey.equals(key);
    }

    /**
     * Same steps as attach without the playing check, so it replaces a player that is busy with
     * another key.
     */
    public void attachOrReplace(Context context, String adKey,int playType,RelativeLayout layout, OverlayCallback overlayCallback,boolean autoPlay) {
        if(context == null || TextUtils.isEmpty(adKey)){
            Logger2.verbose(StringLookup.lookup("", ""),StringLookup.lookup("", "") + context + StringLookup.lookup("", "") + adKey);
            return;
        }
        final Context finalContext = context.getApplicationContext();

        if (player != null) {
            if (!TextUtils.isEmpty(this.adKey) && this.adKey.equals(adKey)) {
                // 同一个player，不需要创建播放器
                player.pause();
                View playerView = player.getView();
                ViewGroup parent = (ViewGroup) playerView.getParent();
                if (parent == null || layout != parent) {
                    Logger2.debug("",StringLookup.lookup("", ""));
                    if (parent != null) {
                        parent.removeView(playerView);
                    }
                    layout.removeAllViews();
                    playerView.setLayoutParams(layoutParams);
                    layout.addView(playerView);
                    layout.bringToFront();
                }
                // 每次都把listener刷新一下
                listener.setListener(overlayCallback);
                if(autoPlay){
                    player.setVolume(1.0f);
                }else{
                    player.setVolume(0.0f);
                }
                player.play();
                return;
            }else{
                release();
            }
        }

        player = VideoPlayerFactory.create(finalContext,playType,listener = new DelegatingPlayerListener(overlayCallback));
        this.adKey = adKey;
        playing = true;
        player.load(adKey);

        if(autoPlay){
            player.setVolume(1.0f);
        }else{
            player.setVolume(0.0f);
        }

        player.getView().setLayoutParams(layoutParams);
        layout.addView(player.getView());
    }

    public void release() {
        Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("", ""));
        if (player != null) {
            // The player field is cleared below, so the instance is captured for the pool task
            // that frees it.
            final VideoPlayer toRelease = player;
            if (listener != null) {
                // Disabling first keeps late callbacks from this player from changing playing or
                // calling release again through onFinish.
                listener.disable();
                listener = null;
            }
            mainHandler.removeCallbacks(progressTicker);
            // Paused here on the calling thread; the release itself runs later on
            // ThreadPoolManager.
            player.pause();

            ThreadPoolManager.executeCpuSafely(new Runnable() {
                @Override
                public void run() {
                    if (toRelease != null) {
                        toRelease.release();
                    }
                }
            });
            player = null;
            adKey = null;
            playing = false;
        }
    }

    /**
     * Builds a new player even when the key is unchanged. An existing player is released directly
     * on the calling thread, not through the pool.
     */
    public void restart(Context context, String adKey,int playType,RelativeLayout layout, OverlayCallback overlayCallback,boolean autoPlay) {
        if(context == null || TextUtils.isEmpty(adKey)){
            Logger2.verbose(StringLookup.lookup("", ""),StringLookup.lookup("", ""));
            return;
        }

        final Context finalContext = context.getApplicationContext();

        if(player  != null){
            player.release();
        }

        player = VideoPlayerFactory.create(finalContext,playType,listener = new DelegatingPlayerListener(overlayCallback));
        // Unlike attach, the view is added and the volume set before load is called.
        player.getView().setLayoutParams(layoutParams);
        layout.addView(player.getView());
        this.adKey = adKey;
        playing = true;

        player.setVolume(autoPlay ? 1.0f : 0.0f);
        player.load(adKey);
    }

    public void pauseFor(String key) {
        // 如果是当前操作.不是当前不处理
        if(!TextUtils.isEmpty(this.adKey) && this.adKey.equals(key)){
            if (player != null) {
                Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("", "") + player.getState());
                // State 1 defers the pause through pendingStop instead of pausing now; any other
                // state pauses at once.
                if (player.getState() == 1) {
                    pendingStop = true;
                } else {
                    player.pause();
                }
            }
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getState(String key) {
        if(!TextUtils.isEmpty(this.adKey) && this.adKey.equals(key)){
            // Returns 0 both for another key and for the current key with no player.
            return player != null ? player.getState() : 0;
        }
        return 0;
    }

    /**
     * Wraps the overlay callback so the manager can swap it with setListener on reuse and cut this
     * player off with disable. disable only gates the playing flag and the release in onFinish;
     * events are still forwarded to the delegate.
     */
    private class DelegatingPlayerListener implements OverlayCallback {

        private OverlayCallback delegate;
        private boolean enabled = true;

        public DelegatingPlayerListener(OverlayCallback OverlayCallback) {
            this.delegate = OverlayCallback;
        }

        public void disable() {
            enabled = false;
        }

        @Override
        public void onError(int i, String msg) {
            if (enabled) {
                playing = false;
            }
            if (delegate  != null) {
                delegate.onError(i, msg);
            }
        }

        public void setListener(OverlayCallback listener) {
            this.delegate = listener;
        }

        @Override
        public void onProgress(String key,long currentPosition) {
            if(delegate != null){
                delegate.onProgress(key,currentPosition);
            }
        }

        @Override
        public void onStart() {
            if (enabled) {
                playing = true;
            }
            // Posting the ticker here starts the per-second progress; pendingStop is cleared after
            // the delegate has been told.
            mainHandler.post(progressTicker);
            if (delegate != null) {
                delegate.onStart();
            }
            pendingStop = false;
            Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("", "")+adKey);
        }

        @Override
        public void onPause() {
            if (enabled) {
                // playing stays true while paused, so attach still refuses a new ad.
                playing = true;
            }
            if (delegate != null) {
                delegate.onPause();
            }
            // A pause that pauseFor deferred is applied by a task posted to the main handler, if
            // it is still pending when the task runs; the task clears the flag either way.
            if (pendingStop) {
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (player != null && pendingStop) {
                            Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("", ""));
                            player.pause();
                        }
                        pendingStop = false;
                    }

                });
            }

        }

        @Override
        public void onResume() {
            if (enabled) {
                playing = true;
            }
            mainHandler.post(progressTicker);
            if (delegate != null) {
                delegate.onResume();
            }
        }

        @Override
        public void onStop() {
            if (enabled) {
                playing = false;
            }
            mainHandler.removeCallbacks(progressTicker);
            if (delegate != null) {
                delegate.onStop();
            }
        }

        @Override
        public void onFinish() {
            if (enabled) {
                playing = false;
                // release disables and drops this listener and frees the player. The delegate
                // field is still held, so onFinish is still forwarded afterwards.
                release();
            }
            mainHandler.removeCallbacks(progressTicker);
            if (delegate != null) {
                delegate.onFinish();
            }
        }

        @Override
        public void onReplay() {
            if(delegate != null){
                delegate.onReplay();
            }
        }

        @Override
        public void onComplete() {
            if(delegate != null){
                delegate.onComplete();
            }
        }

        /**
         * Destroy events are not forwarded to the delegate.
         */
        @Override
        public void onDestroy() {
            // do nothing
        }
    }
}
