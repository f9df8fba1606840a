/*
 * Builds ad requests from slot settings, device, app and location data, sends them, and turns the
 * replies into parsed ad responses for the caller. Public entry points queue their work through
 * ThreadUtils. doRequest then checks a test hook, serializes the request, and serves it in one of
 * three ways: from a file cache, through a ConfigRequest, or as an HTTP POST of a header plus an
 * optionally encrypted body. Replies are decoded by PacketCodec and parsed by parseAdResponse,
 * which stamps each ad with its slot config and request id. Successful replies may be written back
 * to the cache and recorded for test tooling. sendEncryptedRequest is a separate path that posts a
 * small JSON document and hands back the data object of a status-0 reply.
 */
package com.elravo.adn.huichuan.net;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.base.net.AdCallback;
import com.elravo.adn.base.utils.CommonUtil;
import com.elravo.adn.base.utils.NetworkUtil;
import com.elravo.adn.huichuan.api.AdSlotConfig;
import com.elravo.adn.huichuan.api.SdkConfig2;
import com.elravo.adn.huichuan.data.AdInfo2;
import com.elravo.adn.huichuan.data.AdRequest;
import com.elravo.adn.huichuan.data.AdResponse;
import com.elravo.adn.huichuan.data.AdSlot2;
import com.elravo.adn.huichuan.utils.AdSizeUtils;
import com.elravo.adn.huichuan.utils.DeviceInfo;
import com.elravo.adn.huichuan.utils.VersionHelper;
import com.elravo.adn.huichuan.utils.http.HttpCallback;
import com.elravo.adn.huichuan.utils.http.HttpClient2;
import com.elravo.api.IEncryptHelper;
import com.elravo.api.RequestInfo;
import com.elravo.api.SdkDebugEnvoy;
import com.elravo.api.SdkTestPlug;
import com.elravo.dev.DevToggle;
import com.elravo.external.fastjson.JSON;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.bidding.FeedbackBidInfoManager;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.common.net.request.ConfigRequest;
import com.elravo.sdk.common.net.request.NetErrorException;
import com.elravo.sdk.common.net.request.NetRequest;
import com.elravo.sdk.common.net.request.NetRequestListener;
import com.elravo.sdk.common.net.request.NetResponse;
import com.elravo.sdk.util.ConfigKeys;
import com.elravo.sdk.util.LogUtil;
import com.elravo.sdk.util.NetworkUtils;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static; the only mutable static state used in the code below is the OAID memo
 * that fillDeviceInfo reads and writes.
 */
public class HcAdRequester {
    /**
     * Used when the debug envoy gives no native test server URL.
     */
    private static final String defaultTestUrl = StringLookup.lookup("", "");
    /**
     * Returned by both URL resolvers when there is no task, and used as their config default.
     */
    private static final String defaultAdUrl = StringLookup.lookup("", "");
    private static final String defaultConfigUrl = StringLookup.lookup("", "");
    private static final String TAG = StringLookup.lookup("", "");
    /**
     * This and the next three arrays are filled once in the static initializer at the end of the
     * class.
     */
    private static final String[] urlPrefixes;
    private static final String[] urlSuffixes;
    private static final String[] pathTemplates;
    private static final String[] fallbackPaths;
    private static String cachedToken;
    /**
     * Process-wide memo of the OAID from the provider, consulted only when SdkConfig2 has no OAID
     * of its own.
     */
    private static String cachedOaid;

    @NonNull
    private static String resolveAdUrl(@Nullable AdTask adTask) {
        if (adTask == null) {
            return defaultAdUrl;
        } else {
            return adTask.getAdContext().getConfig().getString(StringLookup.lookup("", ""), defaultAdUrl);
        }
    }

    @NonNull
    private static String resolveSecureAdUrl(@Nullable AdTask adTask) {
        if (adTask == null) {
            return defaultAdUrl;
        } else {
            return adTask.getAdContext().getConfig().getString(StringLookup.lookup("", ""), defaultAdUrl);
        }
    }

    /**
     * Plain request: not a preload, no app-name override and no extras are added to the parsed
     * ads.
     */
    public static void requestAd(AdSlotConfig config, @Nullable RequestInfo requestInfo, AdCallback<AdResponse> callback) {
        requestAdWithOptions(config, requestInfo, false, null, null, callback);
    }

