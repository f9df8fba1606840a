/*
 * Collects app and device identity into a process-wide singleton, then uses it to call two remote
 * endpoints: one fetches configuration for an app record, and the other submits an event record
 * and gets back three server flags. init must run first, because buildParams, which both calls
 * start from, reads the singleton's fields, and submitReport later uses the stored Context. Each
 * call goes through the API service from getApiService2 and is composed with a shared transformer.
 * Each reports its outcome both to the caller's ResultCallback and to AppContextHolder. Two static
 * helpers check whether the active network is a VPN and derive a keyword set from a string.
 */
package ads.request;

import static app.strings.StringLookup.lookup;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.meltezo.adsdkgroup.loader.ResponseObserver;
import com.meltezo.adsdkgroup.loader.SdkAdApiService;
import com.meltezo.adsdkgroup.loader.bid.BADApiServiceManager;
import com.meltezo.adsdkgroup.utils.lRnDKjzR6_2;
import com.elravo.apm.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.internal.beans.LimitKey;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ad.cache.report.AdCacheUtils;
import app.callback.ResultCallback;
import ad.data.FlagHolder;
import app.Logger2;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import model.AppRecord;
import model.EventRecord;
import ads.sdkinit.AdSdkManager;

/**
 * 负责日志上报以及动态配置更新
 */
public class AdRequestManager {
    /**
     * Lazily created by getInstance; init writes all the per-app fields below into it.
     */
    private static AdRequestManager instance;
    /**
     * Host for submitReport and base URL for fetchConfig; init replaces both when either debug
     * check is true, and nothing shown sets them back.
     */
    public static String requestHost = lookup("", "");
    public static String requestBaseUrl = lookup("", "");
    /**
     * Set at class load, then set again when getInstance first creates the instance, so it ends up
     * holding the later of the two times.
     */
    public static long instanceCreatedAt = System.currentTimeMillis(); // 对象创建时间
    public String appId;
    public String appVersion;
    public String channel;
    public String sessionId;
    public String userId;
    public String channelId;
    public String deviceUuid;
    /**
     * Zero or negative means unset: buildParams only sends it when it is above zero.
     */
    public int sdkVersion;
    public String osVersion;
    public String region;
    public String extraInfo;
    /**
     * Also the Context that submitReport hands to the analytics SDK; it stays null until init
     * runs.
     */
    public Context context;// 用于获取device id

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private AdRequestManager() {
    }

