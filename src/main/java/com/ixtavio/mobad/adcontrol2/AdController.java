/*
 * Drives one ad slot's full-screen video or image ad. The public show checks the ad data, tears
 * down any previous player and activity helpers, builds new ones and hands them to the VideoPlayer
 * to open the video page. Playback and page events come back through PlayerCallback and the
 * IAdService stub and are forwarded to the AdEventListener, and dismissals and errors also go to
 * the AdActionListener given to show. Package events from PackageInstallMonitor go to
 * RewardTipsController. These paths share the destroyed flag, which destroy sets so that most
 * later callbacks return without forwarding anything.
 */
package com.ixtavio.mobad.adcontrol2;

import app.strings.StringLookup;

import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ixtavio.cmn.an.h.network.NetworkUtil;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.storage.ExternalStorage;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.action.RewardTipsController;
import com.ixtavio.mobad.activity.ActivityHelper;
import com.ixtavio.mobad.ad.AdExtraListener;
import com.ixtavio.mobad.ad.AdReporter;
import com.ixtavio.mobad.ad.ErrorMessages;
import com.ixtavio.mobad.ad.listener.AdEventListener;
import com.ixtavio.mobad.cmn.func.AdActionManager;
import com.ixtavio.mobad.cmn.func.ad.control.AdActionListener;
import com.ixtavio.mobad.cmn.func.ad.control.AdLifecycle;
import com.ixtavio.mobad.cmn.func.adhandler.AdEventHandler;
import com.ixtavio.mobad.cmn.func.stat.StatReporter;
import com.ixtavio.mobad.cmn.service.pkginstall.PackageInstallMonitor;
import com.ixtavio.mobad.ipc.player.PlayerCallbackStub;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.utils.AdHelper;
import com.ixtavio.mobad.remote.IAdCallback;
import com.ixtavio.mobad.remote.IAdService;
import com.ixtavio.mobad.ui.creative.CreativeTypes;
import com.ixtavio.mobad.video.player.VideoPlayer;
import com.ixtavio.mobad.video.player.VideoPlayerHelper;

import java.util.HashMap;
import java.util.Map;

public class AdController implements AdLifecycle {
    private AdSession adContext;
    private ActivityHelper activity;
    private VideoPlayerHelper player;
    private VideoPlayer adRenderer;
    private AdEventHandler adHandler;
    private RewardTipsController eventHandler;//事件处理器
    private PlayerCallback playerCallback;
    private PkgInstallListener installListener;
    private AdEventListener adEventListener;
    /**
     * Set by destroy and never cleared. Callbacks test it first so events stop reaching the
     * listeners after teardown.
     */
    private boolean destroyed = false;
    /**
     * Data of the ad being shown. show replaces it only after checkAd passes, and onError, start
     * and setDelayAndFlag read it.
     */
    private AdHelper.AdHelperData adData;
    private String posId;
    /**
     * Listener from the latest show call. It is kept so that errors and dismissals raised later by
     * callbacks still reach that caller.
     */
    private AdActionListener callback;

    /**
     * Stub passed both to ActivityHelper and to startVideoPage. Its calls are mapped onto
     * AdEventListener events.
     */
    private IAdService.Stub listener = new IAdService.Stub() {
        @Override
        public void ping() {
            // ping reports completion first, then dismisses the caller's listener.
            if (destroyed) {
                return;
            }
            adEventListener.onAdComplete();
            if (callback != null) {
                callback.onDismiss();
            }
        }

        @Override
        public void registerCallback(IAdCallback adCallback) {
            if (destroyed) {
                return;
            }
            // The given IAdCallback is not stored. This call only signals the reward.
            adEventListener.onAdReward();
        }

        @Override
        public void reportData(Map map) throws RemoteException {
        }
    };

    /**
     * Only builds helpers here; no player or activity exists until show. AdEventHandler gets the
     * listener as an AdExtraListener when it implements that interface. The RewardTipsController
     * reports through dispatchEvent, so its events also stop after destroy.
     */
    public AdController(AdSession adSession, String posId, AdEventListener adEventListener,
                        AdActionManager adActionManager, VideoPlayer videoPlayer) {
        this.adContext = adSession;
        this.posId = posId;
        this.adEventListener = adEventListener;
        this.adHandler = new AdEventHandler(adSession, posId, adActionManager);
        if (adEventListener instanceof AdExtraListener) {
            this.adHandler.setExtraListener((AdExtraListener) adEventListener);
        }
        this.installListener = new PkgInstallListener();
        this.playerCallback = new PlayerCallback();
        this.adRenderer = videoPlayer;
        eventHandler = new RewardTipsController(adContext, new AdReporter() {
            @Override
            public void dispatchEvent(Object... extras) {
                AdController.this.dispatchEvent(extras);
            }
        });
    }

