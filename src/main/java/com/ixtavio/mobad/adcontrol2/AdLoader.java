package com.ixtavio.mobad.adcontrol2;

import static app.strings.StringLookup.lookup;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.ad.AdExtraListener;
import com.ixtavio.mobad.ad.listener.AdEventListener;
import com.ixtavio.mobad.base.AdLoaderBase;
import com.ixtavio.mobad.cmn.func.AdActionManager;
import com.ixtavio.mobad.cmn.func.ad.loader.LoadListener;
import com.ixtavio.mobad.cmn.func.ad.loader.LoaderController;
import com.ixtavio.mobad.cmn.func.util.AdUtils;
import com.ixtavio.mobad.model.AdRequestManager;
import com.ixtavio.mobad.model.data.AdData;
import com.ixtavio.mobad.model.utils.AdHelper;
import com.ixtavio.mobad.video.player.VideoPlayer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class AdLoader extends AdLoaderBase {

    private AdSession adContext;
    private String posId;
    private LoaderController innerLoader;
    private EventForwarder eventForwarder;
    private AdHelper.AdHelperData adData;
    private int sortIndex;
    private int adSource;

    public AdLoader(AdSession context, String posId, AdActionManager adManager,
                    VideoPlayer videoPlayer, AdEventListener listener) {
        super(listener);
        this.adContext = context.getAppSession();
        this.posId = posId;
        eventForwarder = new EventForwarder();
        eventForwarder.setDelegate(listener);
        innerLoader = new AdController(context, posId, eventForwarder, adManager, videoPlayer);
    }

    @Override
    public void start() {
        Logger2.debug(lookup("", ""), lookup("", ""));
        if (AdUtils.checkSdkReady()) {
            innerLoader.prepare();
            super.start();
        }
    }

    @Override
    protected boolean load(String requestId, int count) {
        return loadAd(requestId, count, null);
    }

    @Override
    protected boolean loadAd(String requestId, int count, List<String> uuidList) {
        adSource = 0;
        sortIndex = 0;
        AdRequestManager.getInstance(adContext.getAppSession().getContext())
                .issueRequestList(adContext, posId, 5, requestId, count,
                        new AdRequestManager.AdResultCallback() {

                            @Override
                            public void onSuccess(int sort, AdHelper.AdHelperData data) {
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
                                    adSource = data.getAdSource();
                                }
                                notifyLoadFailed(sort, errorMsg);
                            }
                        }, uuidList);
        return true;
    }

    @Override
    protected boolean canLoad(String requestId) {
        return false;
    }

    @Override
    protected boolean loadWithCache(boolean useCache) {
        return innerLoader.loadAd(adData, sortIndex, new LoadListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                notifyError(errorCode, errorMsg);
            }

            @Override
            public void onPrepared() {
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
        if (isAdReady() && adData != null) {
            return adData.data.getWidth();
        }
        return super.getAdWidth();
    }

    @Override
    public int getAdHeight() {
        if (isAdReady() && adData != null) {
            return adData.data.getHeight();
        }
        return super.getAdHeight();
    }

    /**
     * 转发广告回调事件
     */
    private class EventForwarder implements AdEventListener, AdExtraListener
    {
        private AdEventListener delegate;

        @Override
        public void onStart() {
            notifyStart();
        }

        @Override
        public void onFail(int code, String msg) {
            notifyError(code, msg);
        }

        @Override
        public void onLoaded(String msg) {
            notifyLoaded();
        }

        @Override
        public void onEmpty() {

        }

        @Override
        public void onAdPlayProgress(long progress) {
            notifyPlayProgress(progress);
        }

        @Override
        public void onAdDuration(long duration) {
            notifyDuration(duration);
        }

        @Override
        public void onAdError(String msg) {
            notifyAdError(msg);
        }

        @Override
        public void onAdClick() {
            notifyClick();
        }

        @Override
        public void onAdClose() {
            notifyClose();
        }

        @Override
        public void onAdReward() {
            notifyReward();
        }

        @Override
        public void onAdComplete() {
            notifyComplete();
        }

        public void setDelegate(AdEventListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onReport(Map<String, String> data) {
            if(delegate instanceof AdExtraListener) {
                ((AdExtraListener) delegate).onReport(data);
            }
        }

        @Override
        public void onCallback(Object... params) {
            notifyCallback(params);
        }
    }
}
