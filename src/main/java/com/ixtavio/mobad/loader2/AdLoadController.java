/*
 * Wraps a mixed ad loader (AdCache) behind the BaseRewardAd interface and shows the chosen ad
 * inside an AnimatedViewFlipper. doLoad checks the position id and whether the slot was already
 * marked shown or its view is blocked. It then hands the request to the loader and, unless goods
 * ids were given, starts a self-rescheduling refresh timer. The loader's callback turns success
 * into notifyReady plus placing the current ad's view, failure into notifyError and completion
 * into notifyDismiss. Each created ad gets a LoaderCallback carrying its item type as an index,
 * and its failure, progress and play events are dropped unless that index matches the loader's
 * current index.
 */
package com.ixtavio.mobad.loader2;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.device.DeviceStateUtils;
import com.ixtavio.mobad.ad.AdExtraListener;
import com.ixtavio.mobad.ad.AdInstance;
import com.ixtavio.mobad.ad.AdInteraction;
import com.ixtavio.mobad.ad.AdProvider2;
import com.ixtavio.mobad.ad.reward.AdBaseInfo;
import com.ixtavio.mobad.ad.reward.RewardAd;
import com.ixtavio.mobad.ad.banner.BannerAdSize;
import com.ixtavio.mobad.base.BaseRewardAd;
import com.ixtavio.mobad.cache.MobAdManager2;
import com.ixtavio.mobad.cache2.PageCache;
import com.ixtavio.mobad.loader.NodeTreeWrapper;
import com.ixtavio.mobad.g.a.adcheck.AdAvailabilityChecker;
import com.ixtavio.mobad.ad.loader.AdCache;
import com.ixtavio.mobad.ad.loader.AdLoader;
import com.ixtavio.mobad.ad.loader.AdLoaderCreator;
import com.ixtavio.mobad.ad.loader.CallbackAdapter;
import com.ixtavio.mobad.template.error.ErrorCodeMapper;
import com.ixtavio.mobad.mediation.core.factory.AdFactory;
import com.ixtavio.mobad.loader.mixed.strategy.MixStrategy;
import com.ixtavio.mobad.service.AdServiceLocator2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告加载控制
 */
public class AdLoadController extends BaseRewardAd {

  private Context appContext;
  /**
   * Created once in the constructor; readiness, price and the current ad are all read through it.
   */
  private AdCache<RewardAd> loader;
  private DelayedTask timerOut;
  /**
   * Index of the ad whose view onLoadSuccess last placed, or -1 for none; onDismiss only acts for
   * this index and resets it.
   */
  private int curloader = -1;
  /**
   * Limits bid win/loss reporting to one report per load; doLoad clears it each time it starts a
   * load.
   */
  private boolean isPvReported = false;
  private String slotId;
  private String posId;
  private AnimatedViewFlipper container;
  /**
   * Static, so a slot marked shown by any controller is refused with 11004 by doLoad and by the
   * refresh timer of every controller in the process.
   */
  private static Map<String, Boolean> mHasShow = new ConcurrentHashMap<>();
  /**
   * When non-null, no refresh timer is scheduled, and notifyAction forwards even with bidding
   * disabled for the slot.
   */
  private List<String> goodsId;
  private String referId;

  private AdCache<RewardAd> createLoader(String slotId, MixStrategy loadParams,
      List<PageCache.AdItem> adList,
      PageCache.AdItem fallback, long timeout,
      AdFactory<RewardAd> handler,
      AdAvailabilityChecker checker) {
    // Maps loader outcomes onto the base class notifications; failure codes go through
    // ErrorCodeMapper while the message is passed unchanged.
    AdInstance.AdCallback callback = new AdInstance.AdCallback() {

      @Override
      public void onSuccess() {
        log(StringLookup.lookup("",""));
        // onLoadSuccess reads the loader's current ad, so the loader must have settled on one
        // before calling onSuccess.
        notifyReady();
        onLoadSuccess();
      }

      @Override
      public void onFailed(int code, String msg) {
        log(StringLookup.lookup("","") + code + StringLookup.lookup("","") + msg);
        notifyError(ErrorCodeMapper.map(code), msg);
      }

      @Override
      public void onComplete() {
        log(StringLookup.lookup("",""));
        notifyDismiss();
      }
    };
    return AdLoaderCreator.create(appContext, slotId, loadParams, adList, fallback, timeout, handler, checker, callback);
  }