    /**
     * Validates first, then swaps helpers. It returns true once the video page has been asked to
     * start. Null data, a failed check or any thrown exception returns false, and only the first
     * two also go through onError.
     */
    private boolean show(AdHelper.AdHelperData adHelperData, int pos, final AdActionListener adActionListener, boolean isPreload) {
        try {
            // Stored before validation so that onError can reach this caller even when the data is
            // rejected.
            callback = adActionListener;
            if (adHelperData == null) {
                onError(10402);
                return false;
            }
            // checkAd returns 10000 when every check passes; any other value is the error code to
            // report.
            int error = checkAd(adHelperData);
            if (10000 != error) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                onError(error);
                return false;
            }
            // Old state is cleared before new helpers are made. The install listener is removed
            // using the still-current adData, which belongs to the previous ad.
            playerCallback.resetPlaying();
            //先清除状态
            releasePlayer();
            releaseActivity();
            unregisterInstallListener(adData);
            //创建新控制类
            player = new VideoPlayerHelper(playerCallback);
            activity = new ActivityHelper(listener);
            // adData is replaced only at this point, so a rejected show leaves the previous ad's
            // data in place.
            adData = adHelperData;
            eventHandler.bindData(adData.adItemData, adData.materialData);
            adRenderer.startVideoPage(adContext.getContext(), adData, isPreload, pos, player, listener);
            return true;
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
        return false;
    }

    /**
     * Reports the code as a stat event, adding ad id, trace, ext data and material id when adData
     * is set. It then passes the code and its message to the latest AdActionListener. Nothing
     * happens after destroy. When called from show before the checks pass, adData is the previous
     * ad, or null on the first call.
     */
    private void onError(int type) {
        if (destroyed) {
            return;
        }
        Map extras = new HashMap();
        extras.put(StringLookup.lookup("", ""), type + "");
        if (adData == null) {
            StatReporter.report(adContext, "", posId, StringLookup.lookup("", ""), "", "",
                    extras);
        } else {
            extras.put(StringLookup.lookup("", ""), adData.materialData.getMaterialId() + "");
            StatReporter.report(adContext, adData.adItemData.getAdId(), posId, StringLookup.lookup("", ""),
                    adData.adItemData.getTraceData(), adData.adItemData.getExtData(), extras);
        }
        if (callback != null) {
            callback.onError(type, ErrorMessages.getErrorMessage(type));
        }
    }

    /**
     * video ad播放控制
     */
    private class PlayerCallback extends PlayerCallbackStub {
        /**
         * Set by resume and cleared by pause and by show through resetPlaying.
         */
        private boolean playing = false;

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void start() {
            if (destroyed) {
                return;
            }
            // Marks the item as shown before notifying the listener of the start.
            adData.adItemData.setShown(true);
            adEventListener.onAdStart();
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
            playing = false;
            adEventListener.onAdClick();
        }

        @Override
        public void resume() {
            if (destroyed) {
                return;
            }
            playing = true;
            adEventListener.onAdClose();
        }

        public void resetPlaying() {
            playing = false;
        }

        @Override
        public void onPlayError(int i, String s) {
            if (destroyed) {
                return;
            }
            adEventListener.onAdError(i, s);
        }

        @Override
        public void setDelay(long l) {
            if (destroyed) {
                return;
            }
            adEventListener.onAdPlayProgress(l);
        }

        /**
         * With the flag true, the duration is reported and the caller is dismissed. Either way
         * startInstall is called for adData's package, once on every call.
         */
        @Override
        public void setDelayAndFlag(long l, boolean b) {
            if (destroyed) {
                return;
            }
            if (b) {
                adEventListener.onAdDuration(l);
                if (callback != null) {
                    callback.onDismiss();
                }
            }
            registerInstallListener(adData);
        }

        @Override
        public void setSlotId(String s) {
            if (destroyed) {
                return;
            }
            adEventListener.onAdError(s);
        }

        @Override
        public void registerCallback(String s, com.ixtavio.mobad.ipc.IAdCallback playbackListener) {
            if (destroyed) {
                return;
            }
            adEventListener.onAdShow(s);
        }

