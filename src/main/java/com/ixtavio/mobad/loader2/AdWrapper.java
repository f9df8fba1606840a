/*
 * Wraps a mediated embedded ad so callers deal with one object while an AdLoader picks among
 * several provider ads and a separately loaded fallback ad stands by. The constructor builds an
 * AdFactory that turns each cache item into a provider ad wired to a ListenerProxy, creates the
 * fallback ad, then hands the factory and a result callback to AdLoaderCreator. A load resets the
 * per-load flags and starts the fallback and the loader together. The loader's callback then
 * signals success, switches to the fallback on certain failure codes, or reports failure, and
 * showing, validity, price and bid reports read whichever ad useFallbackAd selects.
 */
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
import com.ixtavio.mobad.base.EmbeddedAdBase;
import com.ixtavio.mobad.cache.MobAdManager2;
import com.ixtavio.mobad.cache2.PageCache;
import com.ixtavio.mobad.loader.NodeTreeWrapper;
import com.ixtavio.mobad.g.a.adcheck.AdAvailabilityChecker;
import com.ixtavio.mobad.loader.mixed.strategy.MixStrategy;
import com.ixtavio.mobad.mediation.core.factory.AdFactory;
import com.ixtavio.mobad.ad.loader.AdLoader;
import com.ixtavio.mobad.ad.loader.AdLoaderCreator;
import com.ixtavio.mobad.ad.loader.CallbackAdapter;
import com.ixtavio.mobad.template.error.ErrorCodeMapper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class AdWrapper extends EmbeddedAdBase {
  /**
   * Set by the first bid win or loss report of a load and cleared in loadWithTimeout, so each load
   * reports at most one of the two.
   */
  private boolean reported;
  private String loadPosId;
  private AdLoader<EmbeddedAd> adLoader;
  private List<String> extras;
  /**
   * Null when the context or cache is null or no provider of type 1000 exists; in that case no
   * switch to a fallback can happen.
   */
  private EmbeddedAd fallbackAd;
  /**
   * Set only by the Callable handed to notifyShown when the loader fails with a retry code while
   * the fallback is in state 2, and cleared at each new load; show and isValid use it to pick the
   * fallback over the loader's current ad.
   */
  private boolean useFallbackAd = false;
  private String reqPosId;

  public AdWrapper(Context context, String reqPosId, MixStrategy reqCallback, AdEventListener eventListener1, boolean enableParallel , List<PageCache.AdItem> adItemList, PageCache.AdItem fallbackAds, long fallbackTimeout, NodeTreeWrapper cache) {
    super(eventListener1);
    this.reqPosId = reqPosId;
    // Each item becomes a provider ad looked up by the item's type, and an unknown type yields
    // null. The ad's events go through a ListenerProxy keyed by that same type, so only the
    // loader's current item gets its events forwarded.
    AdFactory handler = new AdFactory() {
      public EmbeddedAd buildAd(PageCache.AdItem adItem, AdLoader loader) {
        AdProvider2 provider = cache.getAd(adItem.type);
        if (provider == null) {
          return null;
        }
        EmbeddedAd t = provider.createEmbeddedAd(context, reqPosId, adItem.posId, enableParallel, new ListenerProxy(adItem.type, loader, eventListener1));
        return t;
      }

      @Override
      public EmbeddedAd create(PageCache.AdItem adItem, AdLoader loader) {
        return buildAd(adItem, loader);
      }
    };
    fallbackAd = createFallbackAd(context, cache, reqPosId);
    adLoader = createLoader(reqPosId, reqCallback, adItemList, fallbackAds, fallbackTimeout, handler, new AdAvailabilityChecker(context));
  }

  // Creates the ad of provider type 1000 that is shown when the regular loaders fail
  private EmbeddedAd createFallbackAd(Context context, NodeTreeWrapper cache, String posId) {
    if (context == null || cache == null) {
      return null;
    }
    AdProvider2 provider = cache.getAd(1000);
    if (provider == null) {
      return null;
    }
    // The fallback gets the request id as both ids and true for the parallel flag, and its events
    // reach this wrapper without the current-id check that the loader's ads get.
    return provider.createEmbeddedAd(context, posId,  posId,true, new AdEventListener() {

      @Override
      public void onAdPlayProgress(long progress) {
        playProgress(progress);

      }

      @Override
      public void onAdInfo(String currentPicUrl) {
        notifyMessage();
      }

      @Override
      public void onAdEvent(Object... objects) {
        AdWrapper.this.reportEvent(objects);
      }

      @Override
      public void onAdShow() {
        onLoaded();
      }

      @Override
      public void onAdDuration(long duration) {
        AdWrapper.this.duration(duration);
      }

      @Override
      public void onAdError(String msg) {
        error(msg);
      }

      @Override
      public void onAdClick() {
        click();
      }

      @Override
      public void onAdClose() {
        close();
      }

      @Override
      public void onAdReward() {
        reward();
      }

      @Override
      public void onAdComplete() {
        complete();
      }

      // Readiness and failure of the fallback are not acted on here; onFailed reads
      // fallbackAd.getState() at the moment the loader gives up.
      @Override
      public void onAdReady() {
      }

      @Override
      public void onAdFailed(int resultCode, String msg) {
      }
    });
  }

  private AdLoader<EmbeddedAd> createLoader(String reqPosId, MixStrategy reqCallback , List<PageCache.AdItem> adItemList, PageCache.AdItem fallbackAds, long fallbackTimeout, AdFactory<EmbeddedAd> handler, AdAvailabilityChecker checker) {
    return AdLoaderCreator.create(reqPosId, reqCallback, adItemList, fallbackAds, fallbackTimeout, handler, checker, new AdInstance.AdCallback() {
      @Override
      public void onLoaded() {
        log(StringLookup.lookup("", ""));
        notifyShown();
      }

      @Override
      public void onFailed(int code, String msg) {
        log(StringLookup.lookup("", "") + code + StringLookup.lookup("", "")+msg);
        // Example: the loader fails with -2, the fallback exists and is in state 2, so the success
        // path runs with useFallbackAd set. With code 7, or a fallback in any other state, the
        // mapped error goes through failAsync instead.
        if (fallbackAd != null && shouldRetry(code) && fallbackAd.getState() == 2) {
          // The fallback ad is ready, so switch to it instead of reporting the failure
          notifyShown(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
              useFallbackAd = true;
              return true;
            }
          });
        } else {
          failAsync(ErrorCodeMapper.map(code), msg);
        }
      }
      @Override
      public void onFinished() {
        onLoaded();
      }
    });
  }

  /**
   * True for 10011 and for -1, -2, -3, -5 and -8, and only the negative codes are logged; every
   * other code, 0 included, gives false.
   */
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
  /**
   * Supplies the SDK config's send timeout value as the int that the no-argument and list-only
   * loadAd overloads pass on.
   */
  private int getRequestType() {
    return MobAdManager2.getSdkConfig().getSendTimeout();
  }


  @Override
  public void loadAd() {
    loadAd(getRequestType());
  }

  @Override
  public void onBidLoss(int retCode, String msg, int errorCode) {
    // Nothing is reported when bidding is off for the request id. Otherwise a loss is reported
    // only from state 2, and only if no win or loss has been reported since the last load.
    if(!MobAdManager2.getSdkConfig().isBidEnabled(reqPosId)){
      return;
    }
    if (getState() == 2&&!reported) {
      reported = true;
      MobAdManager2.getReporter().reportLoss(reqPosId, loadPosId, retCode, msg, adLoader.getCurrentId(), getEcpm(),errorCode);
    }
  }

  @Override
  public void loadAd(int resultCode, List<String> adData) {
    // A non-zero parse code starts the manager loader's timer for the request id before the load
    // goes on with the parsed value, the given code and the raw list.
    AdResponseParser.ParseResult pair = AdResponseParser.parse(adData);
    if (pair.code != 0) {
      MobAdManager2.getLoader().startTimerFor(reqPosId);
    }
    loadAd(pair.value, resultCode, adData);
  }

  @Override
  public void loadAd(List<String> adData) {
    loadAd(getRequestType(), adData);
  }

  @Override
  public void destroy() {
    // Tears down the base, then the loader and, if one was created, the fallback.
    super.destroy();
    adLoader.destroy();
    if (fallbackAd != null) {
      fallbackAd.destroy();
    }
  }

  @Override
  public void onBidWin(int retCode) {
    if(!MobAdManager2.getSdkConfig().isBidEnabled(reqPosId)){
      return;
    }
    if (getState() == 2&&!reported) {
      reported = true;
      MobAdManager2.getReporter().reportWin(reqPosId, loadPosId, adLoader.getCurrentId(), getEcpm(), retCode);
    }
  }

  private boolean completed;
  @Override
  protected boolean loadWithTimeout(String posId, int venderId) {
    return loadWithTimeout(posId, venderId, null);
  }

  @Override
  protected boolean loadWithTimeout(String posId, int venderId, List<String> extras) {
    return loadWithTimeout(posId, venderId, extras, "");
  }

  @Override
  protected boolean loadWithTimeout(String posId, int venderId, List<String> extras, String extra) {
    // An empty or null position id is reported as error 10701, still returns true, and leaves the
    // previous load's state as it was.
    if (TextUtils.isEmpty(posId)) {
      Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + posId);
      reportError(10701, StringLookup.lookup("", ""));
      return true;
    }
    // Per-load state is reset before either load starts, so a flag left by the previous load
    // cannot suppress this load's bid or show report or select the old fallback.
    reported = false;
    completed = false;
    loadPosId = posId;
    useFallbackAd = false;
    this.extras = extras;
    // The fallback loads alongside the loader, so it may already be in state 2 when the loader
    // fails.
    if (fallbackAd != null) {
      fallbackAd.loadAd(posId, venderId);
    }
    adLoader.loadAd(posId, venderId, extras, extra);
    return true;
  }

  @Override
  protected boolean show(boolean autoLogin) {
    log(StringLookup.lookup("", ""));
    EmbeddedAd ad;
    // Returns true only if the chosen ad is in state 3 right after showAd; a null ad is reported
    // as error -1 and returns false.
    ad = useFallbackAd ? fallbackAd : adLoader.getCurrentAd();
    if (ad == null) {
      reportError(-1, StringLookup.lookup("", ""));
      return false;
    } else {
      ad.showAd(autoLogin);
      return ad.getState() == 3;
    }
  }

  @Override
  public void setBidPrice(int retCode) {
    // Returns early only when bidding is off for the request id and the last load came without
    // extras; either one alone lets the price reach the current ad.
    if(!MobAdManager2.getSdkConfig().isBidEnabled(reqPosId) && null == extras) {
      return;
    }
    AdInteraction adInteraction = adLoader.getCurrentAd();
    if (adInteraction != null) {
      adInteraction.setBidPrice(retCode);
    }
  }

  @Override
  protected boolean load(String oaid) {

    // Returns false without starting any load.
    return false;
  }

  public void log(String msg) {
    Logger2.debug(StringLookup.lookup("", ""), msg);
  }

  @Override
  public boolean isValid() {
    boolean result = false;
    // The fallback cannot be null here, because useFallbackAd is set only after fallbackAd was
    // checked for null. With no current loader ad the result is false.
    if (useFallbackAd) {
      result = fallbackAd.isValid();
    } else {
      EmbeddedAd instance = adLoader.getCurrentAd();
      if (instance != null) {
        result = instance.isValid();
      }
    }
    return result;
  }
  @Override
  public int getEcpm() {
    if(!MobAdManager2.getSdkConfig().isBidEnabled(reqPosId)){
      return 0;
    }
    // Bidding off gives 0; otherwise the price is computed from the loader's current ad and
    // current item.
    return AdPriceCalculator.computeAdPrice(adLoader.getCurrentAd(), adLoader.getCurrentItem());
  }

  @Override
  public void stop() {
    // A show is reported once per load, on the first stop call in state 3 or 4; later calls and
    // other states only log.
    if(!completed && (getState() == 3 || getState() == 4 )) {
      completed = true;
      MobAdManager2.getReporter().reportShow(reqPosId, loadPosId);
    }else{
      log(StringLookup.lookup("", "")+getState() + StringLookup.lookup("", "") +completed);
    }

  }

  // Forwards callbacks only while they belong to the loader's current load
  private class ListenerProxy  extends CallbackAdapter implements AdEventListener, AdExtraListener {
    /**
     * Holds the item type the proxy was built with. Each callback compares it to the loader's
     * current id, and callbacks from any other item are dropped.
     */
    private final int loadId;
    private final AdEventListener listener2;

    public ListenerProxy(int loadId, AdLoader loader, AdEventListener listener) {
      super(loadId, loader);
      this.loadId = loadId;
      this.listener2 = listener;
    }

    @Override
    public void onChannelError(int resultCode, int errorCode, String msg) {
      log(StringLookup.lookup("", "") + errorCode + StringLookup.lookup("", "") + msg + StringLookup.lookup("", "") + AdWrapper.this.getState() + StringLookup.lookup("", "") + resultCode);
      int type = AdWrapper.this.getState();
      // In state 1 the error goes to CallbackAdapter's handling with the loader. In any other
      // state it is reported only if this proxy belongs to the loader's current item.
      if (1 == type) {
        super.onChannelError(resultCode, errorCode, msg);
      } else {
        log(StringLookup.lookup("", "") + loadId + StringLookup.lookup("", "") + adLoader.getCurrentId());
        if (loadId != adLoader.getCurrentId()) {
          return;
        }
        reportError(errorCode, msg);
      }

    }
    @Override
    public void onAdPlayProgress(long progress) {
      if (loadId != adLoader.getCurrentId()) {
        return;
      }
      // Progress also tells the manager's loader that the request id's ad is showing, before this
      // wrapper's progress is updated.
      MobAdManager2.getLoader().onAdShow(reqPosId);
      playProgress(progress);
    }

    @Override
    public void onAdInfo(String currentPicUrl) {
      if (loadId != adLoader.getCurrentId()) {
        return;
      }
      notifyMessage();
    }

    @Override
    public void onExtraInfo(Map<String, String> info) {
      // Extra info is forwarded without the current-id check, and only when the outer listener
      // also implements AdExtraListener.
      AdEventListener listener = this.listener2;
      if (listener instanceof AdExtraListener) {
        ((AdExtraListener) listener).onExtraInfo(info);
      }

    }

    @Override
    public void onAdEvent(Object... objects) {
      if (loadId != adLoader.getCurrentId()) {
        return;
      }
      AdWrapper.this.reportEvent(objects);
    }

    @Override
    public void onAdShow() {
      if (loadId != adLoader.getCurrentId()) {
        return;
      }
      onLoaded();
    }

    @Override
    public void onAdDuration(long duration) {
      if (loadId != adLoader.getCurrentId()) {
        return;
      }
      AdWrapper.this.duration(duration);
    }

    @Override
    public void onAdError(String msg) {
      if (loadId != adLoader.getCurrentId()) {
        return;
      }
      error(msg);
    }

    @Override
    public void onAdClick() {
      if (loadId != adLoader.getCurrentId()) {
        return;
      }
      // The click is recorded for the request id before the wrapper's own click handling runs.
      MobAdManager2.getLoader().recordClick(reqPosId);
      click();
    }

    @Override
    public void onAdClose() {
      if (loadId != adLoader.getCurrentId()) {
        return;
      }
      close();
    }

    @Override
    public void onAdReward() {
      if (loadId != adLoader.getCurrentId()) {
        return;
      }
      reward();
    }

    @Override
    public void onAdComplete() {
      if (loadId != adLoader.getCurrentId()) {
        return;
      }
      complete();
    }
  }
}