  public AdLoadController(Activity activity, String slotId, MixStrategy loadParams, boolean disableStandardAd,
      BannerAdSize sizeSpec, AdBaseInfo cb, List<PageCache.AdItem> adList,
      PageCache.AdItem fallback, long timeout, NodeTreeWrapper providers) {
    super(cb);
    this.slotId = slotId;
    this.appContext = activity.getApplicationContext();
    // The flipper is built before loader is assigned, so a size change arriving this early reaches
    // notifySize with loader still null.
    container = new AnimatedViewFlipper(this.appContext, sizeSpec, new AspectRatioSwitcher.SizeChangeListener() {
      @Override
      public void onSizeChanged2(int width, int height) {
        notifySize(width, height);
      }
    });
    // For each page item the provider is looked up by type; an unknown type is logged and yields
    // null. The item's type becomes the LoaderCallback index.
    loader = createLoader(slotId, loadParams, adList, fallback, timeout, new AdFactory<RewardAd>() {

      @Override
      public RewardAd create(PageCache.AdItem da, AdLoader adc) {
        AdProvider2 provider = providers.getAd(da.type);
        if (provider == null) {
          log(StringLookup.lookup("","") + da.type);
          return null;
        }
        return provider.createRewardAd(activity, slotId, da.posId, disableStandardAd, sizeSpec,
            new LoaderCallback(da.type, adc, cb));
      }

    }, new AdAvailabilityChecker(activity));
  }

  /**
   * Reached from the flipper's size changes and from loadAd(w, h); the loader only receives the
   * size once it exists.
   */
  private void notifySize(int width, int height) {
    if(loader != null){
      loader.setSize(width, height);
    }
    log(StringLookup.lookup("","") + width + StringLookup.lookup("","") + height);
  }

  /**
   * 广告加载完成
   */
  private void onLoadSuccess() {
    log(StringLookup.lookup("",""));
    RewardAd wrapper = loader.getCurrentAd();
    // Remembering the index lets only this ad's LoaderCallback handle the later dismiss.
    curloader = loader.getCurrentIndex();
    View adView = wrapper.getAdView();
    container.showView(adView);
  }


  private int getMaxLoadCount() {
    return MobAdManager2.getSdkConfig().getConnectTimeout();
  }

  /**
   * Builds at most one DelayedTask per controller; its runnable reschedules itself with the slot's
   * timeout from the timeout cache, giving a periodic reload while the container is visible.
   */
  private void scheduleTimeout() {
    if (goodsId != null) {
      Logger2.debug(StringLookup.lookup("",""),StringLookup.lookup("",""));
      return;
    }
    if (timerOut == null) {
      timerOut = new DelayedTask(new Runnable() {
        @Override
        public void run() {
          if (container != null && container.isVisible()) {
            if (isShownBefore() || DeviceStateUtils.isViewBlocked(appContext, getAdView())) {
              // markShown releases the timer, and the return skips the reschedule, so refreshing
              // stops for good.
              markShown();
              notifyError(11004, StringLookup.lookup("",""));
              return;
            } else {
              if (TextUtils.isEmpty(referId)) {
                loadAd();
              } else {
                loadAd(referId);
              }
            }
          } else {
            log(StringLookup.lookup("",""));
          }
          // The reload above can reach doLoad, markShown and releaseTimer, leaving timerOut null,
          // so rescheduling is checked again.
          if (timerOut != null) {
            timerOut.schedule(AdServiceLocator2.getTimeoutCache().getTimeout(slotId));
          }
        }
      });
      timerOut.schedule(AdServiceLocator2.getTimeoutCache().getTimeout(slotId));
    }
  }