    /**
     * Returns true only on API 23 and later, and only when the active network has VPN transport
     * and internet capability; on older releases it goes straight to false. Any exception, such as
     * a null capabilities object when no network is active, is logged and also yields false.
     */
    public static boolean isUnmeteredNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(lookup("", ""));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network net = cm.getActiveNetwork();
                NetworkCapabilities nc = cm.getNetworkCapabilities(net);
                return nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN) && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            }
        } catch (Exception e) {
            Logger2.debugJson(lookup("", ""), e);
        }
        return false;
    }

    /**
     * Always returns a new set, which is empty when source is null, empty or matches no marker.
     * The three marker checks run in order and only the first match contributes: the first adds
     * ten fixed entries, and the other two split a fixed string on a fixed delimiter. The set
     * drops duplicates, so it can hold fewer entries than were added.
     */
    public static Set<String> parseKeywords(String source) {
        Set<String> keywords = new HashSet();
        if (source != null && source.length() > 0) {
            if (source.contains(lookup("", ""))) {
                keywords.add(lookup("", ""));
                keywords.add(lookup("", ""));
                keywords.add(lookup("", ""));
                keywords.add(lookup("", ""));
                keywords.add(lookup("", ""));
                keywords.add(lookup("", ""));
                keywords.add(lookup("", ""));
                keywords.add(lookup("", ""));
                keywords.add(lookup("", ""));
                keywords.add(lookup("", ""));
            } else if (source.contains(lookup("", ""))) {
                keywords.addAll(Arrays.asList(lookup("", "")
                        .split(lookup("", ""))));
            } else if (source.contains(lookup("", ""))) {
                keywords.addAll(Arrays.asList(lookup("", "")
                        .split(lookup("", ""))));
            }
        }
        return keywords;
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each creating one.
     */
    public static AdRequestManager getInstance() {
        if (instance == null) {
            synchronized (AdRequestManager.class) {
                if (instance == null) {
                    instance = new AdRequestManager();
                    instanceCreatedAt = System.currentTimeMillis();
                }
            }
        }
        return instance;
    }

    /**
     * Writes every argument into the singleton rather than into whichever reference it is called
     * on. Because the constructor is private and getInstance creates the only instance, the two
     * are the same object. Calling it again overwrites all fields, nulls included.
     */
    public void init(String appId, String sessionId, String localUserId, String localChannelId, String uuid,
                     int sdkVersion, String channel, String appVersion, String osVersion, String region
            , String extraInfo, Context context) {
        AdRequestManager instance = AdRequestManager.getInstance();
        instance.appId = appId;
        instance.channel = channel;
        instance.appVersion = appVersion;
        instance.sessionId = sessionId;
        instance.userId = localUserId;
        instance.channelId = localChannelId;
        instance.deviceUuid = uuid;
        instance.sdkVersion = sdkVersion;
        instance.osVersion = osVersion;
        instance.region = region;
        instance.extraInfo = extraInfo;
        instance.context = context;
        // Switches both endpoints for debug builds; the change lives in static fields, so it
        // affects every later request in the process.
        if (AdSdkManager.getInstance().isDebugMode() || AdCacheUtils.isDebugMode()) {
            requestHost = lookup("", "");
            requestBaseUrl = lookup("", "");
        }
    }

    /**
     * Returns a fresh map on each call, so callers can add their own entries. String fields go in
     * only when StringUtils.isNotEmpty passes, and sdkVersion only when positive. For example,
     * with userId null and sdkVersion 0 neither entry appears, while the two fixed pairs and a
     * non-empty SDK name are still present.
     */
    public Map<String, String> buildParams() {
        Map<String, String> params = new HashMap();
        if (StringUtils.isNotEmpty(AdRequestManager.getInstance().userId)) {
            params.put(lookup("", "")
                    , AdRequestManager.getInstance().userId);
        }
        if (StringUtils.isNotEmpty(AdRequestManager.getInstance().channelId)) {
            params.put(lookup("", "")
                    , AdRequestManager.getInstance().channelId);
        }
        // Fixed pair, added on every call whatever the init state.
        params.put(lookup("", "")
                , lookup("", ""));

        if (StringUtils.isNotEmpty(AdRequestManager.getInstance().sessionId)) {
            params.put(lookup("", ""), AdRequestManager.getInstance().sessionId);
        }
        if (StringUtils.isNotEmpty(AdRequestManager.getInstance().deviceUuid)) {
            params.put(lookup("", ""), AdRequestManager.getInstance().deviceUuid);
        }
        if (AdRequestManager.getInstance().sdkVersion > 0) {
            params.put(lookup("", ""), AdRequestManager.getInstance().sdkVersion + "");
        }
        if (StringUtils.isNotEmpty(AdSdkManager.getInstance().getSdkName())) {
            params.put(lookup("", ""), AdSdkManager.getInstance().getSdkName());
        }
        if (StringUtils.isNotEmpty(AdRequestManager.getInstance().appVersion)) {
            params.put(lookup("", ""), AdRequestManager.getInstance().appVersion);
        }
        if (StringUtils.isNotEmpty(AdRequestManager.getInstance().osVersion)) {
            params.put(lookup("", "")
                    , AdRequestManager.getInstance().osVersion);
        }
        if (StringUtils.isNotEmpty(AdRequestManager.getInstance().channel)) {
            params.put(lookup("", "")
                    , AdRequestManager.getInstance().channel);
        }
        if (StringUtils.isNotEmpty(AdRequestManager.getInstance().region)) {
            params.put(lookup("", ""), AdRequestManager.getInstance().region);
        }
        // Added last, so it replaces any earlier entry that shares its key.
        params.put(lookup("", "")
                , lookup("", ""));
        return params;
    }

    /**
     * Builds the URL by appending the app record's id, version name, package name, app name and
     * version code, with fixed pieces between them, after requestBaseUrl. It sends the request
     * with the shared params. The callback gets the data string on success or the server's message
     * on failure, and AppContextHolder is told the outcome after the callback runs.
     */
    public void fetchConfig(AppRecord appRecord, ResultCallback<String> callback) {
        Logger2.debug(lookup("", "")
                + JSON.toJSONString(appRecord));
        Map<String, String> params = buildParams();
        // Values are appended as they are, so a null field becomes the text null inside the URL.
        final String url = requestBaseUrl + lookup("", "")
                + appRecord.getAppId() + lookup("", "")
                + appRecord.getVersionName() + lookup("", "") + appRecord.getPackageName()
                + lookup("", "") + appRecord.getAppName() +
                lookup("", "")
                + appRecord.getVersionCode() + lookup("", "");
        // The shared transformer is applied before subscribing, so responses here get the same
        // treatment as in submitReport.
        getApiService2().getRequest(url, params)
                .compose(lRnDKjzR6_2.i6tOXpJ())
                .subscribe(new ResponseObserver<HashMap<String, Object>>(null) {
                    @Override
                    public void onSuccess(HashMap<String, Object> responseDat) {
                        Logger2.debug(lookup("", "")
                                + JSON.toJSONString(responseDat));
                        // The status arrives as a Double, so only exactly 200.0 counts as success;
                        // any other value sends the message entry to onFailed.
                        if (((Double) responseDat.get(lookup("", ""))).equals(200.0D)) {
                            String data = (String) responseDat.get(lookup("", ""));
                            callback.onSuccess(data);
                            // The URL goes along with the data, so the report records which
                            // request produced it.
                            AppContextHolder.reportConfigResult(data, url);
                        } else {
                            callback.onFailed((String) responseDat.get(
                                    lookup("", "")));
                            // On a non-200 status the report gets a null result, and the server
                            // message takes the place the URL has on success.
                            AppContextHolder.reportConfigResult(null
                                    , (String) responseDat.get(lookup("", "")));
                        }
                    }

                    @Override
                    public void onFailure(Throwable err) {
                        Logger2.debug(lookup("", "")
                                + err.getMessage());
                        // Transport or parsing errors reach the caller as the throwable's message,
                        // which may be null.
                        callback.onFailed(err.getMessage());
                        AppContextHolder.reportConfigError(null, err.getMessage());
                    }
                });
    }

    /**
     * Sends one event. Query params come from buildParams plus the event's non-empty fields, and
     * the body is a plain string listing the event's fields in a fixed order. A 200 reply becomes
     * a FlagHolder for the callback and, when its first flag is true, starts the analytics SDK.
     */
    public void submitReport(EventRecord eventRecord, ResultCallback<FlagHolder> callback) {
        Logger2.debug(lookup("", "")
                + JSON.toJSONString(eventRecord));
        Map<String, String> params = buildParams();
        if (StringUtils.isNotEmpty(eventRecord.getSource())) {
            params.put(lookup("", ""), eventRecord.getSource());
        }
        if (StringUtils.isNotEmpty(eventRecord.getDescription())) {
            params.put(lookup("", "")
                    , eventRecord.getDescription());
        }
        if (StringUtils.isNotEmpty(eventRecord.getTitle())) {
            params.put(lookup("", ""), eventRecord.getTitle());
        }
        if (StringUtils.isNotEmpty(eventRecord.getLink())) {
            params.put(lookup("", ""), eventRecord.getLink());
        }
        if (StringUtils.isNotEmpty(eventRecord.getCategory())) {
            params.put(lookup("", ""), eventRecord.getCategory());
        }
        if (StringUtils.isNotEmpty(eventRecord.getType())) {
            params.put(lookup("", ""), eventRecord.getType());
        }
        if (StringUtils.isNotEmpty(eventRecord.getUrl())) {
            params.put(lookup("", ""), eventRecord.getUrl());
        }
        if (StringUtils.isNotEmpty(eventRecord.getEncodedValue())) {
            params.put(lookup("", ""), eventRecord.getEncodedValue());
        }
        if (StringUtils.isNotEmpty(eventRecord.getSource())) {
            params.put(lookup("", ""), eventRecord.getSource());
        }
        if (StringUtils.isNotEmpty(eventRecord.getDescription())) {
            params.put(lookup("", "")
                    , eventRecord.getDescription());
        }
        // Retry count and enabled are boxed, so null means absent; a present value is sent as its
        // string form, for example 3 becomes "3".
        if (eventRecord.getRetryCount() != null) {
            params.put(lookup("", "")
                    , eventRecord.getRetryCount() + "");
        }
        if (eventRecord.getEnabled() != null) {
            params.put(lookup("", ""), eventRecord.getEnabled() + "");
        }
        // Unlike in buildParams, this entry is put even when the SDK name is empty.
        params.put(lookup("", "")
                , AdSdkManager.getInstance().getSdkName());
        // Concatenation turns any null field into the text null, so every field keeps its slot;
        // for example, a record with no link yields the link label followed by null.
        String src = lookup("", "") + eventRecord.getTitle()
                + lookup("", "") + eventRecord.getLink()
                + lookup("", "") + eventRecord.getCategory()
                + lookup("", "") + eventRecord.getType()
                + lookup("", "") + eventRecord.getUrl()
                + lookup("", "") + eventRecord.getEncodedValue()
                + lookup("", "") + eventRecord.getEventName()
                + lookup("", "") + eventRecord.getSource()
                + lookup("", "") + eventRecord.getDescription()
                + lookup("", "") + eventRecord.getExtra()
                + lookup("", "") + eventRecord.getRetryCount()
                + lookup("", "") + eventRecord.getEnabled()
                + lookup("", "") + eventRecord.getTracked()
                + lookup("", "")
                + AdSdkManager.getInstance().getSdkName();
        // Subtitle and label are appended only when non-empty, so they come after the SDK name and
        // are left out rather than written as null.
        if (StringUtils.isNotEmpty(eventRecord.getSubtitle())) {
            src += lookup("", "") + eventRecord.getSubtitle();
        }
        if (StringUtils.isNotEmpty(eventRecord.getLabel())) {
            src += lookup("", "") + eventRecord.getLabel();
        }
        // The body is sent as the raw text built above, under a media type taken from the lookup
        // table.
        RequestBody body = RequestBody.create(
                MediaType.parse(lookup("", "")), src);
        getApiService2().request(requestHost + lookup("", "")
                        , body
                        , params)
                .compose(lRnDKjzR6_2.i6tOXpJ())
                .subscribe(new ResponseObserver<HashMap<String, Object>>(null) {
                    @Override
                    public void onSuccess(HashMap<String, Object> resultMap) {
                        Logger2.debug(lookup("", "")
                                + JSON.toJSONString(resultMap));
                        // Same 200.0 rule as in fetchConfig; here the data entry is a nested map
                        // holding three Boolean flags.
                        if (((Double) resultMap.get(lookup("", ""))).equals(200.0D)) {
                            final Map respDat = (Map) resultMap.get(lookup("", ""));
                            FlagHolder flagHolder = new FlagHolder();
                            Boolean flag = (Boolean) respDat.get(
                                    lookup("", ""));
                            Boolean applyFlag = (Boolean) respDat.get(
                                    lookup("", ""));
                            Boolean resetFlag = (Boolean) respDat.get(
                                    lookup("", ""));
                            flagHolder.setFlag(flag);
                            flagHolder.applyFlag(applyFlag);
                            flagHolder.resetFlag(resetFlag);
                            // The callback runs before the analytics setup, so anything it does
                            // happens before SensorsDataAPI is started.
                            callback.onSuccess(flagHolder);
                            final String respStr = lookup("", "") + flag + lookup("", "")
                                    + applyFlag + lookup("", "") + resetFlag;

                            // Only a true first flag starts the analytics SDK. It is configured
                            // with a fixed server URL and with device identifiers that the app
                            // itself supplies through registerLimitKeys, and the Context stored by
                            // init is used for all of them.
                            if (flag) {
                                SAConfigOptions options = new SAConfigOptions(
                                        lookup("", ""));
                                Map<String, String> limitParams = new HashMap<>();
                                // The Android ID, IMEI and MAC keys all get the same identifier
                                // value; only the carrier key uses a different lookup.
                                limitParams.put(LimitKey.ANDROID_ID, SensorsDataUtils.getIdentifier(AdRequestManager.this.context));
                                limitParams.put(LimitKey.IMEI, SensorsDataUtils.getIdentifier(AdRequestManager.this.context));
                                limitParams.put(LimitKey.MAC, SensorsDataUtils.getIdentifier(AdRequestManager.this.context));
                                limitParams.put(LimitKey.CARRIER, SensorsDataUtils.getOperator(AdRequestManager.this.context));
                                // 注册限制参数 key
                                options.registerLimitKeys(limitParams);
                                SensorsDataAPI.startWithConfigOptions(AdRequestManager.this.context, options);
                            }
                            // resetFlag is reported alongside flag, while applyFlag appears only
                            // inside respStr.
                            AppContextHolder.reportEventResult(flag, resetFlag, respStr);
                        } else {
                            callback.onFailed(
                                    (String) resultMap.get(lookup("", "")));
                            AppContextHolder.reportEventResult(null, null
                                    , (String) resultMap.get(lookup("", "")));
                        }
                    }

                    // super.onFailure runs before the caller is notified, and the caller's message
                    // puts a fixed prefix ahead of the throwable's message.
                    @Override
                    public void onFailure(Throwable throwable) {
                        Logger2.debug(lookup("", "")
                                + throwable.getMessage());
                        super.onFailure(throwable);
                        callback.onFailed(lookup("", "")
                                + throwable.getMessage());
                        AppContextHolder.reportEventError(null, throwable.getMessage());
                    }
                });
    }

    /**
     * Asks BADApiServiceManager for the SdkAdApiService on every call; both request methods go
     * through it.
     */
    public SdkAdApiService getApiService2() {
        return BADApiServiceManager.instance().getApiService(SdkAdApiService.class);
    }
}
