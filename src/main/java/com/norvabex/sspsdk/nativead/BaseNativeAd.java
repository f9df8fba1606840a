/*
 * Provides the shared behaviour of native ads. It wraps one AdInfo2 and its extras JSON, turns
 * player callbacks into event reports and IQyVideoAdListener calls, attaches an InteractionLayer
 * and touch listeners to the host's views, and routes touches to close or click handling. For
 * download-type ads it registers a status callback with AdStatusManager at construction, caches
 * the latest AdStatus, and hands each change to DownloadStatusNotifier on the task scheduler.
 * registerViewForInteraction must run before clicks and starts can report view bounds, and destroy
 * removes the layer and the status callback. Subclasses supply notifyAdShown, which runs on every
 * playback start.
 */
package com.norvabex.sspsdk.nativead;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.strings.StringLookup;

import com.norvabex.sspsdk.IQyAppComplianceInfo;
import com.norvabex.sspsdk.IQyAppDownloadListener;
import com.norvabex.sspsdk.IQyNativeAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyImage;
import com.norvabex.sspsdk.ad.cache.AdStatus;
import com.norvabex.sspsdk.ad.cache.AdStatusManager;
import com.norvabex.sspsdk.click.ClickRouter;
import com.norvabex.sspsdk.ad.info.AdInfo2;
import com.norvabex.sspsdk.report.AdEventReporter;
import com.norvabex.sspsdk.roll.ClickInfo;
import com.norvabex.sspsdk.roll.InteractionArea;
import com.norvabex.sspsdk.roll.InteractionLayer;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.constant.AdFormat;
import com.norvabex.sspsdk.constant.EventType;
import com.norvabex.sspsdk.constant.ParamKey;
import com.norvabex.sspsdk.download.PlayStatistics;
import com.norvabex.sspsdk.player.VideoEventListener;
import com.norvabex.sspsdk.log.CommonUtils;
import com.norvabex.sspsdk.threadpool.ThreadManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

abstract class BaseNativeAd implements IQyNativeAd {

    /**
     * Bit set shared with subclasses: onStart sets the bit with value 2, and NativeVideoAd
     * requires the bit with value 1 before it reports a show.
     */
    protected volatile int flags = 0;

    protected QyAdSlot adSlot;
    protected AdInfo2 adData;
    /**
     * The ad's extras object; the icon, the title and the download token are read from it under
     * looked-up keys.
     */
    protected JSONObject adJson;

    protected Context context;
    protected InteractionLayer interactionLayer = null;
    protected InteractionArea interactionArea;
    protected QyImage coverImage;

    protected QyImage iconImage;
    protected View adView;
    protected IQyAppDownloadListener downloadListener;
    protected IQyVideoAdListener videoListener;
    protected IQyNativeAdInteractionListener interactionListener;

    /**
     * Set by registerViewForInteraction and null until then; click report params, the VIDEO_START
     * area and destroy all read it.
     */
    protected ViewGroup adContainer;
    private VideoEventListener videoEventListener;


    /**
     * Built only for download-type ads; destroy unregisters statusCallback only when this is
     * non-null.
     */
    private PlayStatistics downloadRequest;
    /**
     * Latest download status, first from queryStatus in the constructor and then from each
     * statusCallback update; clicks attach it to ClickInfo and setDownloadListener posts it at
     * once.
     */
    private AdStatus downloadState;
    /**
     * Makes a direct-mode ad open on only the first touch across all bound views, because
     * compareAndSet succeeds once.
     */
    private AtomicBoolean clicked = new AtomicBoolean(false);

    BaseNativeAd(@NonNull Context context, @NonNull QyAdSlot adSlot, @NonNull AdInfo2 adData) {
        this.adSlot = adSlot;
        this.adData = adData;
        this.adData.setSkipTime(1);
        this.context = context;
        this.adJson = adData.getExtras();
        this.coverImage = new AdImage(adData.getDisplayText());
        // The cover image always comes from the display text, but the icon is created only for a
        // non-empty extras value, so getIcon may return null.
        String icon = this.adJson.optString(StringLookup.lookup("", ""));
        if (!TextUtils.isEmpty(icon)) {
            this.iconImage = new AdImage(icon);
        }

        // bindDownloadAd checks the same condition again, so download status tracking starts only
        // for download-type ads.
        if (ActionType.DOWNLOAD.equals(this.adData.getTemplateType())) { // For downloading only.
            bindDownloadAd();
        }
    }


