/*
 * Validates a loaded interstitial ad and starts its video page, then relays player events to two
 * receivers. The AdActionListener passed to show() receives clicks and failures. The Callback2
 * given at construction receives finish, pause and resume. In show(), checkAdValid runs first; any
 * code other than 10000 is reported through AdReporter and passed to the listener's onFail. A
 * valid ad goes to the AdEventHandler and then to the VideoPlayer, with the inner PlayerListener
 * as the playback callback. destroy() sets a volatile flag that most forwarding methods check
 * first, and it drops Callback2.
 */
package com.ixtavio.mobad.interstitial;

import app.strings.StringLookup;

import android.os.RemoteException;
import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.h.network.NetworkUtil;
import com.ixtavio.cmn.storage.ExternalStorage;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.activity.webview.callback.WebViewCallback;
import com.ixtavio.mobad.ad.AdExtraListener;
import com.ixtavio.mobad.ad.ErrorMessages;
import com.ixtavio.mobad.cmn.func.AdActionManager;
import com.ixtavio.mobad.cmn.func.action.api.AdActionListener;
import com.ixtavio.mobad.cmn.func.action.api.AdPlayHandler;
import com.ixtavio.mobad.cmn.func.adhandler.AdEventHandler;
import com.ixtavio.mobad.cmn.func.util.AdReporter;
import com.ixtavio.mobad.ipc.IAdCallback;
import com.ixtavio.mobad.ipc.player.PlayerCallbackStub;
import com.ixtavio.mobad.model.utils.AdHelper;
import com.ixtavio.mobad.service.AdTaskExecutor;
import com.ixtavio.mobad.video.player.VideoPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告后处理
 */
public class AdLoader implements AdPlayHandler {


    private AdSession sdk;

    private AdHelper.AdHelperData adData;

    private AdEventHandler adapter;
    private PlayerListener playerListener;
    private WebViewListener webViewListener;
    private VideoPlayer videoPlayer;
    private AdActionListener callback;
    private String posId;
    /**
     * Volatile, so a destroy() on one thread is seen by player callbacks that arrive on another.
     */
    private volatile boolean destroyed;
    private Callback2 listener;

    /**
     * Receives the end of the ad and pause and resume signals from PlayerListener. It is set to
     * null by destroy().
     */
    public static interface Callback2 {
        void onFinish();

        void onResume();

        void onPause();
    }

    /**
     * One AdEventHandler is built per position id. The two inner listeners are created once and
     * reused on every show() call.
     */
    public AdLoader(AdSession sdk, String id, AdActionManager actionManager, VideoPlayer videoPlayer, Callback2 listener) {
        this.sdk = sdk;
        posId = id;
        this.listener = listener;
        adapter = new AdEventHandler(sdk, id, actionManager);
        playerListener = new PlayerListener();
        webViewListener = new WebViewListener();
        this.videoPlayer = videoPlayer;
    }

