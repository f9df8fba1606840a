/*
 * Coordinates ad requests for a placement. A public entry checks SDK readiness and the
 * per-placement request interval, records the request, starts an optional price prefetch, and
 * hands report info to the shared loader. The loader's result comes back through a wrapping
 * AdCallback, which waits for the prefetched price within what is left of the timeout and passes
 * everything to deliverResult. deliverResult turns that into an AdResultCallback success or error.
 * A single process-wide instance holds the codec, loader, request tracker and a started flag, and
 * requests reach the loader only between start() and stop().
 */
package com.ixtavio.mobad.model;

import app.strings.StringLookup;

import android.content.Context;
import android.os.SystemClock;

import com.ixtavio.cmn.an.log.Logger;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.ad.ErrorMessages;
import com.ixtavio.mobad.model.cache.AdMeta;
import com.ixtavio.mobad.model.callback.AdCallback;
import com.ixtavio.mobad.model.request.AdCodec;
import com.ixtavio.mobad.model.data.AdData;
import com.ixtavio.mobad.model.load.AdLoaderImpl;
import com.ixtavio.mobad.model.load.AdRequestCodec;
import com.ixtavio.mobad.model.track.AdLoader;
import com.ixtavio.mobad.model.utils.AdHelper;
import com.ixtavio.mobad.model.utils.AdUtils;
import com.ixtavio.mobad.model.utils.RequestTracker;
import com.ixtavio.mobad.service.cache.ConfigManager;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdRequestManager {
    /**
     * Only TYPE_DEFAULT and TYPE_FIRST change the report info in the private issueRequest; any
     * other value leaves the request mode unset and keeps click handling enabled.
     */
    public static int TYPE_UNSET = -1;
    public static int TYPE_DEFAULT = 0;
    public static int TYPE_FIRST = 1;
    public static int TYPE_SECOND = 2;
    public static int TYPE_THIRD = 3;

    private static String TAG = "";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AdRequestManager instance;
    private AdCodec serializer;
    private volatile AdLoader loader;

    /**
     * Checked just before each load; while false, requests finish with code -1 instead of reaching
     * the loader.
     */
    private AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Per-placement request timing: checkAvailable consults it, recordRequest updates it before
     * each load, and deliverResult updates it when the server sends an interval.
     */
    private RequestTracker requestTracker = new RequestTracker();

    private AdRequestManager(Context context) {
        serializer = new AdRequestCodec(context);
        loader = new AdLoaderImpl(serializer);
    }

    /**
     * Returns how long a price wait may still block: timeout minus elapsed time minus a 100 ms
     * margin, floored at 0. For timeout 3000 and 1200 ms elapsed it gives 1700. At 2950 ms elapsed
     * the raw value of -50 becomes 0, and once elapsed reaches the timeout the result is 0. A
     * negative elapsed time is clamped to 0, so it cannot lengthen the wait.
     */
    private int remainingTimeout(long started, int timeout) {
        long elapsed = Math.max(SystemClock.elapsedRealtime() - started, 0);
        if ((long) timeout > elapsed) {
            return (int) Math.max((long) timeout - elapsed - 100, 0);
        } else {
            return 0;
        }
    }

    /**
     * Maps an ad type to the configured base price passed to the loader. Types 3 and 6 share the
     * interstitial price, and any unlisted type gets 0.
     */
    private int getPriceForType(AdSession session, int adType) {
        int price = 0;
        switch (adType) {
            case 1:
                price = session.getPriceConfig().getSplashPrice();
                break;
            case 2:
                price = session.getPriceConfig().getRewardVideoPrice();
                break;
            case 3:
            case 6:
                price = session.getPriceConfig().getInterstitialPrice();
                break;
            case 4:
                price = session.getPriceConfig().getNativePrice();
                break;
            case 5:
                price = session.getPriceConfig().getBannerPrice();
                break;
        }
        return price;
    }

    /**
     * Double-checked lazy creation; only the context from the first call is used, and later
     * contexts are ignored.
     */
    public static AdRequestManager getInstance(Context context) {
        if (instance == null) {

            synchronized (AdRequestManager.class) {
                if (instance == null) {
                    instance = new AdRequestManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * A null result makes the result callbacks skip the wait and keep price 1.
     */
    private FutureTask<Integer> prefetchTask(final AdSession session, String posId, int adType) {
        // no price is fetched in advance for type 5
        if(adType == 5){
            return null;
        }
        return session.getPriceFetcher().fetchPrice(session.getContext(), posId, adType);
    }

    /**
     * Turns a loader result into the caller's callback. A positive server interval, given in
     * seconds, is stored per placement in milliseconds (30 becomes 30000). This happens before
     * success or failure is decided, so it applies to failed loads too.
     */
    private void deliverResult(Context context, String posId, int code, String msg, AdData data, int price, AdResultCallback callback) {
        if (null != data && data.getRequestInterval() > 0) {
            int interval = data.getRequestInterval() * 1000; // ms
            Logger.debug(TAG,StringLookup.lookup("", "")+interval);
            requestTracker.setInterval(posId, interval);
        }

        // Only code 10000 with data counts as success. If the data cannot be converted to helper
        // data, the error is 10401 when AdUtils reports the ad as halted and -1 otherwise.
        if (10000 == code && null != data) {
            AdHelper.AdHelperData adHelperData = AdHelper.toHelperData(data);
            if (null == adHelperData) {
                if (AdUtils.isHalted(context, data)) {
                    callback.onError(10401, ErrorMessages.getErrorMessage(10401), data);
                } else {
                    callback.onError(-1, StringLookup.lookup("", ""), data);
                }
                return;
            }

            int material = data.getMaterialType();
            // The price resolved from the prefetch or the default replaces the item's price before
            // the caller sees it.
            adHelperData.adItemData.setPrice(price);
            // 广告加载成功，保存配置,
            ConfigManager.getInstance().updateConfig(adHelperData.adData.getConfig());

            callback.onSuccess(material, adHelperData);
            return;
        }
        Logger.verbose(TAG, StringLookup.lookup("", "") + code + StringLookup.lookup("", "") + (msg == null ? "" : msg));

        // Every other outcome, including code 10000 with null data, is forwarded as an error with
        // the original code, message and data.
        callback.onError(code, msg, data);
    }

    /**
     * Builds the report info and starts one load. TYPE_DEFAULT sets request mode 1 and TYPE_FIRST
     * sets mode 2, both with click handling disabled. The loader is read once into a local so the
     * null check and the call use the same reference.
     */
    private void issueRequest(final AdSession session, final String posId, final int adType, final String icId, final int timeout,
                              final AdCallback callback, int requestType, int materialDeliveryMode, List<String> packageNames) {
        final AdMeta reportInfo = com.ixtavio.mobad.cmn.func.util.AdUtils.buildReportInfo(session, posId, adType, icId, packageNames);
        boolean enableClick = true;
        if (requestType == TYPE_DEFAULT || requestType == TYPE_FIRST) {
            int requestMode = 1;
            if (requestType == TYPE_FIRST) {
                requestMode = 2;
            }
            reportInfo.setRequestMode(requestMode);
            enableClick = false;
        }
        reportInfo.setMaterialDeliveryMode(materialDeliveryMode);
        int price = getPriceForType(session, adType);

        AdLoader loader = this.loader;
        // When the loader is missing or the manager is stopped, a -1 result is delivered
        // synchronously through the same callback, so the caller still gets a result.
        if (null == loader || !started.get()) {
            AdData data = new AdData(-1, StringLookup.lookup("", ""));
            callback.onResult(data.getCode(), data.getMessage(), data);
            return;
        }


        // Success, failure and cancel all report through onResult; callers tell them apart only by
        // the code in the AdData.
        loader.load(session, posId, icId, reportInfo, enableClick, timeout, price, new AdLoader.Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AdData data) {
                callback.onResult(data.getCode(), data.getMessage(), data);
            }

            @Override
            public void onFailure(AdData data) {
                callback.onResult(data.getCode(), data.getMessage(), data);
            }

            @Override
            public void onCancel(AdData data) {
                callback.onResult(data.getCode(), data.getMessage(), data);
            }
        }).execute();

    }

    /**
     * Same flow as issueRequest without a request type: request mode and material delivery mode
     * stay unset, and click handling is always enabled.
     */
    private void issueRequestList(final AdSession session, final String posId, final int adType, final String icId, final int timeout,
                                  final AdCallback callback, List<String> packageNames) {
        final AdMeta reportInfo = com.ixtavio.mobad.cmn.func.util.AdUtils.buildReportInfo(session, posId, adType, icId, packageNames);
        final boolean clickCallback = true;
        int price = getPriceForType(session, adType);
        Logger.debug(TAG, StringLookup.lookup("", "")+price);

        AdLoader loader = this.loader;
        if (null == loader || !started.get()) {
            AdData data = new AdData(-1, StringLookup.lookup("", ""));
            callback.onResult(data.getCode(), data.getMessage(), data);
            return;
        }

        loader.load(session, posId, icId, reportInfo, clickCallback, timeout, price, new AdLoader.Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AdData data) {
                callback.onResult(data.getCode(), data.getMessage(), data);
            }

            @Override
            public void onFailure(AdData data) {
                callback.onResult(data.getCode(), data.getMessage(), data);
            }

            @Override
            public void onCancel(AdData data) {
                callback.onResult(data.getCode(), data.getMessage(), data);
            }
        }).execute();

    }

    /**
     * Returns true only when the SDK is ready and the tracker allows this placement. Otherwise it
     * reports 11005 when the SDK check fails or 11003 when the tracker refuses, with null data,
     * and returns false.
     */
    private boolean checkAvailable(String posId, AdResultCallback callback) {
        int errorCode;
        if (!com.ixtavio.mobad.cmn.func.util.AdUtils.checkSdkReady()) {
            errorCode = 11005;
        } else if (requestTracker.canRequest(posId)) {
            return true;
        } else {
            errorCode = 11003;
        }

        callback.onError(errorCode, ErrorMessages.getErrorMessage(errorCode), null);
        return false;
    }

    /**
     * compareAndSet makes repeated start or stop calls no-ops.
     */
    public void start() {
        started.compareAndSet(false, true);
    }

    /**
     * Uses the list path with no package names, so no request mode is set.
     */
    public void requestAd(final AdSession session, final String posId, final int adType, final String icId, final int timeout, final AdResultCallback callback) {
        issueRequestList(session, posId, adType, icId, timeout, callback, null);
    }

    /**
     * Material delivery mode is passed as -1 here and in requestAdWithList.
     */
    public void requestAdWithType(final AdSession session, final String posId, final int adType, final String icId, final int timeout, final AdResultCallback callback, final int requestType) {
        issueRequest(session, posId, adType, icId, timeout, callback, requestType, -1, null);
    }

    public void requestAdWithList(final AdSession session, final String posId, final int adType, final String icId, final int timeout, final AdResultCallback callback, final int requestType, List<String> packageNames) {
        issueRequest(session, posId, adType, icId, timeout, callback, requestType, -1, packageNames);
    }

    /**
     * Public entry that adds gating and pricing around the private overload of the same name. Java
     * picks this one for an AdResultCallback and the private one for an AdCallback. The request is
     * recorded before the price prefetch starts, so the interval counts even if the load later
     * fails.
     */
    public void issueRequest(final AdSession session, final String posId, final int adType, final String icId,
                             final int timeout, final AdResultCallback callback, int requestType, final int materialDeliveryMode, List<String> packageNames) {
        Logger.debug(TAG, StringLookup.lookup("", ""));
        if (!checkAvailable(posId, callback)) {
            return;
        }
        requestTracker.recordRequest(posId);

        final long startedMillis = SystemClock.elapsedRealtime();
        Logger.debug(TAG, StringLookup.lookup("", "") + startedMillis);
        // The prefetch runs while the ad loads, and its result is collected only after the loader
        // answers.
        final FutureTask<Integer> prefetchTask = prefetchTask(session, posId, adType);

        AdCallback adCallback = new AdCallback() {
            @Override
            public void onResult(int code, String msg, AdData data, Object... remainingParams) {
                // Price 1 is kept when there is no prefetch task (type 5). A prefetch that throws,
                // is interrupted or misses the remaining time falls back to the fetcher's default
                // for the type. With 0 ms left, get succeeds only if the task has already
                // finished.
                int price = 1;
                if (null != prefetchTask) {
                    try {
                        price = prefetchTask.get(remainingTimeout(startedMillis, timeout), TimeUnit.MILLISECONDS);
                    } catch (Exception e) {
                        price = session.getPriceFetcher().getDefaultPrice(adType);
                        Logger.debug(TAG, StringLookup.lookup("", ""), e);
                    }
                }

                deliverResult(session.getContext(), posId, code, msg, data, price, callback);
            }
        };
        issueRequest(session, posId, adType, icId, timeout, adCallback, requestType, materialDeliveryMode, packageNames);
    }

    /**
     * Mirror of the public issueRequest for the list path; the gating, recording and price
     * resolution are the same.
     */
    public void issueRequestList(final AdSession session, final String posId, final int adType, final String icId,
                                 final int timeout, final AdResultCallback callback, List<String> packageNames) {
        Logger.debug(TAG, StringLookup.lookup("", ""));
        if (!checkAvailable(posId, callback)) {
            return;
        }
        requestTracker.recordRequest(posId);

        final long startedMillis = SystemClock.elapsedRealtime();
        Logger.debug(TAG, StringLookup.lookup("", "") + startedMillis);
        final FutureTask<Integer> prefetchTask = prefetchTask(session, posId, adType);

        AdCallback adCallback = new AdCallback() {
            @Override
            public void onResult(int code, String msg, AdData data, Object... remainingParams) {
                int price = 1;
                if (null != prefetchTask) {
                    try {
                        price = prefetchTask.get(remainingTimeout(startedMillis, timeout), TimeUnit.MILLISECONDS);
                    } catch (Exception e) {
                        price = session.getPriceFetcher().getDefaultPrice(adType);
                        Logger.debug(TAG, StringLookup.lookup("", ""), e);
                    }
                }
                deliverResult(session.getContext(), posId, code, msg, data, price, callback);
            }
        };
        issueRequestList(session, posId, adType, icId, timeout, adCallback, packageNames);
    }

    /**
     * Encodes report info with the codec built in the constructor; a null request returns null
     * without touching the codec.
     */
    public byte[] serialize(final AdSession session, final AdMeta request) {
        if (null == request) {
            return null;
        }
        return serializer.encode(session, request);
    }

    public void stop() {
        started.compareAndSet(true, false);
    }


    /**
     * Final result interface: onSuccess receives the material type and the converted data with its
     * resolved price, and onError receives a code, a message and possibly null data.
     */
    public interface AdResultCallback {

        /**
         * On ad data loaded and parsed successfully.
         */
        void onSuccess(int materialType, final AdHelper.AdHelperData adData);


        void onError(int code, String msg, AdData data);
    }
}