    /**
     * The listener is created lazily and then reused, so the player and the image loader in
     * NativeVideoAd report through one instance; each callback forwards to videoListener only when
     * one has been set.
     */
    protected VideoEventListener getVideoEventListener() {
        if (videoEventListener == null) {
            videoEventListener = new VideoEventListener() {
                @Override
                public void onLoad(AdInfo2 adInfo) {
                    if (null != videoListener) {
                        videoListener.onVideoLoad(BaseNativeAd.this);
                    }

                }

                @Override
                public void onStart(AdInfo2 adInfo) {
                    // Mark playback as started.
                    flags |= 2;
                    notifyAdShown();

                    // Area and size are added only when a container has already been registered,
                    // otherwise VIDEO_START is reported with an empty map; the size text is width,
                    // a looked-up separator, then height.
                    HashMap<ParamKey, Object> params = new HashMap<>(2);
                    if (null != adContainer) {
                        params.put(ParamKey.SHOW_AREA, CommonUtils.getViewBounds(adContainer));
                        params.put(ParamKey.VIEW_SIZE, adContainer.getWidth() + StringLookup.lookup("", "") + adContainer.getHeight());
                    }
                    AdEventReporter.getInstance().report(adInfo, EventType.VIDEO_START, params);

                    if (null != videoListener) {
                        videoListener.onVideoAdStartPlay(BaseNativeAd.this);
                    }
                }

                @Override
                public void onPercentChange(AdInfo2 adInfo, float percent) {
                }

                @Override
                public void onIndexChange(AdInfo2 adInfo, int index) {
                }

                @Override
                public void onBufferStart(AdInfo2 adInfo) {
                }

                @Override
                public void onBufferEnd(AdInfo2 adInfo) {
                }

                @Override
                public void onPause(AdInfo2 adInfo) {
                    if (null != videoListener) {
                        videoListener.onVideoAdPaused(BaseNativeAd.this);
                    }
                }

                @Override
                public void onResume(AdInfo2 adInfo) {
                    if (null != videoListener) {
                        videoListener.onVideoAdContinuePlay(BaseNativeAd.this);
                    }
                }

                @Override
                public void onComplete(AdInfo2 adInfo) {
                    AdEventReporter.getInstance().report(adInfo, EventType.VIDEO_COMPLETE, null);

                    if (null != videoListener) {
                        videoListener.onVideoAdComplete(BaseNativeAd.this);
                    }
                }

                @Override
                public void onProgress(AdInfo2 adInfo, long duration, long currentPosition) {
                    // The position is narrowed from long to int for the progress report, while the
                    // listener receives the full long values.
                    AdEventReporter.getInstance().reportProgress(adInfo, (int)currentPosition);

                    if (null != videoListener) {
                        videoListener.onProgressUpdate(BaseNativeAd.this, duration, currentPosition);
                    }
                }

                @Override
                public void onStop(AdInfo2 adInfo, long duration, long currentPosition) {
                    AdEventReporter.getInstance().report(adInfo, EventType.VIDEO_STOP, null);
                }

                @Override
                public void onError(AdInfo2 adInfo, int code, int extra) {
                    if (null != videoListener) {
                        videoListener.onVideoError(BaseNativeAd.this, code, extra);
                    }
                }
            };
        }
        return videoEventListener;
    }


    @Override
    public void render() {

    }

    /**
     * Removes the overlay from the container and unregisters the status callback; adView itself is
     * left to subclasses, and NativeVideoAd releases its VideoView after calling this.
     */
    @Override
    public void destroy() {
        if (null != this.interactionLayer) {
            this.interactionLayer.release();
            if (null != this.adContainer) {
                this.adContainer.removeView(this.interactionLayer);
            }
        }

        if (null != this.downloadRequest) {
            AdStatusManager.getInstance().removeListener(this.downloadRequest, this.statusCallback);
        }

    }


    @NonNull
    @Override
    public Map<String, String> getAdExtra() {
        return adData.getTrackingParams();
    }

    @Override
    public View getAdView() {
        return adView;
    }


    /**
     * Builds a new AppComplianceInfo on every call from the promo data and the label, or returns
     * null when the ad carries no promo data.
     */
    @Nullable
    @Override
    public IQyAppComplianceInfo getAppComplianceInfo() {
        return adData.hasPromoAd()
                ? new AppComplianceInfo(adData.getPromoData(), adData.getLabel())
                : null;
    }

    @Override
    public String getButtonText() {
        return adData.getResolvedUrl();
    }

    @Override
    public int getClickThroughType() {
        return adData.getTemplateType().getValue();
    }

    @Override
    public QyImage getCoverImage() {
        return coverImage;
    }


    @Override
    public long getDuration() {
        return adData.getDelay();
    }

