/*
 * Fetches a forced-ad configuration from the config server and hands it to a listener. load moves
 * the work onto a background thread; buildRequest assembles the JSON body from local config, two
 * fixed fields, the app's common params and the caller's params; and parseConfig turns a
 * successful reply into a ForceAdConfig. A static isLoading flag drops any load call made while
 * one is in flight, and it is cleared only after the listener has been told the outcome.
 */
package com.elravo.sdk.business.config.biz;

import app.strings.StringLookup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.common.ForceAdConfig;
import com.elravo.external.fastjson.JSON;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.common.net.request.NetErrorException;
import com.elravo.sdk.common.net.request.ConfigRequest;
import com.elravo.sdk.common.net.request.NetRequest;
import com.elravo.sdk.common.net.request.NetRequestHelper;
import com.elravo.sdk.common.net.request.NetRequestListener;
import com.elravo.sdk.common.net.request.NetResponse;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.ThreadUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ForceAdConfigLoader {

    /**
     * Shared by all callers; set before dispatch and reset in both network callbacks after the
     * listener runs.
     */
    private static boolean isLoading = false;

    /**
     * 加载强制广告配置
     */
    public static void load(
            @NonNull final Context context,
            @NonNull final HashMap<String, Object> params,
            @NonNull final ForceAdConfig.ConfigListener listener) {
        // A call arriving during a load returns at once, and its listener is never invoked.
        if (isLoading) {
            return;
        }
        isLoading = true;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                new ConfigRequest().newCall(
                        buildRequest(context, params)).enqueue(new NetRequestListener() {
                    @Override
                    public void onFailure(NetRequest request, NetErrorException exception) {
                        listener.onError(exception.getErrorCode(), exception.getMessage());
                        isLoading = false;
                    }

                    @Override
                    public void onSuccess(NetResponse response) {
                        // onLoaded also receives null when parsing fails, so listeners must handle
                        // a null config.
                        ForceAdConfig config = parseConfig(response);
                        listener.onLoaded(config);
                        isLoading = false;
                    }
                });
            }
        });
    }

    /**
     * 解析广告配置
     */
    @Nullable
    private static ForceAdConfig parseConfig(@NonNull NetResponse response) {
        // Only HTTP 200 is parsed; any other status yields null.
        if (response.code() != 200) {
            return null;
        }
        String data = null;
        try {
            data = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (StringUtil.isEmpty(data)) {
            return null;
        }

        JSONObject jsonData;
        try {
            jsonData = new JSONObject(data);
            // A missing code reads as -1, so only an explicit 0 lets parsing continue.
            final int code = jsonData.optInt(StringLookup.decode("", ""), -1);
            if (code != 0) {
                return null;
            }
            String content = jsonData.optString(StringLookup.decode("", ""));
            // The content field holds the config as a JSON string, parsed with fastjson; the raw
            // string is kept in sourceData below.
            ForceAdConfig forceAdConfig = JSON.parseObject(content, ForceAdConfig.class);
            if (forceAdConfig == null) {
                return null;
            }
            forceAdConfig.sourceData = content;
            return forceAdConfig;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    private static NetRequest buildRequest(@NonNull Context context, @NonNull HashMap<String, Object> params) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Keys are written in the order local config, fixed fields, common params, caller
            // params, so a later source overwrites an earlier one; e.g. a caller param sharing a
            // local config key wins.
            Map<String, String> localConfig = AdEngine.getAdContext().getLocalConfig().getAllParams();
            for (Map.Entry<String, String> entry : localConfig.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            jsonObject.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
            // Each request carries a freshly generated random UUID.
            jsonObject.put(StringLookup.decode("", ""), UUID.randomUUID().toString());
            Map<String, String> commonParams = AdContext.getInstance().getAppCommonParams();
            // Common params are nested as one object, added only when non-null and non-empty.
            if (commonParams != null && !commonParams.isEmpty()) {
                JSONObject jo_userParams = new JSONObject(commonParams);
                jsonObject.put(StringLookup.decode("", ""), jo_userParams);
            }

            for (Map.Entry<String, Object> entry : params.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            final HashMap<String, Object> headers = new HashMap<>();
            return NetRequestHelper.createRequest(AdEngine.getAdContext(), jsonObject, AdEngine.getAdContext().getServerConfig().getConfigUrl(), headers);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
