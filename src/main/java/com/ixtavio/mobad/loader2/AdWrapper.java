package com.ixtavio.mobad.loader2;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.ad.AdExtraListener;
import com.ixtavio.mobad.ad.AdInstance;
import com.ixtavio.mobad.ad.AdInteraction;
import com.ixtavio.mobad.ad.AdProvider2;
import com.ixtavio.mobad.ad.listener.AdEventListener;
import com.ixtavio.mobad.ad.listener.EmbeddedAd;
import com.ixtavio.mobad.base.DeepLinkListener;
import com.ixtavio.mobad.cache.MobAdManager2;
import com.ixtavio.mobad.cache2.PageCache;
import com.ixtavio.mobad.loader.AdCache;
import com.ixtavio.mobad.g.a.adcheck.AdAvailabilityChecker;
import com.ixtavio.mobad.loader.wrapper.callback.AdLoadListener;
import com.ixtavio.mobad.loader.wrapper.handler.AdLoadHandler;
import com.ixtavio.mobad.ad.loader.AdLoader;
import com.ixtavio.mobad.ad.loader.AdLoaderCreator;
import com.ixtavio.mobad.ad.loader.CallbackAdapter;
import com.ixtavio.mobad.ad.loader.ErrorCodeMapper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class AdWrapper extends DeepLinkListener {
  private boolean reported;
  private String loadPosId;
  private AdLoader<EmbeddedAd> adLoader;
  private List<String> extras;
  private EmbeddedAd fallbackAd;
  private boolean useFallbackAd = false;
  private String reqPosId;

  public AdWrapper(Context context, String reqPosId, AdLoadListener reqCallback, AdEventListener eventListener1, boolean enableParallel , List<PageCache.AdItem> adItemList, PageCache.AdItem fallbackAds, long fallbackTimeout, AdCache cache) {
    super(eventListener1);
    this.reqPosId = reqPosId;
    AdLoadHandler handler = new AdLoadHandler() {
      public EmbeddedAd buildAd(PageCache.AdItem adItem, AdLoader loader) {
        AdProvider2 provider = cache.getAd(adItem.type);
        if (provider == null) {
          return null;
        }
        EmbeddedAd t = provider.create(context, reqPosId, adItem.posId, enableParallel, new ListenerProxy(adItem.type, loader, eventListener1));
        return t;
      }

      @Override
      public EmbeddedAd createAd(PageCache.AdItem adItem, AdLoader loader) {
        return buildAd(adItem, loader);
      }
    };
    fallbackAd = createFallbackAd(context, cache, reqPosId);
    adLoader = createLoader(reqPosId, reqCallback, adItemList, fallbackAds, fallbackTimeout, handler, new AdAvailabilityChecker(context));
  }

  // Creates the ad of provider type 1000 that is shown when the regular loaders fail
  private EmbeddedAd createFallbackAd(Context context, AdCache cache, String posId) {
    if (context == null || cache == null) {
      return null;
    }
    AdProvider2 provider = cache.getAd(1000);
    if (provider == null) {
      return null;
    }
    return provider.create(context, posId,  posId,true, new AdEventListener() {

      @Override
      public void onAdPlayProgress(long progress) {
        notifyAdPlayProgress(progress);

      }

      @Override
      public void onAdEvent(String currentPicUrl) {
        notifyAdEvent();
      }

      @Override
      public void onAdData(Object... objects) {
        AdWrapper.this.notifyAdData(objects);
      }

      @Override
      public void onAdShow() {
        notifyAdShow();
      }

      @Override
      public void onAdDuration(long duration) {
        AdWrapper.this.notifyAdDuration(duration);
      }

      @Override
      public void onAdError(String msg) {
        notifyAdError(msg);
      }

      @Override
      public void onAdClick() {
        notifyAdClick();
      }

      @Override
      public void onAdClose() {
        notifyAdClose();
      }

      @Override
      public void onAdReward() {
        notifyAdReward();
      }

      @Override
      public void onAdComplete() {
        notifyAdComplete();
      }

      @Override
      public void onAdReady() {
      }

      @Override
      public void onAdFailed(int resultCode, String msg) {
      }
    });
  }

  private AdLoader<EmbeddedAd> createLoader(String reqPosId, AdLoadListener reqCallback , List<PageCache.AdItem> adItemList, PageCache.AdItem fallbackAds, long fallbackTimeout, AdLoadHandler<EmbeddedAd> handler, AdAvailabilityChecker checker) {
    return AdLoaderCreator.create(reqPosId, reqCallback, adItemList, fallbackAds, fallbackTimeout, handler, checker, new AdInstance.AdCallback() {
      @Override
      public void onAdReady() {
        log(StringLookup.lookup("", ""));
        notifyAdReady();
      }

      @Override
      public void onAdFailed(int code, String msg) {
        log(StringLookup.lookup("", "") + code + StringLookup.lookup("", "")+msg);
        if (fallbackAd != null && shouldRetry(code) && fallbackAd.getState() == 2) {
          // The fallback ad is ready, so switch to it instead of reporting the failure
          notifyAdReady(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
              useFallbackAd = true;
              return true;
            }
          });
        } else {
          notifyAdFailed(ErrorCodeMapper.map(code), msg);
        }
      }
      @Override
      public void onAdShow() {
        notifyAdShow();
      }
    });
  }

  private boolean shouldRetry(int code) {
    if (code == 10011) {
      return true;
    }
    if ((code == -1
        || code == -2
        || code == -5
        || code == -8
        || code == -3)) {
      log(StringLookup.lookup("", "") + code);
      return true;
    }
    return false;
  }
  private int getRequestType() {
    return MobAdManager2.getSdkConfig().getRequestType();
  }


  @Override
  public void loadAd() {
    loadAd(getRequestType());
  }

  @Override
  public void notifyLoss(int retCode, String msg, int errorCode) {
    if(!MobAdManager2.getSdkConfig().isBiddingEnabled(reqPosId)){
      return;
    }
    if (getState() == 2&&!reported) {
      reported = true;
      MobAdManager2.getReporter().reportLoss(reqPosId, loadPosId, retCode, msg, adLoader.getCurrentId(), getPrice(),errorCode);
    }
  }

  @Override
  public void loadAd(int resultCode, List<String> adData) {
    AdResponseParser.ParseResult pair = AdResponseParser.parse(adData);
    if (pair.code != 0) {
      MobAdManager2.getLoader().recordParseError(reqPosId);
    }
    loadAd(pair.value, resultCode, adData);
  }

  @Override
  public void loadAd(List<String> adData) {
    loadAd(getRequestType(), adData);
  }

  @Override
  public void destroy() {
    super.destroy();
    adLoader.destroy();
    if (fallbackAd != null) {
      fallbackAd.destroy();
    }
  }

  @Override
  public void notifyWin(int retCode) {
    if(!MobAdManager2.getSdkConfig().isBiddingEnabled(reqPosId)){
      return;
    }
    if (getState() == 2&&!reported) {
      reported = true;
      MobAdManager2.getReporter().reportWin(reqPosId, loadPosId, adLoader.getCurrentId(), getPrice(), retCode);
    }
  }

  private boolean completed;
  @Override
  protected boolean doLoad(String posId, int venderId) {
    return doLoad(posId, venderId, null);
  }

  @Override
  protected boolean doLoad(String posId, int venderId, List<String> extras) {
    return doLoad(posId, venderId, extras, "");
  }

  @Override
  protected boolean doLoad(String posId, int venderId, List<String> extras, String extra) {
    if (TextUtils.isEmpty(posId)) {
      Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + posId);
      notifyError(10701, StringLookup.lookup("", ""));
      return true;
    }
    reported = false;
    completed = false;
    loadPosId = posId;
    useFallbackAd = false;
    this.extras = extras;
    if (fallbackAd != null) {
      fallbackAd.loadAd(posId, venderId);
    }
    adLoader.load(posId, venderId, extras, extra);
    return true;
  }

  @Override
  protected boolean doShow(boolean autoLogin) {
    log(StringLookup.lookup("", ""));
    EmbeddedAd ad;
    ad = useFallbackAd ? fallbackAd : adLoader.getCurrentAd();
    if (ad == null) {
      notifyError(-1, StringLookup.lookup("", ""));
      return false;
    } else {
      ad.show(autoLogin);
      return ad.getState() == 3;
    }
  }

  @Override
  public void setBidPrice(int retCode) {
    if(!MobAdManager2.getSdkConfig().isBiddingEnabled(reqPosId) && null == extras) {
      return;
    }
    AdInteraction adInteraction = adLoader.getCurrentAd();
    if (adInteraction != null) {
      adInteraction.setBidPrice(retCode);
    }
  }

  @Override
  protected boolean handleOaid(String oaid) {

    return false;
  }

  public void log(String msg) {
    Logger2.debug(StringLookup.lookup("", ""), msg);
  }

  @Override
  public boolean isAdValid() {
    boolean result = false;
    if (useFallbackAd) {
      result = fallbackAd.isAdValid();
    } else {
      EmbeddedAd instance = adLoader.getCurrentAd();
      if (instance != null) {
        result = instance.isAdValid();
      }
    }
    return result;
  }
  @Override
  public int getPrice() {
    if(!MobAdManager2.getSdkConfig().isBiddingEnabled(reqPosId)){
      return 0;
    }
    return AdPriceCalculator.computeAdPrice(adLoader.getCurrentAd(), adLoader.getCurrentInfo());
  }

  @Override
  public void reportShown() {
    if(!completed && (getState() == 3 || getState() == 4 )) {
      completed = true;
      MobAdManager2.getReporter().reportShow(reqPosId, loadPosId);
    }else{
      log(StringLookup.lookup("", "")+getState() + StringLookup.lookup("", "") +completed);
    }

  }

  // Forwards callbacks only while they belong to the loader's current load
  private class ListenerProxy  extends CallbackAdapter implements AdEventListener, AdExtraListener {
    private final int loadId;
    private final AdEventListener listener2;

    public ListenerProxy(int loadId, AdLoader loader, AdEventListener listener) {
      super(loadId, loader);
      this.loadId = loadId;
      this.listener2 = listener;
    }

    @Override
    public void onFailed(int resultCode, int errorCode, String msg) {
      log(StringLookup.lookup("", "") + errorCode + StringLookup.lookup("", "") + msg + StringLookup.lookup("", "") + AdWrapper.this.getState() + StringLookup.lookup("", "") + resultCode);
      int type = AdWrapper.this.getState();
      if (1 == type) {
        super.onFailed(resultCode, errorCode, msg);
      } else {
        log(StringLookup.lookup("", "") + loadId + StringLookup.lookup("", "") + adLoader.getCurrentId());
        if (loadId != adLoader.getCurrentId()) {
          return;
        }
        notifyShowError(errorCode, msg);
      }

    }
    @Override
    public void onAdPlayProgress(long progress) {
      if (loadId != adLoader.getCurrentId()) {
        return;
      }
      MobAdManager2.getLoader().recordProgress(reqPosId);
      notifyAdPlayProgress(progress);
    }

    @Override
    public void onAdEvent(String currentPicUrl) {
      if (loadId != adLoader.getCurrentId()) {
        return;
      }
      notifyAdEvent();
    }

    @Override
    public void onAdExtraInfo(Map<String, String> info) {
      AdEventListener listener = this.listener2;
      if (listener instanceof AdExtraListener) {
        ((AdExtraListener) listener).onAdExtraInfo(info);
      }

    }

    @Override
    public void onAdData(Object... objects) {
      if (loadId != adLoader.getCurrentId()) {
        return;
      }
      AdWrapper.this.notifyAdData(objects);
    }

    @Override
    public void onAdShow() {
      if (loadId != adLoader.getCurrentId()) {
        return;
      }
      notifyAdShow();
    }

    @Override
    public void onAdDuration(long duration) {
      if (loadId != adLoader.getCurrentId()) {
        return;
      }
      AdWrapper.this.notifyAdDuration(duration);
    }

    @Override
    public void onAdError(String msg) {
      if (loadId != adLoader.getCurrentId()) {
        return;
      }
      notifyAdError(msg);
    }

    @Override
    public void onAdClick() {
      if (loadId != adLoader.getCurrentId()) {
        return;
      }
      MobAdManager2.getLoader().recordClick(reqPosId);
      notifyAdClick();
    }

    @Override
    public void onAdClose() {
      if (loadId != adLoader.getCurrentId()) {
        return;
      }
      notifyAdClose();
    }

    @Override
    public void onAdReward() {
      if (loadId != adLoader.getCurrentId()) {
        return;
      }
      notifyAdReward();
    }

    @Override
    public void onAdComplete() {
      if (loadId != adLoader.getCurrentId()) {
        return;
      }
      notifyAdComplete();
    }
  }
}