    @Override
    public QyImage getIcon() {
        return iconImage;
    }

    @Override
    public String getName() {
        return adData.getLabel();
    }

    @Override
    public int getTemplateType() {
        return adData.getFormType();
    }

    @Override
    public String getTitle() {
        return adJson.optString(StringLookup.lookup("", ""));
    }

    /**
     * Stores the container, creates the interaction layer on the first call and reuses it after
     * that, reactivates it, then binds touch handlers by role. This overload binds no logo views,
     * and the callback is stored last, so a touch during binding still sees the earlier listener.
     */
    @Override
    public void registerViewForInteraction(@NonNull ViewGroup adContainer, @NonNull List<View> clickViews,
                                           @Nullable List<View> creativeViews, @Nullable View closeView,
                                           IQyNativeAdInteractionListener callback) {
        // The arguments are checked despite @NonNull, because Java callers can still pass null.
        if (adContainer == null || clickViews == null) {
            throw new IllegalArgumentException(StringLookup.lookup("",
                    ""));
        }

        this.adContainer = adContainer;

        if (null == interactionLayer) {
            interactionArea = new InteractionArea.Builder().setContainer(adContainer).build();
            interactionLayer = new InteractionLayer(context, interactionArea);
            interactionLayer.setListener(new LayerListener(this));
            adContainer.addView(interactionLayer);
        }
        interactionLayer.setActive(true);

        bindTouchListeners(clickViews, AdFormat.CLICK);
        bindTouchListeners(creativeViews, AdFormat.CREATIVE);
        bindTouchListeners(null, AdFormat.LOGO);
        // The close view may be null; it is wrapped in a list anyway, and bindTouchListeners skips
        // null entries.
        List<View> closes = new ArrayList<View>(1);
        closes.add(closeView);
        bindTouchListeners(closes, AdFormat.CLOSE);

        this.interactionListener = callback;
    }

    /**
     * Works like the five-argument overload, except that the given logo views are bound with the
     * LOGO format.
     */
    @Override
    public void registerViewForInteraction(@NonNull ViewGroup adContainer, @NonNull List<View> clickViews,
                                           @Nullable List<View> creativeViews, @Nullable List<View> logoViews,
                                           @Nullable View closeView, IQyNativeAdInteractionListener callback) {
        if (adContainer == null || clickViews == null) {
            throw new IllegalArgumentException(StringLookup.lookup("",
                    ""));
        }

        this.adContainer = adContainer;

        if (null == interactionLayer) {
            interactionArea = new InteractionArea.Builder().setContainer(adContainer).build();
            interactionLayer = new InteractionLayer(context, interactionArea);
            interactionLayer.setListener(new LayerListener(this));

            adContainer.addView(interactionLayer);
        }
        interactionLayer.setActive(true);

        bindTouchListeners(clickViews, AdFormat.CLICK);
        bindTouchListeners(creativeViews, AdFormat.CREATIVE);
        bindTouchListeners(logoViews, AdFormat.LOGO);
        List<View> closes = new ArrayList<View>(1);
        closes.add(closeView);
        bindTouchListeners(closes, AdFormat.CLOSE);

        this.interactionListener = callback;
    }

