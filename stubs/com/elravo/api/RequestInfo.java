// Stand-in for the Noah SDK's ad request settings that the host fills in (the fields the engine reads).
package com.elravo.api;

import java.util.Map;

public class RequestInfo {
    public String requestAppKey;
    public String sceneName;
    public Map<String, String> appParams;
    public long appSessionId;
    public int trafficType;
    public String trafficInfo;
    public int demandAdnId;
    public boolean demandRerankCache;
    public Boolean needShowAdChoice;
    public String debugFetchConfigUrl;
    public String debugFetchConfigRealTimeUrl;
    public IAdTaskEventListener taskEventListener;
    public String customCachePoolSlotKey;
    public AdScene scene = AdScene.DEFAULT;
    public boolean useRerankCacheMediation;
    public boolean onlyRequestCache;
    public boolean needDownloadConfirm;
    public boolean realTimeBlockAbort;
    public int enableConcurrentLoadDefault;
    public boolean useVideoAdAsImageAd;
    public int autoPlayType;
    public boolean customImpression;
    public boolean isUseDistributedTimeout;
    public boolean disableSyncAdStore;
    public java.util.List<Integer> specifyAdnList;
    public long sdkTaskTimeOut;
    public int admSplashSwitch;
    public Map<String, String> externalContextInfo = new java.util.HashMap<>();
    public boolean forbidSplashShakeStyle;
    public ICustomAdnLevelDelegate levelCreateDelegate;
    public NoahNodeService mNodeService;
    public int negativeDemotionType;
    public int requestCount = 1;
    public boolean enableMarginWrapper;
    public boolean needRegistView;
    public boolean enableRootViewClickable;
    public boolean enableTitleLonger;
    public boolean enableJumpOutBySensor;
    public boolean forbidPersonalizedAd;
    public int requestImageWidth;
    public double verticalTypeDisplayRate;
    public boolean enableImagePreDownload;
    public boolean enableVideoClickPlayPause;

    /** How many ads the host asks for at once. */
    public int getRequestCount() {
        return requestCount;
    }

    /** The host sets no per-ADN request counts. */
    public boolean isCustomAdnRequestCountEmpty() {
        return true;
    }

    /** The request is done with its task: the task's node service goes. */
    public void unBindAdTask() {
        mNodeService = null;
    }
}
