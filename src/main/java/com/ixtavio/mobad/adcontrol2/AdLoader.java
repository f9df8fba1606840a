/*
 * Runs an embedded ad slot through BaseEmbeddedAd's lifecycle by requesting ads from
 * AdRequestManager and showing them through an AdController. doLoad resets the source and index
 * and issues the request. On success, it stores the returned data and its sort value inside a
 * callable handed to notifyLoadSuccess. doSetFocus later shows that stored data at the index set
 * through setIndex. EventForwarder, passed to the controller, turns the controller's callbacks
 * into the base class's notify calls and passes extra reports straight to the listener.
 */
package com.ixtavio.mobad.adcontrol2;

import static app.strings.StringLookup.lookup;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.ad.AdExtraListener;
import com.ixtavio.mobad.ad.listener.AdEventListener;
import com.ixtavio.mobad.base.BaseEmbeddedAd;
import com.ixtavio.mobad.cmn.func.AdActionManager;
import com.ixtavio.mobad.cmn.func.ad.control.AdActionListener;
import com.ixtavio.mobad.cmn.func.ad.control.AdLifecycle;
import com.ixtavio.mobad.cmn.func.util.AdUtils;
import com.ixtavio.mobad.model.AdRequestManager;
import com.ixtavio.mobad.model.data.AdData;
import com.ixtavio.mobad.model.utils.AdHelper;
import com.ixtavio.mobad.video.player.VideoPlayer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class AdLoader extends BaseEmbeddedAd {

    private AdSession adContext;
    private String posId;
    private AdLifecycle innerLoader;
    private EventForwarder eventForwarder;
    private AdHelper.AdHelperData adData;
    private int sortIndex;
    private int adSource;

    public AdLoader(AdSession context, String posId, AdActionManager adManager,
                    VideoPlayer videoPlayer, AdEventListener listener) {
        super(listener);
        // Keeps the app-level session; doLoad calls getAppSession() on it once more to reach the
        // context for the request manager.
        this.adContext = context.getAppSession();
        this.posId = posId;
        eventForwarder = new EventForwarder();
        // The listener goes both to the base class and to the forwarder, which uses it only for
        // onReport.
        eventForwarder.setDelegate(listener);
        innerLoader = new AdController(context, posId, eventForwarder, adManager, videoPlayer);
    }

    @Override
    public void start() {
        Logger2.debug(lookup("", ""), lookup("", ""));
        // When the SDK check fails, neither the controller nor the base lifecycle starts.
        if (AdUtils.checkSdkReady()) {
            innerLoader.prepare();
            super.start();
        }
    }

    @Override
    protected boolean doLoad(String requestId, int count) {
        return doLoad(requestId, count, null);
    }

    @Override
    protected boolean doLoad(String requestId, int count, List<String> uuidList) {
        // Source and index are reset on every load, so an index set before loading is cleared;
        // adData itself is replaced only on success.
        adSource = 0;
        sortIndex = 0;
        // The request carries the caller's id, count and uuid list; results come back only through
        // the callback below.
        AdRequestManager.getInstance(adContext.getAppSession().getContext())
                .issueRequestList(adContext, posId, 5, requestId, count,
                        new AdRequestManager.AdResultCallback() {

                            @Override
                            public void onSuccess(int sort, AdHelper.AdHelperData data) {
                                // The fields are set only when the base class runs this callable,
                                // which returns TRUE to accept the result.
                                notifyLoadSuccess(new Callable<Boolean>() {
                                    @Override
                                    public Boolean call() throws Exception {
                                        Logger2.debug(lookup("", ""), lookup("", ""));
                                        adData = data;
                                        adSource = sort;
                                        return Boolean.TRUE;
                                    }
                                }
                                );
                            }

                            @Override
                            public void onError(int sort, String errorMsg, AdData data) {
                                if (null != data) {
                                    // When the failure carries data, its material type is kept as
                                    // the source; sort is passed on as the failure code.
                                    adSource = data.getMaterialType();
                                }
                                notifyAdFailed(sort, errorMsg);
                            }
                        }, uuidList);
        // Returns true once the request is issued, whatever its outcome.
        return true;
    }

    @Override
    protected boolean doLoadWithData(String requestId) {
        // Loading from preset data is refused by this slot.
        return false;
    }

    @Override
    protected boolean doSetFocus(boolean useCache) {
        // Shows the stored result at sortIndex and returns the controller's result; a controller
        // error becomes a failure, and a dismiss is reported to the base class as prepared.
        return innerLoader.show(adData, sortIndex, new AdActionListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                notifyAdFailed(errorCode, errorMsg);
            }

            @Override
            public void onDismiss() {
                notifyPrepared();
            }
        });
    }

    @Override
    public void setIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    @Override
    public int getAdWidth() {
        // Size comes from the loaded ad only while the base reports the ad valid and data exists;
        // otherwise the base default applies.
        if (isValid() && adData != null) {
            return adData.adData.getWidth();
        }
        return super.getAdWidth();
    }

    @Override
    public int getAdHeight() {
        if (isValid() && adData != null) {
            return adData.adData.getHeight();
        }
        return super.getAdHeight();
    }

    /**
     * 转发广告回调事件
     */
    private class EventForwarder implements AdEventListener, AdExtraListener
    {
        /**
         * Used only by onReport; every other event goes to the base class's notify methods.
         */
        private AdEventListener delegate;

        @Override
        public void onStart() {
            notifyAdShown();
        }

        @Override
        public void onFail(int code, String msg) {
            notifyAdFailed(code, msg);
        }

        @Override
        public void onLoaded(String msg) {
            notifyAdReady();
        }

        @Override
        public void onEmpty() {

        }

        @Override
        public void onAdPlayProgress(long progress) {
            notifyVideoProgress(progress);
        }

        @Override
        public void onAdDuration(long duration) {
            notifyAdDuration(duration);
        }

        @Override
        public void onAdError(String msg) {
            notifyVideoError(msg);
        }

        @Override
        public void onAdClick() {
            notifyAdClicked();
        }

        @Override
        public void onAdClose() {
            notifyAdClosed();
        }

        @Override
        public void onAdReward() {
            notifyAdReward();
        }

        @Override
        public void onAdComplete() {
            notifyVideoComplete();
        }

        public void setDelegate(AdEventListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onReport(Map<String, String> data) {
            // Extra reports reach the delegate only if it also implements AdExtraListener, and are
            // dropped otherwise, including when the delegate is null.
            if(delegate instanceof AdExtraListener) {
                ((AdExtraListener) delegate).onReport(data);
            }
        }

        @Override
        public void onCallback(Object... params) {
            // Callback parameters go through the base class, not the delegate.
            notifyExtraEvent(params);
        }
    }
}
