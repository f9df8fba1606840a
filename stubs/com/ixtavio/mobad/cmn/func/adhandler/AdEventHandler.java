// Stand-in for the MobAd SDK's ad event handler (called members only): keeps the slot's ad, tells the listener of its
// show and click, and on a click opens the ad's deep link, else its target url, through the action manager.
package com.ixtavio.mobad.cmn.func.adhandler;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.ad.AdExtraListener;
import com.ixtavio.mobad.ad.listener.AdEventListener;
import com.ixtavio.mobad.cmn.func.AdActionManager;
import com.ixtavio.mobad.cmn.func.util.ClickType;
import com.ixtavio.mobad.cmn.service.pkginstall.PackageInstallMonitor;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.remote.IAdService;
import com.ixtavio.mobad.remote.IReportService;

public class AdEventHandler {

    /** The page's confirm dialog: shown before an action that needs the user's leave. */
    public interface AdHandlerCallback {
        void onShowDialog(ResultCallback callback);

        void onHideDialog();

        default void release() {
        }
    }

    public interface ResultCallback {
        void onConfirm();

        void onCancel();
    }

    public interface StatusListener {
        void onStatusChanged(int state);

        void onStatusChanged(int state, int errorCode);
    }

    private final AdSession session;
    private final String posId;
    private final AdActionManager actionManager;
    private AdHandler permissionHandler;
    private AdHandlerCallback callback;
    private StatusListener statusListener;
    private AdExtraListener extraListener;
    private AdEventListener adListener;
    private AdItemData adItemData;
    private boolean released;

    public AdEventHandler(AdSession session, String posId, AdActionManager actionManager) {
        this.session = session;
        this.posId = posId;
        this.actionManager = actionManager;
    }

    public AdEventHandler(AdSession session, String posId, AdActionManager actionManager, AdHandler handler) {
        this(session, posId, actionManager);
        this.permissionHandler = handler;
    }

    public AdEventHandler(AdSession session, String posId, AdActionManager actionManager,
            AdExtraListener listener) {
        this(session, posId, actionManager);
        this.extraListener = listener;
    }

    public void setCallback(AdHandlerCallback callback) {
        this.callback = callback;
    }

    public void setStatusListener(StatusListener listener) {
        this.statusListener = listener;
    }

    public void setExtraListener(AdExtraListener listener) {
        this.extraListener = listener;
    }

    public void setAdListener(AdEventListener listener) {
        this.adListener = listener;
    }

    /** Readies the handler for the ad: a new ad drops the last one's state. */
    public void prepare(AdItemData data) {
        released = false;
    }

    public void setAdData(AdItemData data) {
        this.adItemData = data;
    }

    public void onAdAttached(AdItemData data) {
        this.adItemData = data;
    }

    public void onAdShown(AdItemData data) {
        if (adListener != null && !released) {
            adListener.onAdShow();
        }
    }

    /** A click on the ad: told to the listener once (unless reported already), then the ad's action, unless blocked. */
    public void handleClick(AdItemData data, boolean isBlock, int[] coords, View clickView, ClickType clickType,
            View view, PackageInstallMonitor.InstallInfo installInfo, int displayType, int adType, boolean reported,
            long loadId) {
        if (released || data == null) {
            return;
        }
        if (!reported && adListener != null) {
            adListener.onAdClick();
        }
        if (!isBlock) {
            openAd(data);
        }
    }

    /** A click reported by the host's native ad view (`valid` false: out of time, told but not acted on). */
    public void show(AdItemData data, boolean valid, int[] coords, View clickView, ClickType clickType, View view,
            boolean reported, PackageInstallMonitor.InstallInfo installInfo) {
        handleClick(data, !valid, coords, clickView, clickType, view, installInfo, 0, 0, reported, 0L);
    }

    public void handleClick(AdItemData data) {
        handleClick(data, false, null, null, null, null, null, 0, 0, false, 0L);
    }

    /** The ad's action, asked for by the page (the service hears of nothing here: no remote process). */
    public void handleAction(AdItemData data, View view, IAdService service) {
        if (!released && data != null) {
            openAd(data);
        }
    }

    private boolean openAd(AdItemData data) {
        Context context = session == null ? null : session.getContext();
        if (context == null || actionManager == null) {
            return false;
        }
        String deepLink = data.getDeepLinkInfo();
        if (!TextUtils.isEmpty(deepLink) && actionManager.openDeepLink(context, deepLink, deepLink, null)) {
            return true;
        }
        String url = data.getTargetUrl();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        actionManager.openUrl(context, url);
        return true;
    }

    public void release() {
        released = true;
        callback = null;
        statusListener = null;
        adItemData = null;
    }

    public void destroy() {
        release();
    }

    /** A click on a self-rendered native ad: as show's (the first click acts, a later one is told but not acted on);
     * the video's path, player service and position go to the video page, which the stand-in does not open. */
    public void dispatchClick(AdItemData data, boolean valid, int[] coords, View clickView, ClickType clickType,
            View view, String videoPath, IReportService reportService, boolean reported, Long position) {
        handleClick(data, !valid, coords, clickView, clickType, view, null, 0, 0, reported, 0L);
    }
}