        /**
         * This callback does not test destroyed.
         */
        @Override
        public void reportExtras(Map map) throws RemoteException {
            if (adEventListener instanceof AdExtraListener) {
                ((AdExtraListener) adEventListener).reportExtras(map);
            }
        }
    }

    /**
     * Does nothing without adData or when its material has no package name. Otherwise it asks
     * PackageInstallMonitor to watch that package and report to installListener.
     */
    private void registerInstallListener(AdHelper.AdHelperData adData) {
        if (adData != null && !TextUtils.isEmpty(adData.materialData.getPackageName())) {
            PackageInstallMonitor.getInstance(adContext.getContext())
                    .startInstall(adData.materialData.getPackageName(), adContext, installListener, adData.adItemData);
        }
    }

    /**
     * Checks run in a fixed order and the first failure returns its code. The creative type must
     * be video or image and the material type must be 1 or 2. Type 1 also needs a cached file
     * matching the material URL and MD5. The network must be connected, and the item must not be
     * past its expire time. For example, a type 2 material with no cached file passes the cache
     * check but still returns 10403 when offline.
     */
    private int checkAd(AdHelper.AdHelperData adHelperData) {
        int mCreativeType = adHelperData.materialData.getCreativeType();
        if (!(CreativeTypes.isVideoType(mCreativeType) || CreativeTypes.isImageType(mCreativeType))) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return 10409;
        }
        if (!(1 == adHelperData.adData.getMaterialType() || 2 == adHelperData.adData.getMaterialType())) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return 10407;
        }
        // 类型1需要本地已缓存的文件
        if (1 == adHelperData.adData.getMaterialType() && TextUtils.isEmpty(ExternalStorage.getCachedFilePath(
                adContext.getContext(), adHelperData.materialFile.getUrl(), adHelperData.materialFile.getMd5()))) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return 10408;
        }
        if (!NetworkUtil.isNetworkConnected(adContext.getContext())) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return 10403;
        }
        // Expire time is compared in milliseconds. A value equal to the current time still passes;
        // only later times fail.
        if (System.currentTimeMillis() > adHelperData.adItemData.getExpireTime()) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return 10404;
        }
        return 10000;
    }

    /**
     * Uses the same guard as registerInstallListener, so removal happens only when that ad had a
     * package to watch.
     */
    private void unregisterInstallListener(AdHelper.AdHelperData adData) {
        if (adData != null && !TextUtils.isEmpty(adData.materialData.getPackageName())) {
            PackageInstallMonitor.getInstance(adContext.getContext())
                    .removeCallback(installListener);
        }
    }

    /**
     * Nulls the field after release, so a second call does nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Same pattern as releasePlayer: release once, then forget the helper.
     */
    private void releaseActivity() {
        if (activity != null) {
            activity.release();
            activity = null;
        }
    }

    /**
     * 应用安装相关回调
     */
    private class PkgInstallListener implements PackageInstallMonitor.InstallInfo {

        /**
         * Both installed and removed events go to onDownloadFinish, and neither tests destroyed.
         */
        @Override
        public void onPackageInstalled(AdItemData adItemData, String str) {
            eventHandler.onDownloadFinish(adItemData, str);
        }

        @Override
        public void onPackageRemoved(AdItemData adItemData, String str) {
            eventHandler.onDownloadFinish(adItemData, str);
        }

        @Override
        public void onPackageUpdated(AdItemData adItemData, String str) {
            // Only the update path tests destroyed and catches exceptions thrown by the tips
            // controller.
            try {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + str);
                if (destroyed) {
                    return;
                }
                eventHandler.onClickAd(adItemData, str);
            } catch (Exception e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        }
    }

    @Override
    public void destroy() {
        // destroyed is set first so that callbacks arriving during teardown are dropped. The
        // install listener is removed here without the package-name guard used in
        // unregisterInstallListener.
        destroyed = true;
        eventHandler.release();
        releasePlayer();
        releaseActivity();
        PackageInstallMonitor.getInstance(adContext.getContext()).removeCallback(installListener);
    }

    /**
     * Target of the RewardTipsController reporter. It drops events after destroy and skips a null
     * listener.
     */
    private void dispatchEvent(Object... extras) {
        if (destroyed) {
            return;
        }
        if (adEventListener != null) {
            adEventListener.dispatchEvent(extras);
        }
    }

    /**
     * Public entry, which always passes isPreload as false.
     */
    @Override
    public boolean show(AdHelper.AdHelperData adHelperData, int pos, final AdActionListener adActionListener) {
        return show(adHelperData, pos, adActionListener, false);
    }
}