  /**
   * Records the slot in the shared map, stops the timer and destroys the container so later
   * showView calls do nothing; any exception is logged and swallowed.
   */
  private void markShown() {
    try {
      log(StringLookup.lookup("","") + slotId);
      mHasShow.put(slotId, true);
      releaseTimer();
      if (container != null) {
        container.destroy();
      }
    } catch (Exception e2) {
      Logger2.debug(StringLookup.lookup("",""), "", e2);
    }
  }

  private void releaseTimer() {
    if (timerOut != null) {
      timerOut.cancel();
      timerOut.destroy();
      timerOut = null;
    }
  }

  /**
   * A slot absent from the map counts as not shown.
   */
  private boolean isShownBefore() {
    boolean hasShow = false;
    try {
      if (mHasShow.containsKey(slotId)) {
        hasShow = mHasShow.get(slotId);
      }
    } catch (Exception exception) {
      Logger2.debug(StringLookup.lookup("",""), "", exception);
    }
    log(StringLookup.lookup("","") + hasShow);
    return hasShow;
  }

  /**
   * Only forwards the size; it starts no load.
   */
  @Override
  public void loadAd(int w, int h) {
    notifySize(w, h);
    log(StringLookup.lookup("","") + w + StringLookup.lookup("","") + h);
  }

  @Override
  public void onBidLoss(int reasonCode, String ecpm, int bidFailType) {
    // A loss is reported only when bidding is enabled for the slot, the state is 2 and nothing has
    // yet been reported for this load; onBidWin follows the same rule.
    if(!MobAdManager2.getSdkConfig().isBidEnabled(slotId)) {
      return;
    }
    if (getState() == 2 && !isPvReported) {
      isPvReported = true;
      MobAdManager2.getReporter().reportLoss(slotId, posId, reasonCode, ecpm, loader.getCurrentIndex(), getEcpm(), bidFailType);
    }
  }

  @Override
  public void loadAd(int v, List<String> code) {
    // A non-zero parse code starts the global loader's timer for the slot; the parsed value, the
    // count v and the original list are passed on either way.
    AdResponseParser.ParseResult result = AdResponseParser.parse(code);
    if (result.code != 0) {
      MobAdManager2.getLoader().startTimerFor(slotId);
    }
    loadAd(result.value, v, code);
  }

  @Override
  public void loadAd(List<String> goodsId) {
    loadAd(getMaxLoadCount(), goodsId);
  }

  @Override
  protected boolean doLoad(String rst) {
    return false;
  }

  @Override
  public void destroy() {
    super.destroy();
    releaseTimer();
    loader.destroy();
    container.destroy();
  }

  @Override
  public void onBidWin(int type) {
    if(!MobAdManager2.getSdkConfig().isBidEnabled(slotId)) {
      return;
    }
    if (getState() == 2 && !isPvReported) {
      isPvReported = true;
      MobAdManager2.getReporter().reportWin(slotId, posId, loader.getCurrentIndex(), getEcpm(), type);
    }
  }

  @Override
  public void loadAd() {
    loadAd(getMaxLoadCount());
  }

  @Override
  protected boolean doLoad(String appId, int count) {
    return doLoad(appId, count, null);
  }

  @Override
  protected boolean doLoad(String appId, int count, List<String> goodsId) {
    return doLoad(appId, count, goodsId, "");
  }

  /**
   * Every path returns true; failures surface through notifyError instead. Empty appId gives
   * 10701; a shown slot or blocked view gives 11004 after markShown.
   */
  @Override
  protected boolean doLoad(String appId, int count, List<String> goodsId, String referId) {
    log(StringLookup.lookup("",""));
    int errorCode = 0;
    if (TextUtils.isEmpty(appId)) {
      log(StringLookup.lookup("",""));
      errorCode = 10701;
    } else {
      isPvReported = false;
      posId = appId;
      if (isShownBefore() || DeviceStateUtils.isViewBlocked(appContext, getAdView())) {
        markShown();
        errorCode = 11004;
      } else {
        // Example: doLoad("p1", 3, null, "") stores null goods and an empty referId, starts the
        // loader, then scheduleTimeout creates the timer if none exists.
        this.goodsId = goodsId;
        this.referId = referId;
        loader.loadAd(appId, count, goodsId, referId);
        if (this.goodsId != null) {
          // With goods ids a running timer is cancelled but kept, so a later load without goods
          // can reuse it.
          if (timerOut != null) {
            timerOut.cancel();
          }
        } else {
          scheduleTimeout();
        }
        return true;
      }
    }
    notifyError(errorCode, StringLookup.lookup("",""));
    return true;
  }