    /**
     * Runs the checks in a fixed order and returns the first failing code, or 10000 if all pass.
     * Example: creative type 62, material type 2, network up and expire time in the future gives
     * 10000. The same ad offline gives 10403 even if it has also expired, because the network
     * check comes first.
     */
    private int checkAdValid(AdHelper.AdHelperData adData) {
        int type = adData.materialData.getCreativeType();
        //插屏类型校验
        if (type != 60 && type != 62
                && type != 63 && type != 80 && type != 81) {
            Logger2.debug(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return 10409;
        }

        //物料无效
        if (1 != adData.adData.getMaterialType()
                && 2 != adData.adData.getMaterialType()) {
            Logger2.debug(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return 10407;
        }

        //物料缓存失败
        if (adData.adData.getMaterialType() == 1
                && TextUtils.isEmpty(ExternalStorage.getFilePath(sdk.getContext(), adData.materialData.getVideoFiles().get(0).getUrl(), adData.materialData.getVideoFiles().get(0).getMd5()))) {
            Logger2.debug(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return 10408;
        }

        //没网络
        if (!NetworkUtil.isNetworkConnected(sdk.getContext())) {
            Logger2.debug(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return 10403;
        }

        //广告超时无效
        if (System.currentTimeMillis() > adData.adItemData.getExpireTime()) {
            Logger2.debug(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            return 10404;
        }

        return 10000;
    }

    //内部报错
    private void reportError(int reason) {
        if (destroyed) {
            return;
        }
        Map<String, String> extension = new HashMap<>();
        extension.put(StringLookup.lookup("", ""), "" + reason);
        if (adData == null) {
            AdReporter.reportSessionAction(sdk, "", posId, StringLookup.lookup("", ""), "", "", extension);
        } else {
            extension.put(StringLookup.lookup("", ""), String.valueOf(adData.materialData.getSource()));
            AdReporter.reportSessionAction(sdk, adData.adItemData.getTraceData(), posId, StringLookup.lookup("", ""), adData.adItemData.getExtData(),
                    adData.adItemData.getAdId(), extension);
        }
        notifyError(reason);
    }

    private void notifyError(int reason) {
        // Does nothing when no listener has been passed to show().
        if (callback != null) {
            callback.onFail(reason, ErrorMessages.getErrorMessage(reason));
        }
    }

    @Override
    public void destroy() {
        // Only silences later events. The stored AdActionListener is kept, and the player is not
        // told anything.
        destroyed = true;
        listener = null;
    }

    /**
     * 运行服务器下发的广告信息
     */
    @Override
    public boolean show(AdHelper.AdHelperData adData, int priceType, AdActionListener callback) {
        try {
            // The listener is stored before validation so that reportError can deliver this call's
            // failure to it.
            this.callback = callback;
            if (adData == null) {
                reportError(10402);
                return false;
            }

            int checkValueResult = checkAdValid(adData);
            if (10000 != checkValueResult) {
                reportError(checkValueResult);
                return false;
            }

            // Clears any pause state left from an earlier playback before the new one starts.
            playerListener.clearPaused();

            adapter.setAdData(adData.adItemData);
            adapter.prepare(adData.adItemData);

            // The field is assigned only after validation passes, so a rejected show leaves the
            // previous ad in place.
            this.adData = adData;


            // Uses the session context, the caller's priceType, and playerListener to receive
            // playback events for the stored ad.
            videoPlayer.startVideoPage(
                        sdk.getContext()
                        , this.adData
                        , false
                        , priceType
                        , playerListener
                        , null);

            return true;
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
            return false;
        }
    }

    private class WebViewListener implements WebViewCallback {

        WebViewListener() {

        }

        @Override
        public void onOpen() {

        }

        @Override
        public void onAction() {
            if (destroyed) {
                return;
            }

            // The click is posted to AdTaskExecutor instead of being delivered on the calling
            // thread.
            AdTaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onClick();
                    }
                }
            });
        }
    }

    private class PlayerListener extends PlayerCallbackStub {

        private boolean paused = false;

        PlayerListener() {

        }

        @Override
        public void start() {

        }

        @Override
        public void onPlayError(int error, String errMsg) {

        }

        /**
         * The player's setDelay signal is treated as the end of the ad and forwarded as onFinish.
         * timeLeft is not used.
         */
        @Override
        public void setDelay(long timeLeft) {
            if (destroyed) {
                return;
            }

            if (listener != null) {
                listener.onFinish();
            }
        }

        @Override
        public void setDelayAndFlag(long timeLeft, boolean flag) {

            if (destroyed) {
                return;
            }
            // A click is forwarded only when the flag is true. timeLeft is ignored.
            if (flag) {
                callback.onClick();
            }
        }

        @Override
        public void setSlotId(String ratio) {
            if (destroyed) {
                return;
            }

            // The player's string is forwarded as the failure message, with code -1.
            callback.onFail(-1, ratio);
        }

        @Override
        public void registerCallback(String invoke, IAdCallback args) {

        }

        @Override
        public void reportExtras(Map extraMap) throws RemoteException {
            // Extras are forwarded only when the Callback2 also implements AdExtraListener. After
            // destroy() the listener is null, so the instanceof test fails and nothing is sent.
            if (listener instanceof com.ixtavio.mobad.ad.AdExtraListener) {
                ((AdExtraListener) listener).onExtraInfo(extraMap);
            }
        }

        @Override
        public void stop() {

        }

        @Override
        public void release() {
        }

        @Override
        public void pause() {
            if (destroyed) {
                return;
            }

            paused = false;

            listener.onResume();
        }

        @Override
        public void resume() {
            if (destroyed) {
                return;
            }

            paused = true;

            listener.onPause();

        }

        public void clearPaused() {
            this.paused = false;
        }

    }
}
