/*
 * Builds one ad-list form request in the constructor and runs it later as a Callable that returns
 * the parsed AdModel list. The constructor gathers request parameters into a map from its
 * arguments, ConfigManager, DeviceInfo, app info, ad size and OAID. It then wraps that map in a
 * FormRequest whose AdListParser gets the same channel and skip values. call() runs that stored
 * request through an HttpRequestTask, passes the outcome to the optional listener and returns the
 * list, or null after a RequestException.
 */
package com.vivo.mobilead.net;

import strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdSize;
import com.vivo.ad.oaid.OaidHelper;
import com.vivo.ic.SystemUtils;
import ads.sdkinit.AdSdkManager;
import com.vivo.mobilead.manager.AdSizeManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.AppInfoUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.ScreenUtils;
import com.vivo.mobilead.util.SystemTimeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class AdListLoader implements Callable<List<AdModel>> {
    private AdListListener listener;
    private FormRequest request;
    private String placementId;
    private String sourceId;
    private String adType;
    public AdListLoader(String token, String invokerPkg, int channel, int count,
                        int templateId, int talkId, int slideTime, String placementId,
                        Map<String, String> extendParams, HashMap<String, String> signParams,
                        AdListListener listener, int skip, int queryVersion, String invokerVersion, String
            reUid, int reason, int newTags) {

        this.listener = listener;
        this.placementId = placementId;
        this.sourceId = token;
        // adType is worked out once from the channel and handed to every HttpRequestTask made in
        // call().
        adType = SystemTimeUtil.getAdType(channel);
        HashMap<String, String> params = new HashMap<>();
        params.put(StringLookup.get("", ""), token);
        params.put(StringLookup.get("", ""), invokerVersion);
        // The extra parameters go in after the first two entries and before the rest, so any later
        // put with an equal key replaces the caller's value.
        if (extendParams != null) {
            params.putAll(extendParams);
        }

        // -1 means no query version was given, so the entry is left out rather than sent as "-1".
        if (queryVersion != -1) {
            params.put(StringLookup.get("", ""), String.valueOf(queryVersion));
        }

        if (!TextUtils.isEmpty(reUid)) {
            params.put(StringLookup.get("", ""), reUid);
        }
        // A zero reason is omitted, while newTags on the next line is always sent, even when it is
        // 0.
        if (reason != 0) {
            params.put(StringLookup.get("", ""), String.valueOf(reason));
        }
        params.put(StringLookup.get("", ""), String.valueOf(newTags));
        String invokerPkgTmp = invokerPkg;
        // A null or empty package becomes "", so the map always holds a non-null value for this
        // key.
        if (TextUtils.isEmpty(invokerPkg)) {
            invokerPkgTmp = "";
        }

        // The channel adds one channel-specific entry. Channel 2 adds a config integer (default 1)
        // and a fixed value. Channel 4 adds count, so count 3 becomes "3". Channel 5 adds skip,
        // and any other channel adds the current time from SystemTimeUtil.
        switch (channel) {
            case 2:
                params.put(StringLookup.get("", ""), String.valueOf(ConfigManager.getInstance().getInt(StringLookup
                        .get("", ""), 1)));
                params.put(StringLookup.get("", ""), StringLookup.get("", ""));
                break;
            case 4:
                params.put(StringLookup.get("", ""), String.valueOf(count));
                break;
            case 5:
                params.put(StringLookup.get("", ""), String.valueOf(skip));
                break;
            default:
                params.put(StringLookup.get("", ""), String.valueOf(SystemTimeUtil.getTime()));
                break;
        }
        params.put(StringLookup.get("", ""), String.valueOf(templateId));
        params.put(StringLookup.get("", ""), invokerPkgTmp);

        // signParams is serialised to JSON and then Base64 encoded; nothing is added when the JSON
        // comes back empty.
        String bindPkg = HttpUtils.mapToJson(signParams);
        if (!TextUtils.isEmpty(bindPkg)) {
            String bindPkgs = HttpUtils.base64Encode(bindPkg);
            params.put(StringLookup.get("", ""), bindPkgs);
        }

        String userAgent = DeviceInfo.getInstance().getUserAgent();
        params.put(StringLookup.get("", ""), userAgent);

        // App info is attached only when both the SystemUtils device check and the DeviceInfo
        // app-info flag are true.
        if (SystemUtils.isVivoPhone() && DeviceInfo.getInstance().isAppInfoEnabled()) {
            String appInfos = AppInfoUtils.getInstance().getAppInfos(channel);
            params.put(StringLookup.get("", ""), appInfos);
        }

        // Without an SDK context, both the ad size and the OAID entries are skipped.
        Context context = AdSdkManager.getInstance().getContext();
        if (context != null) {
            AdSize size = AdSizeManager.getInstance().getAdSize(context);
            if (size != null) {
                int width = size.getWidth();
                int hegiht = size.getHeight();
                params.put(StringLookup.get("", ""), String.valueOf(width));
                params.put(StringLookup.get("", ""), String.valueOf(hegiht));
            }
            if (SystemUtils.isVivoPhone()) {
                String oaid = OaidHelper.getOaid(context);
                params.put(StringLookup.get("", ""), oaid);
            }
        }

        // talkId is only sent for template 2 on channel 5; every other combination leaves it out.
        if (2 == templateId && 5 == channel) {
            params.put(StringLookup.get("", ""), String.valueOf(talkId));
        }
        params.put(StringLookup.get("", ""), String.valueOf(slideTime));
        // The request is built once here, so every call() sends the same parameters, with values
        // such as the time captured at construction.
        request = new FormRequest(2, ClickConfig.adListUrl, params, null,
                new AdListParser(channel, skip));

    }

    @Override
    public List<AdModel> call() throws Exception {
        // Screen info is read when call() runs, not when the loader is built, and a new task is
        // created on each call.
        HttpRequestTask task = new HttpRequestTask(request, true, adType, ScreenUtils.getScreenInfo(), placementId, sourceId);
        try {
            // The listener hears about success before the list is returned. A RequestException is
            // turned into onFailure plus a null return, but any other exception leaves call()
            // without the listener being told.
            List<AdModel> result = (List<AdModel>) task.execute();
            if (listener != null) {
                listener.onSuccess(result);
            }
            return result;
        } catch (RequestException e) {
            if (listener != null) {
                listener.onFailure(e.getErrorCode(), e.getErrorMsg());
            }
        }
        return null;
    }
}