    @Override
    public void setAppVideoAdListener(@NonNull IQyVideoAdListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void setDownloadListener(@NonNull IQyAppDownloadListener downloadListener) {
        // A listener is accepted only for download-type ads. The cached status, which may still be
        // null, is posted at once so the new listener learns the current state without waiting for
        // a change.
        if (ActionType.DOWNLOAD.equals(this.adData.getTemplateType())) {
            this.downloadListener = downloadListener;
            // Inform listeners.
            AdStatus state = this.downloadState;
            ThreadManager.getTaskScheduler().execute(new DownloadStatusNotifier(this, state));
        }
    }

    @Override
    public void setActivityForDownloadApp(Activity context) {
        WeakReference app = new WeakReference<Activity>(context);

    }

    /**
     * AdStatusManager calls this on each status change; the status is cached first so click
     * handling sees it, then notification is handed to the task scheduler.
     */
    private final AdStatusManager.StatusCallback statusCallback = new AdStatusManager.StatusCallback() {
            @Override
            public void onStatusChanged(AdStatus state) {
                downloadState = state;
                ThreadManager.getTaskScheduler().execute(new DownloadStatusNotifier(BaseNativeAd.this, downloadState));
            }
        };

    private void bindDownloadAd() {
        if (ActionType.DOWNLOAD.equals(this.adData.getTemplateType())) {
            // The request pairs a token from the extras with the ad's page URL; queryStatus both
            // returns the current status and registers statusCallback, which destroy later removes
            // using this same request.
            downloadRequest = new PlayStatistics.Builder()
                    .setToken(this.adData.getExtras().optString(StringLookup.lookup("", "")))
                    .setUrl(this.adData.getPageUrl())
                    .build();
            // Query status and register a listener.
            downloadState = AdStatusManager.getInstance().queryStatus(downloadRequest, statusCallback);
        }
    }

    /**
     * Null or empty lists and null entries are skipped, and each view gets its own GestureDetector
     * that shares the static tapListener.
     */
    private void bindTouchListeners(List<View> views, AdFormat format) {
        if (null == views || views.isEmpty()) {
            return;
        }

        for (View view : views) {
            if (null == view) {
                continue;
            }
            view.setOnTouchListener(new View.OnTouchListener() {
                final GestureDetector gestureDetector = new GestureDetector(context, tapListener);

                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // In direct mode the first touch on any bound view, even a press, triggers the
                    // click at once and returns false so the view still handles the event; later
                    // touches fall through to tap detection.
                    if (adData.isDirectMode() && clicked.compareAndSet(false, true)) { // Open once.
                        handleAdClick(BaseNativeAd.this, event, format, v);
                        return false;
                    }

                    // A click fires only when the detector reports the event consumed, which
                    // tapListener causes for a single tap-up; returning true means the view
                    // consumes the whole gesture.
                    boolean consumed = gestureDetector.onTouchEvent(event);
                    if (consumed) {
                        handleAdClick(BaseNativeAd.this, event, format, v);
                    }
                    return true;
                }
            });
        }
    }

    // Only triggered by close button now.
    protected void onCloseClicked(View v) {

        // A close always reports a CLICK tagged with the CLOSE area, plus VIDEO_STOP when the ad
        // has resolved content, and only then calls onAdClose.
        HashMap<ParamKey, Object> params = new HashMap<>(1);
        params.put(ParamKey.CLICK_AREA, AdFormat.CLOSE);
        AdEventReporter.getInstance().report(adData, EventType.CLICK, params);

        if (adData.hasResolvedContent()) {
            AdEventReporter.getInstance().report(adData, EventType.VIDEO_STOP, null);
        }

        if (null != interactionListener) {
            interactionListener.onAdClose(this);
        }

    }

    /**
     * Called from the player's start callback; each implementation decides whether a show is
     * reported and how.
     */
    protected abstract void notifyAdShown();

    /**
     * Static entry point for every bound view: CLOSE goes to the overridable onCloseClicked, other
     * formats are handled only when the ad has the mask flag, and otherwise the touch is ignored.
     */
    static void handleAdClick(BaseNativeAd adModel, MotionEvent event, AdFormat format, View area) {

        adModel.adData.getPosition();
        if (format.equals(AdFormat.CLOSE)) {
            adModel.onCloseClicked(area);
        } else if (adModel.adData.hasMaskFlag()) {

            // Raw screen coordinates and the view's bounds record where the tap landed, and the
            // cached download status is attached when there is one.
            ClickInfo clickInfo = new ClickInfo.AdEventBuilder().setClickArea(format).setView(area)
                    .setViewBounds(CommonUtils.getViewBounds(area))
                    .setTouchPoint(event.getRawX(), event.getRawY()).build();

            AdStatus status = adModel.downloadState;
            if (null != status) {
                clickInfo.setDownloadStatus(status.getStatus());
                clickInfo.setDownloadDetail(status.getDetail());
            }

            Map<ParamKey, Object> params = CommonUtils.buildAdReportParams(clickInfo, adModel.adContainer);
            AdEventReporter.getInstance().report(adModel.adData, EventType.CLICK, params);
            // The slot's landing-page auto-download setting is copied into adData before
            // ClickRouter reads it.
            adModel.adData.setAvailable(adModel.adSlot.isAutoDownloadInLandingPage());

            // An open type of 4 from the router adds a CLICK_RESULT report; any other value only
            // reaches the listener.
            int openType = ClickRouter.resolveClick(adModel.context, adModel.adData, clickInfo);
            if (4 == openType) {
                AdEventReporter.getInstance().report(adModel.adData, EventType.CLICK_RESULT, null);
            }

            if (null != adModel.interactionListener) {
                adModel.interactionListener.onAdClicked(area, adModel);
            }

        }
    }

    /**
     * Shared by all ads; returning true for single tap-up makes GestureDetector.onTouchEvent
     * report a tap as consumed.
     */
    private static final GestureDetector.SimpleOnGestureListener tapListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }
    };

}