  @Override
  public void notifyAction(int goodsCount) {
    // Forwards only when bidding is enabled or goods ids were given, and only to the loader's
    // current ad.
    if(!MobAdManager2.getSdkConfig().isBidEnabled(slotId) && goodsId == null) {
      return;
    }
    RewardAd wrapper = loader.getCurrentAd();
    if (wrapper != null) {
      wrapper.notifyAction(goodsCount);
    }
  }

  @Override
  public boolean isReady() {
    boolean ret = false;
    // False while the loader has no current ad.
    AdInstance wrapper = loader.getCurrentAd();
    if (wrapper != null) {
      ret = wrapper.isReady();
    }
    return ret;
  }

  public void log(String msg) {
    Logger2.debug(StringLookup.lookup("",""), msg);
  }

  @Override
  public int getEcpm() {
    // Zero when bidding is off; otherwise priced from the current ad together with its page item.
    if(!MobAdManager2.getSdkConfig().isBidEnabled(slotId)) {
      return 0;
    }
    int ret = AdPriceCalculator.computeAdPrice(loader.getCurrentAd(), loader.getCurrentItem());
    return ret;
  }

  /**
   * One per created ad; index is that ad's item type, compared against the loader's current index.
   */
  private class LoaderCallback extends CallbackAdapter implements AdBaseInfo, AdExtraListener {

    private final int index;

    private final AdBaseInfo callback;

    public LoaderCallback(int index, AdLoader adc, AdBaseInfo cb) {
      super(index, adc);
      this.index = index;
      callback = cb;
    }

    @Override
    public void onAdFailed(int code, String msg) {
      // While the state is 1 failures go to CallbackAdapter.onError; otherwise only the current
      // ad's failure reaches listeners.
      if (1 != getState()) {
        if (index != loader.getCurrentIndex()) {
          return;
        }
        notifyError(code, msg);
      } else {
        super.onError(code, msg);
      }
    }

    @Override
    public void onProgress(long price) {
      if (index != loader.getCurrentIndex()) {
        return;
      }
      // Records on the global loader via recordClick before notifying progress; onPlay does the
      // same with recordClose.
      MobAdManager2.getLoader().recordClick(slotId);
      AdLoadController.this.notifyProgress();
    }

    @Override
    public void onPlay(String msg) {
      if (index != loader.getCurrentIndex()) {
        return;
      }
      MobAdManager2.getLoader().recordClose(slotId);
      AdLoadController.this.notifyPlay();
    }

    @Override
    public void onExtraInfo(Map<String, String> map) {
      // Forwarded whatever the index, and only if the outer callback also implements
      // AdExtraListener.
      if (callback instanceof AdExtraListener) {
        ((AdExtraListener) callback).onExtraInfo(map);
      }
    }

    @Override
    public void onDismiss() {
      // Compared with curloader rather than the loader's current index, so a dismiss from an ad
      // that was never placed is logged and ignored.
      if (index != curloader) {
        log(StringLookup.lookup("","") + index
            + StringLookup.lookup("","") + loader.getCurrentIndex());
        return;
      }
      curloader = -1;
      notifyDismiss();
      // A dismissed ad also ends the refresh timer.
      releaseTimer();
    }
  }

  @Override
  public View getAdView() {
    // The outer LinearLayout stays the same across ad swaps; the blocked-view checks in doLoad and
    // the timer test this view.
    return container.getView();
  }
}
