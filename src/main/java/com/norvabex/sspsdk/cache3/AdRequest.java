/*
 * AdRequest turns an ad slot, an ad type and caller options into one ad request sent through
 * NetworkManager. It then turns the server's answer or a network failure into AdLoadCallback calls
 * and tracking events. Callers configure it through Builder and call load or request. request
 * builds the URL with buildRequestParams, may attach a JSON body and enqueues a Request2 with this
 * object as its Callback2. The network layer answers through loadAd or onRequestError; loadAd and
 * requestSync both run doRequest, which parses the response, picks a result code and reports
 * through reportEvent. sessionId is set by request and later read by reportEvent, so it only
 * appears in events after request has run with bid info enabled.
 */
package com.norvabex.sspsdk.cache3;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdConstants;
import com.norvabex.sspsdk.constant.SlotRequest;
import com.norvabex.sspsdk.ad.SdkSettings;
import com.norvabex.sspsdk.config.AdConfigManager;
import com.norvabex.sspsdk.ad.info.AdSlot2;
import com.norvabex.sspsdk.ad.info.AdSlot3;
import com.norvabex.sspsdk.report.AdTrackerManager;
import com.norvabex.sspsdk.report.EventReporter;
import com.norvabex.sspsdk.constant.EventType;
import com.norvabex.sspsdk.report.TrackingInfo;
import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.device.SimulatorDetector;
import com.norvabex.sspsdk.feedback.FeedbackManager;
import com.norvabex.sspsdk.log.AppContext;
import com.norvabex.sspsdk.log.CommonUtils;
import com.norvabex.sspsdk.log.Logger2;
import com.norvabex.sspsdk.network.Callback2;
import com.norvabex.sspsdk.network.NetworkManager;
import com.norvabex.sspsdk.network.Request2;
import com.norvabex.sspsdk.prefs.PrefStore;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor is private, so instances come only from Builder; each one holds the state that
 * request and the later network callbacks share.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdRequest implements Callback2{

    /**
     * adSlot, listener and adType are all required: request reports error code 6 and sends nothing
     * if any of them is null.
     */
    private QyAdSlot adSlot = null;
    private AdLoadCallback listener = null;
    private AdConstants adType = null;

    /**
     * When true, request asks AdConfigManager for bid parameters, adds them to the JSON body and
     * keeps the returned session id.
     */
    private boolean needBidInfo = false;
    /**
     * Assigned only inside request when needBidInfo is true, so it stays null otherwise;
     * reportEvent passes it to every TrackingInfo.
     */
    private String sessionId;
    /**
     * Used twice in buildRequestParams: for FEED it picks the ad count, and it is added to the
     * type value. For example, position 2 with a type value of 5 sends 7.
     */
    private int position = 0;
    /**
     * Passed to Request2.Builder.setStatusCodes; when null, request fills it from
     * ConfigCache.getRetryDelays and keeps that array for later calls on this instance.
     */
    private int[] adSizes = null;
    /**
     * Derived from the slot key by Builder.setAdSlot. It is the request tag, the key for
     * xorEncodeBase64, a plain query value and part of every AdSlot2 created here. The constructor
     * copies the Builder value even when it is null.
     */
    private String requestKey = "";
    /**
     * Appended to the query, or folded into the encoded block when isHttpsUrl is set; nothing is
     * appended when WebViewUtils.isEmpty reports it empty.
     */
    private String extraData = "";

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Same as request; both names start the same send.
     */
    public void load() {
        request();
    }

    /**
     * Checks the required fields, builds the URL, attaches an optional JSON body and hands the
     * request to NetworkManager; the result comes back later through loadAd or onRequestError.
     */
    public void request() {
        // Without this guard buildRequestParams would dereference a null slot or type. When
        // listener is the missing field, notifyError drops the error silently.
        if (adSlot == null || listener == null || adType == null) {
            notifyError(6, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            return;
        }
        adSlot.getCodeId();
        // For MULTI_SLOT the layout and params are resolved before the URL is built, because that
        // branch of buildRequestParams reads the layout count, style and value.
        if (adType.equals(AdConstants.MULTI_SLOT)) {
            adSlot.resolveLayout();
            adSlot.resolveParams();
        }
        // Read once so the query encoding in buildRequestParams and setFollowRedirects below use
        // the same setting.
        boolean isHttpsUrl = SdkSettings.isHttpsUrl;
        final String url = buildRequestParams(adType, adSlot, requestKey, extraData, isHttpsUrl, position);
        // The default is stored in the field, so a second request on the same instance reuses the
        // same array.
        if (adSizes == null) {
            adSizes = ConfigCache.getRetryDelays();
        }
        // Registering this object as the callback is what routes the server's reply back into
        // loadAd or onRequestError; requestKey serves as the tag.
        final Request2 request = new Request2.Builder()
                .setLabel(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                .setStatusCodes(adSizes)
                .setUrl(url)
                .setFollowRedirects(isHttpsUrl)
                .setTag(requestKey)
                .setCallback(this)
                .build();
        try {
            // The JSON body is optional: the request gets a body, content type and method only
            // when at least one key was put, and otherwise keeps Request2's defaults.
            JSONObject jsonObject = new JSONObject();
            String appKey = ConfigCache.getAppKey();
            if (!TextUtils.isEmpty(appKey)) {
                jsonObject.putOpt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), appKey);
            }
            if (needBidInfo) {
                // Exactly one SlotRequest is sent. MULTI_SLOT identifies itself by the type code
                // and every other type by the slot code id. An orientation of 1 stays 1, and any
                // other value becomes 0.
                ArrayList<SlotRequest> requests = new ArrayList<>(1);
                if (AdConstants.MULTI_SLOT.equals(adType)) {
                    requests.add(new SlotRequest(adType.getCode(), adSlot.getVideoAdOrientation() == 1 ? 1 : 0));
                } else {
                    requests.add(new SlotRequest(adSlot.getCodeId(), adSlot.getVideoAdOrientation() == 1 ? 1 : 0));
                }
                // The pair's first element becomes the session id and must be a String; its second
                // element goes into the body only when non-null.
                Pair<?, ?> pair = AdConfigManager.getInstance().buildRequestParams(requests);
                sessionId = (String) pair.first;
                if (pair.second != null) {
                    jsonObject.putOpt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), pair.second);
                }
            }
            if (jsonObject.length() > 0) {
                request.setBody(WebViewUtils.toUtf8Bytes(String.valueOf(jsonObject)));
                request.setContentType(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                request.setMethod(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            }
        } catch (JSONException e) {
            // A JSON failure is logged and the request is still enqueued. Because setBody runs
            // after every put, a failure in a put leaves the request with no body.
            Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), e);
        }
        NetworkManager.getInstance().enqueue(request);
    }

    /**
     * Copies every Builder field, so Builder defaults (null strings, position 0, needBidInfo
     * false) replace this class's field initializers.
     */
    private AdRequest(Builder builder) {
        adSlot = builder.adSlot;
        listener = builder.listener;
        requestKey = builder.requestKey;
        adType = builder.adType;
        extraData = builder.extraData;
        adSizes = builder.adSizes;
        position = builder.position;
        needBidInfo = builder.needBidInfo;
    }

    /**
     * Collects device, app, slot and SDK values into one map and returns
     * ConfigCache.getApiDomain() plus a path and a query string. hasCustomAppId chooses between
     * two sets of identity fields. isHttpsUrl decides whether most of the map is sent as one
     * encoded value or as plain query pairs.
     */
    static String buildRequestParams(AdConstants adType, @NonNull QyAdSlot adSlot, String signFlag,
                                     String extraData, boolean isHttpsUrl, int position) {
        HashMap<String, Object> map = new HashMap<>(128);

        final boolean hasCustomAppId = SdkSettings.hasCustomAppId();
        JSONObject extraMap = null;
        // Media extra is parsed as JSON when present; invalid JSON is ignored and leaves extraMap
        // null, so every field read from it is then skipped. optString gives an empty string for a
        // missing key.
        if (!WebViewUtils.isEmpty(adSlot.getMediaExtra())) {
            try {
                extraMap = new JSONObject(adSlot.getMediaExtra());
            } catch (JSONException ignored) {
            }
        }
        if (hasCustomAppId && extraMap != null) {
            String mediaExtraValue = extraMap.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mediaExtraValue);

            String otherMediaExtraValue = extraMap.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), otherMediaExtraValue);
        }
        String deviceId = DeviceInfo.getInstance().getDeviceId();
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), deviceId);

        String appVersionName = DeviceInfo.getInstance().getAppVersionName();
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), appVersionName);

        String networkType = DeviceInfo.getInstance().getNetworkType();
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), networkType);

        String language = DeviceInfo.getInstance().getLocaleTag();
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), language);

        String cpuArch = Build.CPU_ABI;
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), cpuArch);

        // The IMEI is sent only as an MD5 hex digest produced by CommonUtils.md5Hex.
        String imeiMD5 = CommonUtils.md5Hex(DeviceInfo.getInstance().getImei());
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), imeiMD5);

        String androidId = DeviceInfo.getInstance().getAndroidId();
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), androidId);

        String wifiMacAddress = DeviceInfo.getInstance().getMacAddress();
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), wifiMacAddress);

        // Stays -1 below API 21 or when no BatteryManager is returned, so the key is always
        // present.
        int batteryCapacity = -1;
        if (Build.VERSION.SDK_INT >= 21) {
            BatteryManager batteryManager = (BatteryManager) AppContext.getContext()
                    .getSystemService(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            if(batteryManager != null){
                batteryCapacity = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            }
        }
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), batteryCapacity);

        // Model and brand are lowercased before sending.
        String model = Build.MODEL.toLowerCase();
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), model);

        int screenType = DeviceInfo.getInstance().getScreenType();
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), screenType);

        String screenSize = DeviceInfo.getInstance().getScreenSize();
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), screenSize);

        String sdkVersion = Build.VERSION.RELEASE;
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), sdkVersion);

        String appName = AppContext.getContext().getPackageName();
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), appName);

        String wifiSsid = DeviceInfo.getInstance().getWifiSsid();
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), wifiSsid);

        String brand = Build.BRAND.toLowerCase();
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), brand);

        String userAgent = DeviceInfo.getInstance().getUserAgent();
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), userAgent);

        String oaid = SdkSettings.getOaid();
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), oaid);

        String configDeviceId = ConfigCache.getDeviceId();
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), configDeviceId);

        String longitude = SdkSettings.getLongitude();
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), longitude);
        String latitude = SdkSettings.getLatitude();
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), latitude);

        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));

        final boolean enabled = WebViewUtils.isEnabled(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        int enabledFlag = enabled ? 1 : 0;
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), enabledFlag);

        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        Context context = AppContext.getContext();
        // Left at 0 when reading the display metrics throws; the error is logged and the key is
        // still put.
        int dpi = 0;
        try {
            dpi = context.getResources().getDisplayMetrics().densityDpi;
        } catch (Exception e) {
            Log.e(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), e);
        }
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), dpi);
        // Outside debug mode the value is null; HashMap stores the null under the key.
        String debugValue = SdkSettings.isDebug() ? UxhSlYxRhr_2.UxhSlYxRhr("", "") : null;
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), debugValue);
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 1);

        String aux_id = DeviceInfo.getInstance().getAuxId();
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), aux_id);
        String qyOaid = DeviceInfo.getInstance().getOaid();
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), qyOaid);

        int secure_settings = DeviceInfo.getInstance().getSecureSetting();
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), secure_settings);

        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 1);

        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 3);

        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 1);

        // Only the first matching branch adds type-specific fields. NATIVE without a custom app id
        // matches none of the later tests, so it adds nothing here.
        if (AdConstants.SPLASH.equals(adType)) {
            // The map holds Objects, so unsupported pre-request is sent as an empty string rather
            // than 0.
            Object preRequestFlag = adSlot.isSupportPreRequest() ? Integer.valueOf(1) : "";
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), preRequestFlag);

            String storedValue = PrefStore.getInstance(AppContext.getContext())
                    .getString3(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), storedValue);

            if (hasCustomAppId) {
                // recordDailyOpen's boolean is sent as 1 or 0, and only for splash requests with a
                // custom app id.
                int openTimes = PrefStore.getInstance(AppContext.getContext())
                        .recordDailyOpen() ? 1 : 0;
                map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), openTimes);
            }
        } else if (AdConstants.ROLL.equals(adType)) {
            int adDuration = adSlot.getAdDuration();
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adDuration);

            int adCount = adSlot.getAdCount();
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adCount);

            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0);

            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));

        } else if (AdConstants.FEED.equals(adType)) {
            // Position 0 forces a count of 1; any other position sends the slot's own count. For
            // example, position 3 with getAdCount 4 sends 4.
            int adCount = position == 0 ? 1 : adSlot.getAdCount();
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adCount);
            if (hasCustomAppId) {
                String codeId = adSlot.getCodeId();
                map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), codeId);
                if (extraMap != null) {
                    String feedExtraValue = extraMap.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), feedExtraValue);
                }
            } else {
                long channelId = adSlot.getChannelId();
                // Long.MIN_VALUE marks an unset channel, and in that case the key is left out.
                if (channelId != Long.MIN_VALUE) {
                    map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), channelId);
                }
            }
        } else if (AdConstants.REWARD.equals(adType)) {
            String creativeValue = adSlot.supportsCreative() ? UxhSlYxRhr_2.UxhSlYxRhr("", "") : "";
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), creativeValue);

            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 1);

            if (hasCustomAppId) {
                String codeId = adSlot.getCodeId();
                map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), codeId);
            }
            // Orientation 1 is kept; 0, 2 or any other value is sent as 0.
            int orientation = adSlot.getVideoAdOrientation() == 1 ? 1 : 0;
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), orientation);
        } else if (AdConstants.NATIVE.equals(adType) && hasCustomAppId) {
            int adCount = adSlot.getAdCount();
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adCount);

            String codeId = adSlot.getCodeId();
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), codeId);
        } else if (AdConstants.MULTI_SLOT.equals(adType)) {
            int orientation = adSlot.getVideoAdOrientation() == 1 ? 1 : 0;
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), orientation);

            int layoutCount = adSlot.getLayoutCount();
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), layoutCount);

            int layoutStyle = adSlot.getLayoutStyle();
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), layoutStyle);

            int layoutValue = adSlot.getLayoutValue();
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), layoutValue);
        } else if (AdConstants.INTERSTITIAL.equals(adType)) {
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 1);
            if (hasCustomAppId) {
                String codeId = adSlot.getCodeId();
                map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), codeId);
            }
        }
        // With a custom app id the request carries the type code, the app id, the customMade user
        // fields and the slot's video, album and channel ids. Without one it carries the type
        // value, code id, deep-link flag, app id and video id.
        if (hasCustomAppId) {
            String adCode = adType.getCode();
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adCode);

            String appId = SdkSettings.getAppId();
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), appId);

            // Every customMade read here falls back to null when SdkSettings.customMade is unset,
            // so those keys are still put with null values.
            String iqid = SdkSettings.customMade == null ? null : SdkSettings.customMade.getIqid();
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), iqid);

            String fingerprint = SdkSettings.customMade == null ? null : SdkSettings.customMade.getDeviceFingerprint();
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), fingerprint);

            String customChannelId = SdkSettings.customMade == null ? null : SdkSettings.customMade.getChannelId();
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), customChannelId);

            String slotExtra = adSlot.getSlotExtra();
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), slotExtra);

            // Only whether a user type is set is sent, as 1 or 0; the user type itself is not.
            int userTypeFlag = SdkSettings.customMade == null || TextUtils.isEmpty(SdkSettings.customMade.getUserType())
                    ? 0 : 1;
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), userTypeFlag);

            String userId = SdkSettings.customMade == null ? null : SdkSettings.customMade.getUserId();
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), userId);
            String userCookie = SdkSettings.customMade == null ? null : SdkSettings.customMade.getUserCookie();
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), userCookie);
            String videoId = adSlot.getVideoId();
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), videoId);
            String albumId = adSlot.getAlbumId();
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), albumId);
            int app_mode = SdkSettings.customMade == null ? 0 : SdkSettings.customMade.getAppMode();
            // The app mode key is added only for values of 1 or more, so 0 and negatives leave it
            // out.
            if (app_mode >= 1) {
                map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), app_mode);
            }

            long channelId = adSlot.getChannelId();
            if (channelId != Long.MIN_VALUE) {
                map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), channelId);
            }
            // The video id is put a second time here under another key.
            String videoIdCopy = adSlot.getVideoId();
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), videoIdCopy);
            if (SdkSettings.customMade != null) {
                // Both switch values fall back to a fixed string when customMade returns null, so
                // neither key is sent as null in this branch.
                String personalAdSwitch = SdkSettings.customMade.getPersonalAdSwitch() == null ? UxhSlYxRhr_2.UxhSlYxRhr("", "") : SdkSettings.customMade.getPersonalAdSwitch();
                map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), personalAdSwitch);

                String adxAdSwitch = SdkSettings.customMade.getAdxAdSwitch() == null ? UxhSlYxRhr_2.UxhSlYxRhr("", "") : SdkSettings.customMade.getAdxAdSwitch();
                map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adxAdSwitch);
            }
            Object extraSetting = SdkSettings.getExtra(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), extraSetting);

            Object otherExtraSetting = SdkSettings.getExtra(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), otherExtraSetting);
        } else {

            int typeValue = adType.getTypeValue();
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), typeValue);

            String codeId = adSlot.getCodeId();
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), codeId);

            // Like the splash flag, unsupported deep link is sent as an empty string, not 0.
            Object supportDeepLink = adSlot.isSupportDeepLink() ? Integer.valueOf(1) : "";
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), supportDeepLink);

            String appId = SdkSettings.getAppId();
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), appId);

            String videoId = adSlot.getVideoId();
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), videoId);
        }

        // Every field gathered so far, plus extraData when present, is joined into one query
        // string. The map is then cleared and that string is stored as a single xorEncodeBase64
        // value keyed by signFlag, along with a flag of 1. The fields added after this block stay
        // readable.
        if (isHttpsUrl) {
            String adParams = CommonUtils.buildQueryString(map, true) +
                    (WebViewUtils.isEmpty(extraData) ? "" : UxhSlYxRhr_2.UxhSlYxRhr("", "") + extraData);

            map.clear();

            String encodedStr = CommonUtils.xorEncodeBase64(adParams, signFlag, 20);
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), encodedStr);

            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 1);
        }

        // Added in both modes, outside the encoded block: for example, position 0 with type value
        // 3 sends 3.
        int combinedType = position + adType.getTypeValue();
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), combinedType);

        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 1);

        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));

        String uniqueId = DeviceInfo.getInstance().getUniqueId();
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), uniqueId);

        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 1);

        String slotKey = adSlot.getSlotKey();
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), slotKey);

        // The key used for encoding is also sent as a plain value in both modes.
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), signFlag);

        // The simulator flag is added only when the detector reports a simulator; otherwise the
        // key is absent rather than 0.
        if (SimulatorDetector.getInstance().isSimulator()) {
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 1);
        }
        // Only requests without a custom app id carry this flag.
        if (!hasCustomAppId) {
            map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 1);
        }

        // In encoded mode extraData is already inside the encoded block, so it is not appended
        // again; plain mode appends it after the query with its separator.
        if (isHttpsUrl) {
            return ConfigCache.getApiDomain() + UxhSlYxRhr_2.UxhSlYxRhr("", "") +
                    CommonUtils.buildQueryString(map, true);
        }
        return ConfigCache.getApiDomain() + UxhSlYxRhr_2.UxhSlYxRhr("", "") +
                CommonUtils.buildQueryString(map, true) +
                (WebViewUtils.isEmpty(extraData) ? "" : UxhSlYxRhr_2.UxhSlYxRhr("", "") + extraData);
    }

    /**
     * Runs the same parsing as loadAd but marks the AdSlot2 as not asynchronous and leaves the
     * ConfigCache counter untouched.
     */
    void requestSync(String url, JumpResult jumpResult) {
        doRequest(url, jumpResult, false);
    }

    /**
     * Success path from the network layer. The counter reset after parsing pairs with
     * ConfigCache.countRequest in onRequestError, which raises the count after each network
     * failure.
     */
    @Override
    public void loadAd(String url, JumpResult jumpResult) {
        doRequest(url, jumpResult, true);
        ConfigCache.resetCounter();
    }

    /**
     * Each call creates a fresh AdSlot2 from the slot key, requestKey and the next sequence id.
     * Parsing fills it, and it carries the results into tracking and reporting.
     */
    private void doRequest(String url, JumpResult jumpResult, boolean isRequestAsync) {
        final AdSlot2 adSlot2 = new AdSlot2(adSlot.getSlotKey(), requestKey,
                CommonUtils.nextSequenceId());
        adSlot2.setEnabled(isRequestAsync);
        adSlot2.setMode(adType);

        // Splash requests clear a stored string preference before the response is parsed.
        if (AdConstants.SPLASH.equals(adType)) {
            PrefStore.getInstance(AppContext.getContext())
                    .putString(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "");
        }
        AdSlot3 adOrder = null;
        String errorMsg = "";
        // Any parse exception is caught here; its message becomes the error text for both the
        // callback and the PARSE_FAILED event.
        try {
            adOrder = AdResponseParser.parseResponse(url, adSlot2);
        } catch (Exception e) {
            Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), e);
            errorMsg = e.getMessage();
        }

        // A null result, whether returned or caused by an exception, is code 2 and ends processing
        // before any subtitle or ad list is handled.
        if (adOrder == null) {
            notifyError(2, errorMsg);
            reportEvent(EventType.PARSE_FAILED, errorMsg, jumpResult, null, adSlot2, url);
            return;
        }

        // The subtitle found while parsing is copied back onto the caller's slot before the result
        // is classified.
        adSlot.setSubtitle(adSlot2.getSubtitle());

        // A non-zero fallback count counts as success. If onAdLoaded throws, the listener gets
        // onError with code 2, but the event is still reported as RESPONSE_RECEIVED.
        if (adOrder.getFallbackCount() != 0) {
            if (listener != null) {
                try {
                    listener.onAdLoaded(adOrder);
                } catch (Exception e) {
                    listener.onError(2, e.getMessage());
                    Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), e);
                }
            }
            reportEvent(EventType.RESPONSE_RECEIVED, "", jumpResult, adOrder, adSlot2, url);
            return;
        }

        // The no-ad cases: an empty label with null slots is code 3 with the AdSlot2 signature. A
        // non-empty label is code 4 with that label. An empty label with slots present is code 5.
        // Only codes 4 and 5 hand the order to AdTrackerManager.
        String errorHint = adOrder.getLabel();
        if (TextUtils.isEmpty(errorHint) && adOrder.getSlots() == null) {
            String noAdContent = adSlot2.getSignature();
            notifyError(3, noAdContent);
            reportEvent(EventType.RESPONSE_RECEIVED, UxhSlYxRhr_2.UxhSlYxRhr("", ""), jumpResult, adOrder, adSlot2, url);
        } else {
            if (!TextUtils.isEmpty(errorHint)) {
                notifyError(4, errorHint);
                reportEvent(EventType.RESPONSE_RECEIVED, UxhSlYxRhr_2.UxhSlYxRhr("", ""), jumpResult, adOrder, adSlot2, url);
            } else {
                notifyError(5, errorHint);
                reportEvent(EventType.RESPONSE_RECEIVED, UxhSlYxRhr_2.UxhSlYxRhr("", ""), jumpResult, adOrder, adSlot2, url);
            }
            AdTrackerManager.getInstance().reportAdList(adOrder);
        }
        // Reached only on the no-ad paths; the parse-failure and success paths return before this
        // point.
        EventReporter.getInstance().reportAdEvent(adSlot2);
    }

    /**
     * Builds one tracking record from the message, the ad type, the slot code id, sessionId and
     * response details when an order exists. It reports the record through EventReporter and also
     * calls FeedbackManager.recordFailure for every event, success included.
     */
    private void reportEvent(EventType eventType, String errorMessage, JumpResult jumpResult,
                             @Nullable AdSlot3 adOrder, AdSlot2 adSlot2, String url) {

        HashMap<String, Object> params = new HashMap<>();

        if (null != adOrder) {
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adOrder.getLabel());
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adOrder.getFallbackCount());

            if (AdConstants.ROLL.equals(adType)) {
                // A roll with zero or negative items is reported as 1 here, while the next key
                // keeps the raw total.
                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adOrder.getItemTotal() > 0 ? adOrder.getItemTotal() : 1);

                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adOrder.getItemTotal());

                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adOrder.getFallbackLength());

                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adOrder.getDurationSec());

                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adSlot.getAdDuration());

                // Total duration is divided by 1000 with integer division, so 15500 is sent as 15.
                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adOrder.getTotalDuration() / 1000);

                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adOrder.getUniqueKeyCount());

                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adOrder.getSumLength());

            } else {
                // Non-roll orders always report 1 here, next to their item total.
                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 1);
                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adOrder.getItemTotal());
            }
        }

        TrackingInfo info = new TrackingInfo.Builder()
                .setMessage(errorMessage)
                .setAdType(adType)
                .setCodeId(adSlot.getCodeId())
                .setParams(params)
                .setSessionId(sessionId)
                .setTitle(null == adOrder ? "" : adOrder.getTitle())
                .build();

        EventReporter.getInstance().recordAdRequest(eventType, info, jumpResult, adSlot2);
        FeedbackManager.getInstance().recordFailure(adSlot2.getTarget(), url);
    }

    /**
     * Status -4 is reported as REQUEST_ABORTED and every other status as REQUEST_FAILED. Both give
     * the listener code 1 and attach the status number to the event message, using a fresh AdSlot2
     * because no response was parsed.
     */
    @Override
    public void onRequestError(int statusCode, JumpResult jumpResult) {
        AdSlot2 adSlot2 = new AdSlot2(adSlot.getSlotKey(), requestKey, CommonUtils.nextSequenceId());
        if (-4 == statusCode) {
            notifyError(1, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            reportEvent(EventType.REQUEST_ABORTED, UxhSlYxRhr_2.UxhSlYxRhr("", "") + statusCode, jumpResult, null,
                    adSlot2, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        } else {
            notifyError(1, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            reportEvent(EventType.REQUEST_FAILED, UxhSlYxRhr_2.UxhSlYxRhr("", "") + statusCode, jumpResult, null,
                    adSlot2, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
        // Every network failure increments the ConfigCache counter; loadAd resets it after a
        // success.
        ConfigCache.countRequest();
    }


    /**
     * Delivery is skipped when no listener is set, and an exception from onError is logged rather
     * than rethrown.
     */
    private void notifyError(int code, @NonNull String msg) {
        if (null == listener) {
            return;
        }
        try {
            listener.onError(code, msg);
        } catch (Exception e) {
            Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), e);
        }
    }

    /**
     * Collects request options; several alias names forward to the same setters, so any naming
     * style ends in the same fields.
     */
    public static final class Builder {
        private QyAdSlot adSlot;
        private AdLoadCallback listener;
        private AdConstants adType;
        private String requestKey;
        private String extraData;
        private int[] adSizes;
        private int position = 0;
        private boolean needBidInfo = false;

        private Builder() {
        }

        public AdRequest build() {
            return new AdRequest(this);
        }

        /**
         * The slot must be non-null, because its key is read at once to derive requestKey; calling
         * this again makes a new key.
         */
        public Builder setAdSlot(QyAdSlot adSlot) {
            this.adSlot = adSlot;
            requestKey = CommonUtils.generateUniqueId(adSlot.getSlotKey());
            return this;
        }

        public Builder setListener(AdLoadCallback listener) {
            this.listener = listener;
            return this;
        }

        public Builder setAdType(AdConstants adType) {
            this.adType = adType;
            return this;
        }

        public Builder setExtraData(String extraData) {
            this.extraData = extraData;
            return this;
        }

        public Builder setAdSizes(int[] adSizes) {
            this.adSizes = adSizes;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        /**
         * Turns on the bid-info body and session id handled in request.
         */
        public Builder setNeedBidInfo(boolean isOpen) {
            this.needBidInfo = isOpen;
            return this;
        }

        // The names that the preloader builds its request with.
        public Builder setCallback(AdLoadCallback listener) {
            return setListener(listener);
        }

        public Builder setType(AdConstants adType) {
            return setAdType(adType);
        }

        public Builder setOfflineAds(String extraData) {
            return setExtraData(extraData);
        }

        public Builder setPrefetchSize(int position) {
            return setPosition(position);
        }

        public Builder setAdTypes(int[] adSizes) {
            return setAdSizes(adSizes);
        }

        // The names that the SDK's loader builds its requests with.
        public Builder adSlot(QyAdSlot adSlot) {
            return setAdSlot(adSlot);
        }

        public Builder adType(AdConstants adType) {
            return setAdType(adType);
        }

        public Builder callback(AdLoadCallback listener) {
            return setListener(listener);
        }

        /** A request always goes to the server: the request keeps no cache to bypass. */
        public Builder forceRequest(boolean force) {
            return this;
        }

        /**
         * Another name for setPosition, which chooses the FEED ad count and shifts the combined
         * type value.
         */
        public Builder setLimit(int position) {
            return setPosition(position);
        }

        /**
         * Another name for setAdType; the last call among the type setters wins.
         */
        public Builder setRequestType(AdConstants adType) {
            return setAdType(adType);
        }
    }
}