    /**
     * Request building, which reads device, locale and location data, and sending both run inside
     * the queued task, not on the caller's thread before this method returns.
     */
    public static void requestAdWithOptions(AdSlotConfig config, @Nullable RequestInfo requestInfo, boolean isPreload, @Nullable String appNameOverride, @Nullable Map<String, String> extras, AdCallback<AdResponse> callback) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The result is handed to doRequest as secretKey; doRequest serves the request
                // through ConfigRequest only when this value is non-empty.
                String slotKey = resolveSlotKey(config.getSlotId());
                AdRequest params = buildRequestParams(config, isPreload, requestInfo, appNameOverride);
                // Argument mapping: the intercept flag becomes noram, which suppresses the debug
                // log and is passed to the payload builder. Keep-alive becomes useCache, which
                // allows writing the reply to the file cache, and the slot id doubles as the cache
                // file key.
                HcAdRequester.doRequest(slotKey, params, config.getTimeout(), config.getInterceptEnabled(), extras, callback, config.getKeepAlive(), config.isReadFromCache(), config.getSlotId(), config);
            }
        });
    }

    private static void doRequest(String secretKey, AdRequest params, int timeout, boolean noram, @Nullable Map<String, String> extras, AdCallback<AdResponse> callback, boolean useCache, boolean readFromCache, @Nullable String cacheKey, AdSlotConfig config) {
        // When the test hook answers the callback, nothing is serialized, cached or sent.
        if (!handleHookResponse(params, callback, config)) {
            String requestJson = null;

            try {
                // A serialization error leaves requestJson null, and the empty check below reports
                // it as a failure.
                requestJson = JSON.toJSONString(params);
            } catch (Throwable err) {
                err.printStackTrace();
            }

            if (!noram) {
                Log.d(TAG, StringLookup.lookup("", "") + requestJson);
            }

            // Every outcome on this method's own paths goes through the wrapper, so a successful
            // response carries the request that produced it.
            ResponseCallbackWrapper wrapper = new ResponseCallbackWrapper(params, callback);
            if (TextUtils.isEmpty(requestJson)) {
                wrapper.onFailure((Throwable) null, StringLookup.lookup("", ""));
            } else {
                // The payload is built before any branch is chosen, so even a cache read fails if
                // the payload cannot be built.
                byte[] data = buildRequestPayload(requestJson.getBytes(), noram);
                if (data == null) {
                    wrapper.onFailure((Throwable) null, StringLookup.lookup("", ""));
                } else if (readFromCache) {
                    AdResponse cachedResponse = loadCachedAd(cacheKey, config);
                    if (cachedResponse != null) {
                        wrapper.onSuccess(cachedResponse, "");
                    } else {
                        wrapper.onFailure((Throwable) null, StringLookup.lookup("", ""));
                    }
                } else if (StringUtil.isNotEmpty(secretKey)) {
                    ConfigRequest request = new ConfigRequest();
                    // On this path the secretKey value is the URL of a ConfigRequest built from
                    // builder defaults; the prepared payload is not sent.
                    request.setRequest(NetRequest.builder().defaults().url(secretKey).build()).setListener(new NetRequestListener() {
                        @Override
                        public void onError(NetRequest netRequest, NetErrorException err) {
                            // Only the error message is forwarded; the exception object itself is
                            // not passed on.
                            wrapper.onFailure((Throwable) null, err.getMessage());
                        }

                        @Override
                        public void onResponse(NetResponse netResponse) {
                            byte[] bytes = null;
                            try {
                                // An IOException while reading the body leaves bytes null, which
                                // is reported as a failure just below.
                                bytes = netResponse.getBody().getBytes();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            if (bytes == null) {
                                wrapper.onFailure((Throwable) null, StringLookup.lookup("", ""));
                            } else {
                                String jsonText = PacketCodec.extractText(bytes);
                                if (TextUtils.isEmpty(jsonText)) {
                                    wrapper.onFailure((Throwable) null, StringLookup.lookup("", ""));
                                } else {
                                    AdResponse response = parseAdResponse(jsonText, extras, config);
                                    if (response != null) {
                                        // On this path the reply is cached before the callback
                                        // runs, the reverse of the HTTP path's order.
                                        cacheResponse(useCache, jsonText, cacheKey);
                                        wrapper.onSuccess(response, jsonText);
                                    } else {
                                        wrapper.onFailure((Throwable) null, StringLookup.lookup("", "") + jsonText);
                                    }

                                    // Runs whether or not parsing succeeded; collectResponseData
                                    // does nothing for a null response.
                                    collectResponseData(response, jsonText, config);
                                }
                            }
                        }
                    });
                } else {
                    String adUrl;
                    // When native test mode is off, a production endpoint is used, chosen by the
                    // cache flag. Otherwise the debug server URL is used, or defaultTestUrl if
                    // that is empty.
                    if (SdkConfig2.isNativeTestOff()) {
                        if (SdkConfig2.isEnableCache()) {
                            adUrl = resolveSecureAdUrl(config.getAdTask());
                        } else {
                            adUrl = resolveAdUrl(config.getAdTask());
                        }
                    } else {
                        adUrl = SdkDebugEnvoy.getInstance().getHCNativeTestServerUrl();
                        if (TextUtils.isEmpty(adUrl)) {
                            adUrl = defaultTestUrl;
                        }
                    }

                    // A single header is added, and only when a channel code is configured.
                    HashMap headers = new HashMap();
                    if (!TextUtils.isEmpty(SdkConfig2.getChannelCode())) {
                        headers.put(StringLookup.lookup("", ""), SdkConfig2.getChannelCode());
                    }

                    // The wrapper is passed as the callback, so the HTTP path also attaches the
                    // request to the response.
                    HttpClient2.post(adUrl, timeout, headers, data, createResponseCallback(wrapper, useCache, cacheKey, extras, config));
                }

            }
        }
    }

    @Nullable
    private static byte[] buildRequestPayload(byte[] jsonBytes, boolean noram) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The header is computed from the plaintext JSON bytes and is built outside the try block
        // below.
        byte[] headerData = PacketCodec.buildPacketHeader(jsonBytes, noram);

        try {
            bos.write(headerData);
            byte[] encryptedData = PacketCodec.encryptIfNeeded(jsonBytes, noram);
            if (encryptedData == null || encryptedData.length == 0) {
                return null;
            }

            bos.write(encryptedData);
            return bos.toByteArray();
        } catch (IOException err) {
            err.printStackTrace();
            return null;
        } catch (Exception err) {
            err.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes the reply, parses it, then calls onSuccess, records the data and caches it, in that
     * order. A null callback means the reply is still decoded and parsed, but nothing is reported,
     * recorded or cached.
     */
    private static HttpCallback createResponseCallback(final AdCallback<AdResponse> callback, final boolean useCache, final String cacheKey, @Nullable final Map<String, String> extras, @NonNull final AdSlotConfig config) {
        return new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, byte[] responseBytes, int contentLength) {
                if (responseBytes == null) {
                    // this.onFailure routes to the outer callback's onFailure, so both failure
                    // cases below are reported the same way.
                    this.onFailure((Throwable) null, StringLookup.lookup("", ""));
                } else {
                    String jsonText = PacketCodec.extractText(responseBytes);
                    if (TextUtils.isEmpty(jsonText)) {
                        this.onFailure((Throwable) null, StringLookup.lookup("", ""));
                    } else {
                        AdResponse response = parseAdResponse(jsonText, extras, config);
                        if (callback != null) {
                            if (response != null) {
                                callback.onSuccess(response, jsonText);
                                collectResponseData(response, jsonText, config);
                                cacheResponse(useCache, jsonText, cacheKey);
                            } else {
                                callback.onFailure((Throwable) null, StringLookup.lookup("", ""));
                            }
                        }

                    }
                }
            }

            @Override
            public void onFailure(Throwable err, String errorMsg) {
                if (callback != null) {
                    callback.onFailure(err, errorMsg);
                }

            }
        };
    }

    /**
     * Sets ucLinkEnabled on every ad in every slot when the slot config passes isSlotAvailable. It
     * reads bean.adSlots without a null check, so its only caller invokes it after confirming the
     * slot list is non-empty.
     */
    private static void markAdFlags(@NonNull AdSlotConfig config, AdResponse bean) {
        if (AdSlotConfig.isSlotAvailable(config)) {
            for (AdSlot2 slot : bean.adSlots) {
                Iterator<AdInfo2> adIterator = slot.ads.iterator();

                while (adIterator.hasNext()) {
                    adIterator.next().ucLinkEnabled = true;
                }
            }
        }
    }

    /**
     * Stores the raw reply text, not the parsed object, so loadCachedAd can parse it again later.
     * Nothing is written unless the flag is set and both the text and the key are non-empty.
     */
    private static void cacheResponse(boolean useCache, @Nullable final String response, @Nullable final String cacheKey) {
        if (useCache && !StringUtil.isEmpty(response) && !StringUtil.isEmpty(cacheKey)) {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    // The file is named by the cache key, which is the slot id, so each successful
                    // reply replaces the previous one for that slot.
                    FileCacheUtils.saveFile(SdkConfig2.getAppContext(), cacheKey, response);
                }
            });
        }

    }

    @Nullable
    private static AdResponse loadCachedAd(@Nullable String cacheKey, @NonNull AdSlotConfig config) {
        String cachedJson = FileCacheUtils.loadFile(SdkConfig2.getAppContext(), cacheKey);
        if (StringUtil.isEmpty(cachedJson)) {
            return null;
        } else {
            AdResponse response = parseAdResponse(cachedJson, null, config);
            if (response == null) {
                return null;
            } else if (response.adSlots != null && !response.adSlots.isEmpty()) {
                Iterator<AdSlot2> slotIterator = response.adSlots.iterator();

                while (slotIterator.hasNext()) {
                    AdSlot2 slot = slotIterator.next();
                    if (slot != null && slot.ads != null && !slot.ads.isEmpty()) {
                        Iterator<AdInfo2> adIterator = slot.ads.iterator();

                        // cached ads get a fixed, far-off expiry time
                        while (adIterator.hasNext()) {
                            AdInfo2 ad = adIterator.next();
                            // Overwrites whatever expiry the cached reply carried.
                            ad.expiredTime = 33197184000L;
                        }
                    }
                }

                return response;
            } else {
                return null;
            }
        }
    }

    // Test hook: answers with the hooked response, narrowed to the ad being collected
    private static boolean handleHookResponse(AdRequest params, AdCallback<AdResponse> callback, @NonNull AdSlotConfig config) {
        if (params != null && callback != null) {
            if (params.slots != null && params.slots.size() != 0) {
                // Only the first requested slot's id is used to look up hook data.
                String slotId = params.slots.get(0).slot_id;
                String hookJson = SdkTestPlug.getInstance().getHookRequestResponseData(slotId);
                if (TextUtils.isEmpty(hookJson)) {
                    return false;
                } else if (!TextUtils.isEmpty(hookJson)) {
                    AdInfo2 targetBean = null;
                    AdResponse hookBean = parseAdResponse(hookJson, null, config);
                    // A non-empty collecting ad id is required; without it the real request
                    // proceeds even if hook data exists.
                    String targetAdId = SdkTestPlug.getInstance().getCollectingHcAdId();
                    if (TextUtils.isEmpty(targetAdId)) {
                        return false;
                    } else {
                        if (hookBean != null && hookBean.adSlots != null && hookBean.adSlots.get(0).ads != null) {
                            Iterator<AdInfo2> adIterator = hookBean.adSlots.get(0).ads.iterator();

                            while (adIterator.hasNext()) {
                                AdInfo2 bean = adIterator.next();
                                if (bean.adId != null && bean.adId.equals(targetAdId)) {
                                    targetBean = bean;
                                    break;
                                }
                            }

                            // The first slot's ad list is cleared and refilled with a single
                            // entry, so the consumer sees only the ad being collected.
                            hookBean.adSlots.get(0).ads.clear();
                            hookBean.adSlots.get(0).ads.add(targetBean);
                            LogUtil.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + targetBean);
                            // The hook answers the raw callback, not a ResponseCallbackWrapper, so
                            // the request is not attached to this response.
                            callback.onSuccess(hookBean, "");
                            return true;
                        } else {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Records only the first slot's id together with the raw JSON, then writes a result record
     * built from the slot config. An exception while building or writing that record is logged and
     * swallowed, so it never reaches the caller.
     */
    private static void collectResponseData(@Nullable AdResponse response, @Nullable String jsonStr, AdSlotConfig config) {
        if (response != null && response.adSlots != null && response.adSlots.size() != 0) {
            String slotId = response.adSlots.get(0).slotId;
            SdkTestPlug.getInstance().collectRequestResponseData(slotId, jsonStr);

            try {
                AdSlot2 adSlot = response.adSlots.get(0);
                DevToggle.recordResult(SdkConfig2.getAppContext(), config.getSlotKey(), config.getSlotId(), config.getAdnInfo().getAdnId(), config.getAdnInfo().getPlacementId(), jsonStr, SdkConfig2.getUserAgent(), response.requestId, AdSizeUtils.getFirstAdTitle(adSlot));
            } catch (Exception e) {
                e.printStackTrace();
                RunLog.d(TAG, StringLookup.lookup("", ""));
            }

        }
    }

    /**
     * Builds a small JSON object with a timestamp, the network type, two fixed fields and the
     * given key. It sends a prefix followed by that JSON, encrypted when an encrypt helper is
     * registered, and reports the reply's data object through createJsonCallback.
     */
    public static void sendEncryptedRequest(String secretKey, int timeout, @NonNull final AdCallback<JSONObject> callback) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject reqJson = new JSONObject();

                try {
                    reqJson.put(StringLookup.lookup("", ""), String.valueOf(System.currentTimeMillis()));
                    reqJson.put(StringLookup.lookup("", ""), NetworkUtils.getNetworkType());
                    reqJson.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    reqJson.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    reqJson.put(StringLookup.lookup("", ""), secretKey);
                } catch (JSONException err) {
                    // A JSON error here reports failure and stops; nothing is sent.
                    callback.onFailure((Throwable) null, StringLookup.lookup("", ""));
                    err.printStackTrace();
                    return;
                }

                byte[] encryptedJson = null;
                byte[] keyBytes = null;
                // Without a helper the JSON goes out unencrypted, and the prefix comes from the
                // second lookup instead.
                IEncryptHelper helper = AdContext.getInstance().getHcEncryptHelper();
                if (helper != null) {
                    keyBytes = StringLookup.lookup("", "").getBytes();
                    encryptedJson = helper.encryptByExternalKey(reqJson.toString().getBytes());
                } else {
                    keyBytes = StringLookup.lookup("", "").getBytes();
                    encryptedJson = reqJson.toString().getBytes();
                }

                // Only the helper branch can produce null here, when encryptByExternalKey returns
                // null.
                if (encryptedJson == null) {
                    callback.onFailure((Throwable) null, StringLookup.lookup("", ""));
                } else {
                    try {
                        // The body is the prefix followed by the JSON bytes; for example, a 4-byte
                        // prefix and a 120-byte JSON give a 124-byte body.
                        byte[] reqBody = new byte[keyBytes.length + encryptedJson.length];
                        System.arraycopy(keyBytes, 0, reqBody, 0, keyBytes.length);
                        System.arraycopy(encryptedJson, 0, reqBody, keyBytes.length, encryptedJson.length);
                        String apiUrl = null;
                        // The endpoint depends only on the native test flag, not on any config
                        // entry.
                        if (SdkConfig2.isNativeTestOff()) {
                            apiUrl = StringLookup.lookup("", "");
                        } else {
                            apiUrl = StringLookup.lookup("", "");
                        }

                        // The same single channel-code header as in the ad request.
                        HashMap headers = new HashMap();
                        if (!TextUtils.isEmpty(SdkConfig2.getChannelCode())) {
                            headers.put(StringLookup.lookup("", ""), SdkConfig2.getChannelCode());
                        }

                        HttpClient2.post(apiUrl, timeout, headers, reqBody, createJsonCallback(callback));
                    } catch (Exception ignored) {
                    }

                }
            }
        });
    }

    /**
     * Accepts a reply only if it decodes as text, parses as JSON, has an integer status of 0 and
     * contains a data object. Every other case ends in onFailure.
     */
    private static HttpCallback createJsonCallback(final AdCallback<JSONObject> callback) {
        return new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, byte[] responseBytes, int contentLength) {
                if (responseBytes == null) {
                    this.onFailure((Throwable) null, StringLookup.lookup("", ""));
                } else {
                    String jsonStr = null;

                    try {
                        // If the charset is unsupported, jsonStr stays null and the empty check
                        // below reports a failure.
                        jsonStr = new String(responseBytes, StringLookup.lookup("", ""));
                    } catch (UnsupportedEncodingException ignored) {
                    }

                    if (StringUtil.isEmpty(jsonStr)) {
                        this.onFailure((Throwable) null, StringLookup.lookup("", ""));
                    } else {
                        try {
                            JSONObject respJson = new JSONObject(jsonStr);
                            // A missing status field reads as -1, so a reply without it fails, as
                            // does any non-zero status.
                            if (respJson.optInt(StringLookup.lookup("", ""), -1) == 0) {
                                JSONObject dataJson = respJson.optJSONObject(StringLookup.lookup("", ""));
                                if (dataJson != null) {
                                    callback.onSuccess(dataJson, jsonStr);
                                    // The return stops the method from falling through to the
                                    // failure call below after a success.
                                    return;
                                }
                            }
                        } catch (JSONException err) {
                            err.printStackTrace();
                        }

                        // Reached on a non-zero status, a missing data object or a JSON parse
                        // error.
                        this.onFailure((Throwable) null, StringLookup.lookup("", ""));
                    }

                }
            }

            @Override
            public void onFailure(Throwable err, String errorMsg) {
                if (callback != null) {
                    callback.onFailure(err, errorMsg);
                }

            }
        };
    }

    @Nullable
    private static AdResponse parseAdResponse(@Nullable String jsonStr, @Nullable Map<String, String> extras, @NonNull AdSlotConfig config) {
        try {
            AdResponse response = JSON.parseObject(jsonStr, AdResponse.class);
            if (response != null && response.adSlots != null && !response.adSlots.isEmpty()) {
                Iterator<AdSlot2> slotIterator = response.adSlots.iterator();

                while (slotIterator.hasNext()) {
                    AdSlot2 slot = slotIterator.next();
                    if (slot != null && slot.ads != null && !slot.ads.isEmpty()) {
                        Iterator<AdInfo2> adIterator = slot.ads.iterator();

                        while (adIterator.hasNext()) {
                            AdInfo2 adInfo = adIterator.next();
                            // Every ad keeps a reference to the slot config that requested it.
                            adInfo.slotRequest = config;
                            // The reply's request id is put into each ad's extras first; because
                            // putAll runs after it, a caller extra with the same key replaces it.
                            adInfo.extras.put(StringLookup.lookup("", ""), response.requestId);
                            if (extras != null) {
                                adInfo.extras.putAll(extras);
                            }
                        }
                    }
                }

                // Runs only after every ad has been stamped, and only for replies that have at
                // least one slot.
                markAdFlags(config, response);
                return response;
            } else {
                return null;
            }
        } catch (Exception err) {
            err.printStackTrace();
            return null;
        }
    }

    /**
     * Fills location, device and app sections, one slot entry and a list of key/value pairs, then
     * attaches everything to a new AdRequest. The network and SDK sections are attached exactly as
     * constructed.
     */
    private static AdRequest buildRequestParams(AdSlotConfig config, boolean isPreload, RequestInfo requestInfo, @Nullable String appNameOverride) {
        AdRequest adRequest = new AdRequest();
        adRequest.version = StringLookup.lookup("", "");
        AdRequest.DeviceParams deviceParams = new AdRequest.DeviceParams();
        AdRequest.AppParams appParams = new AdRequest.AppParams();
        AdRequest.LocationParams locationParams = new AdRequest.LocationParams();
        AdRequest.NetworkParams networkParams = new AdRequest.NetworkParams();
        AdRequest.SdkParams sdkParams = new AdRequest.SdkParams();
        ArrayList<AdRequest.KeyValue> keyValues = new ArrayList();
        ArrayList<AdRequest.SlotRequest> slotRequests = new ArrayList();
        fillLocation(locationParams);
        fillDeviceInfo(deviceParams);
        fillAppInfo(appParams);
        // An override replaces the app name that fillAppInfo set from SdkConfig2.
        if (!StringUtil.isEmpty(appNameOverride)) {
            appParams.appName = appNameOverride;
        }

        AdRequest.SlotRequest slotRequest = new AdRequest.SlotRequest();
        // Full-screen slots send the real display size; other slots send fixed looked-up values.
        if (config.getFullScreenEnabled()) {
            slotRequest.screenHeight = String.valueOf(CommonUtil.getDisplayHeight(SdkConfig2.getAppContext()));
            slotRequest.screenWidth = String.valueOf(CommonUtil.getDisplayWidth(SdkConfig2.getAppContext()));
        } else {
            slotRequest.screenHeight = StringLookup.lookup("", "");
            slotRequest.screenWidth = StringLookup.lookup("", "");
        }

        slotRequest.format = StringLookup.lookup("", "");
        slotRequest.slot_id = config.getSlotId();
        slotRequest.extra = "";
        // For example, a request count of 3 sends "3"; a count of 1, 0 or less sends the looked-up
        // default.
        slotRequest.count = config.getRequestCount() > 1 ? String.valueOf(config.getRequestCount()) : StringLookup.lookup("", "");
        slotRequest.bidPrice = StringLookup.lookup("", "");
        slotRequest.bidToken = StringLookup.lookup("", "");
        slotRequest.timeout = StringLookup.lookup("", "");
        slotRequest.biddingInfo = null;
        slotRequests.add(slotRequest);
        // With no RequestInfo, no business pairs or personalization flag are added, and the slot's
        // custom data is skipped even if the config has some.
        if (requestInfo != null) {
            Map<String, String> businessInfo = requestInfo.appParams;
            if (businessInfo != null) {
                for (Map.Entry<String, String> entry : businessInfo.entrySet()) {
                    // Entries with an empty key or value are dropped.
                    if (entry != null && StringUtil.isNotEmpty(entry.getKey()) && StringUtil.isNotEmpty(entry.getValue())) {
                        AdRequest.KeyValue keyValue = new AdRequest.KeyValue();
                        keyValue.key = entry.getKey();
                        keyValue.value = entry.getValue();
                        keyValues.add(keyValue);
                        LogUtil.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + keyValue.key + StringLookup.lookup("", "") + keyValue.value);
                    }
                }
            }

            if (requestInfo.forbidPersonalizedAd) {
                AdRequest.KeyValue keyValue = new AdRequest.KeyValue();
                keyValue.key = StringLookup.lookup("", "");
                keyValue.value = StringLookup.lookup("", "");
                keyValues.add(keyValue);
            }

            String customJson = config.getCustomData();
            if (StringUtil.isNotEmpty(customJson)) {
                try {
                    AdRequest.KeyValue keyValue = new AdRequest.KeyValue();
                    keyValue.key = StringLookup.lookup("", "");
                    // Base64 flag 2 is NO_WRAP, so the encoded value has no line breaks.
                    keyValue.value = Base64.encodeToString(customJson.getBytes(), 2);
                    keyValues.add(keyValue);
                } catch (Throwable err) {
                    err.printStackTrace();
                }
            }
        }

        if (config.getAdTask() != null) {
            // Feedback bid info is looked up for the task and sent Base64-encoded, the same way as
            // custom data.
            String bidInfo = FeedbackBidInfoManager.getInstance().takeBidInfos(config.getAdTask());
            if (StringUtil.isNotEmpty(bidInfo)) {
                AdRequest.KeyValue keyValue = new AdRequest.KeyValue();
                keyValue.key = StringLookup.lookup("", "");
                keyValue.value = Base64.encodeToString(bidInfo.getBytes(), 2);
                keyValues.add(keyValue);
            }
        }

        adRequest.appInfo = appParams;
        adRequest.deviceInfo = deviceParams;
        adRequest.locationInfo = locationParams;
        adRequest.networkInfo = networkParams;
        adRequest.sdkInfo = sdkParams;
        // Because && binds tighter than ||, this pair is added when personal recommendation is off
        // globally, or when a slot config exists and its flag for this slot key is off. A missing
        // slot config alone does not add it.
        if (!AdContext.getInstance().enablePersonalRecommend() || config.getSlotConfig() != null && !config.getSlotConfig().isFlagOn(config.getSlotKey())) {
            AdRequest.KeyValue keyValue = new AdRequest.KeyValue();
            keyValue.key = StringLookup.lookup("", "");
            keyValue.value = StringLookup.lookup("", "");
            keyValues.add(keyValue);
        }

        adRequest.keyValues = keyValues;
        adRequest.slots = slotRequests;
        // The type section is sent only for full-screen slots, with the preload flag choosing
        // between two values.
        if (config.getFullScreenEnabled()) {
            AdRequest.TypeParams typeInfo = new AdRequest.TypeParams();
            typeInfo.type = isPreload ? StringLookup.lookup("", "") : StringLookup.lookup("", "");
            adRequest.typeInfo = typeInfo;
        }

        if (config.getAdTask() != null) {
            // A debug style id from the task's config is sent only when one is set.
            String styleId = config.getAdTask().getNoahConfig().getDebugStyleId(config.getAdTask().getAdContext().getAppContext(), null, null);
            if (!TextUtils.isEmpty(styleId)) {
                AdRequest.DebugParams debugParams = new AdRequest.DebugParams();
                debugParams.styleId = styleId;
                adRequest.debugInfo = debugParams;
            }
        }

        return adRequest;
    }

    private static void fillLocation(AdRequest.LocationParams param) {
        // With a provider, each coordinate falls back to a looked-up value when empty; without
        // one, both coordinates are empty strings. Source and type are always empty.
        SdkConfig2.LocationProvider provider = SdkConfig2.getLocationProvider();
        if (provider != null) {
            String longitude = provider.getLongitude();
            String latitude = provider.getLatitude();
            param.longitude = StringUtil.isEmpty(longitude) ? StringLookup.lookup("", "") : longitude;
            param.latitude = StringUtil.isEmpty(latitude) ? StringLookup.lookup("", "") : latitude;
        } else {
            param.longitude = "";
            param.latitude = "";
        }

        param.locationSource = "";
        param.locationType = "";
    }

    private static void fillAppInfo(AdRequest.AppParams appParam) {
        appParam.sdkName = SdkConfig2.getSdkName();
        appParam.sdkVersion = "";
        appParam.sdkFlavor = "";
        appParam.utdid = SdkConfig2.getUserAgent();
        appParam.packageName = DeviceInfo.getPackageName();
        appParam.appVersion = SdkConfig2.getAppVersionName();
        appParam.appName = SdkConfig2.getAppName();
        appParam.channelCode = SdkConfig2.getChannelCode();
        appParam.country = Locale.getDefault().getCountry();
        appParam.language = Locale.getDefault().getLanguage();

        try {
            // If getting the time zone name throws, the timezone stays unset and the rest of the
            // app info is kept.
            appParam.timezone = Calendar.getInstance().getTimeZone().getDisplayName();
        } catch (Throwable ignored) {
        }

        appParam.appKey = StringLookup.lookup("", "");
        appParam.appSecret = StringLookup.lookup("", "");
    }

    private static void fillDeviceInfo(AdRequest.DeviceParams deviceParam) {
        Context context = SdkConfig2.getAppContext();
        if (context != null) {
            // The device id and raw IMEI are set only when an app context exists.
            deviceParam.deviceId = ConfigKeys.getUniqueId();
            deviceParam.imeiRaw = ConfigKeys.getImei(context);
        }

        // This lookup runs even with a null context. The result is blanked when it is null or
        // equals, ignoring case, a fixed looked-up string.
        String imei = ConfigKeys.getImei(context);
        imei = imei != null && !StringLookup.lookup("", "").equalsIgnoreCase(imei) ? imei : "";
        deviceParam.imei = imei;
        deviceParam.manufacturer = "";
        deviceParam.model = "";
        deviceParam.hardware = "";
        deviceParam.deviceName = DeviceInfo.getDeviceName();
        deviceParam.brand = Build.BRAND;
        deviceParam.platform = StringLookup.lookup("", "");
        deviceParam.osVersion = DeviceInfo.getOsVersion();
        deviceParam.cpuArch = DeviceInfo.getSystemInfo();
        deviceParam.deviceType = "";
        // Both screen dimensions fall back to a looked-up value when there is no app context.
        deviceParam.screenWidth = SdkConfig2.getAppContext() != null ? Integer.toString(CommonUtil.getDisplayWidth(SdkConfig2.getAppContext())) : StringLookup.lookup("", "");
        deviceParam.screenHeight = SdkConfig2.getAppContext() != null ? Integer.toString(CommonUtil.getDisplayHeight(SdkConfig2.getAppContext())) : StringLookup.lookup("", "");
        deviceParam.dpi = StringLookup.lookup("", "");
        deviceParam.networkType = NetworkUtil.detectNetworkType(context);
        deviceParam.operatorName = DeviceInfo.getOperatorName();
        deviceParam.ipAddress = "";
        deviceParam.userAgent = SdkConfig2.getUserAgent();
        deviceParam.oaid = SdkConfig2.getOAID();
        // The provider is queried only while the memo is empty. After it returns a non-empty OAID,
        // that value is reused for the rest of the process; until then the field gets whatever the
        // memo holds, possibly null.
        if (StringUtil.isEmpty(deviceParam.oaid)) {
            SdkConfig2.OaidProvider provider = SdkConfig2.getOaidProvider();
            if (provider != null && StringUtil.isEmpty(cachedOaid)) {
                cachedOaid = provider.getOAID();
            }

            deviceParam.oaid = cachedOaid;
        }

        SdkConfig2.LocationProvider locationProvider = SdkConfig2.getLocationProvider();
        // The address comes from the location provider's getNx, or is empty without a provider.
        deviceParam.address = locationProvider != null ? locationProvider.getNx() : "";
        Log.d(TAG, StringLookup.lookup("", "") + deviceParam.address);
        // The SDK flag is sent only when native test mode is on.
        if (!SdkConfig2.isNativeTestOff()) {
            deviceParam.sdkFlag = StringLookup.lookup("", "");
        }

        deviceParam.sdkVersionCode = VersionHelper.getSdkVersionCode(context);
        deviceParam.versionCode = VersionHelper.getVersionCode(context);
    }

    /**
     * Ignores slotId and returns an empty string.
     */
    private static String resolveSlotKey(String slotId) {
        return "";
    }

    static {
        // Looked up once at class load: four prefixes, two suffixes, three path templates and two
        // fallback paths.
        urlPrefixes = new String[]{StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", "")};
        urlSuffixes = new String[]{StringLookup.lookup("", ""), StringLookup.lookup("", "")};
        pathTemplates = new String[]{StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", "")};
        fallbackPaths = new String[]{StringLookup.lookup("", ""), StringLookup.lookup("", "")};
    }

    /**
     * Forwards results to the caller's callback after setting each non-null response's request
     * field to the parameters that produced it. A null inner callback swallows both success and
     * failure.
     */
    private static class ResponseCallbackWrapper implements AdCallback<AdResponse> {
        private final AdCallback<AdResponse> callback;
        private final AdRequest requestParams;

        ResponseCallbackWrapper(AdRequest params, AdCallback<AdResponse> callback) {
            this.callback = callback;
            this.requestParams = params;
        }

        @Override
        public void onSuccess(AdResponse adResponse, String jsonStr) {
            if (this.callback != null) {
                if (adResponse != null) {
                    // A null response is forwarded unchanged, without a request attached.
                    adResponse.request = this.requestParams;
                }

                this.callback.onSuccess(adResponse, jsonStr);
            }

        }

        @Override
        public void onFailure(Throwable throwable, String msg) {
            if (this.callback != null) {
                this.callback.onFailure(throwable, msg);
            }

        }
    }
}
