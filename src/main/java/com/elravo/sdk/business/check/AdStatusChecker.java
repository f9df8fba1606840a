/*
 * Asks the config server for the status of one ad request and reports a boolean to a callback.
 * check builds a JSON body holding a key made from uid and reqId and sends it asynchronously, and
 * parseStatus reads the status back under that same key. Every failure path, whether a JSON error,
 * a network failure or a bad or empty response, reports true; false is reported only when the
 * server returns status 2 for the key.
 */
package com.elravo.sdk.business.check;

import app.strings.StringLookup;

import androidx.annotation.NonNull;

import com.elravo.sdk.business.config.local.LocalConfigConstants;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.common.net.request.NetErrorException;
import com.elravo.sdk.common.net.request.ConfigRequest;
import com.elravo.sdk.common.net.request.NetRequest;
import com.elravo.sdk.common.net.request.NetRequestHelper;
import com.elravo.sdk.common.net.request.NetRequestListener;
import com.elravo.sdk.common.net.request.NetResponse;
import com.elravo.sdk.util.LogUtil;
import com.elravo.sdk.util.StringUtil;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于获取广告状态并判断结果
 */
public class AdStatusChecker {

    private static final String TAG = StringLookup.decode("", "");

    public static void check(int uid, String reqId, @NonNull AdTask adTask, @NonNull ResultCallback callback) {
        // With this local flag on, no request is sent and the result is true at once.
        if (LocalConfigConstants.enableReport) {
            callback.onResult(true);
            return;
        }

        JSONObject requestJson = new JSONObject();
        JSONArray adRequestArray = new JSONArray();
        JSONObject requestAdInfo = new JSONObject();
        // The same key is sent in the request and looked up in the response's status object, so
        // both sides depend on it being built identically.
        final String requestKey = uid + StringLookup.decode("", "") + reqId;
        try {
            requestAdInfo.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
            requestAdInfo.put(StringLookup.decode("", ""), requestKey);
            adRequestArray.put(requestAdInfo);

            requestJson.put(StringLookup.decode("", ""), adRequestArray);

            // The callback runs exactly once, on either the failure or the success path.
            new ConfigRequest().newCall(NetRequestHelper.createJsonRequest(requestJson.toString())).enqueue(new NetRequestListener() {
                @Override
                public void onFailure(NetRequest request, NetErrorException exception) {
                    // 异常情况下，直接认为正常返回
                    callback.onResult(true);
                }

                @Override
                public void onSuccess(NetResponse response) {
                    callback.onResult(parseStatus(requestKey, response));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onResult(true);
        }
    }

    /**
     * 解析广告状态
     */
    private static boolean parseStatus(String requestKey, NetResponse response) {
        // A non-successful HTTP response counts as true.
        if (!response.isSuccessful()) {
            return true;
        }
        String data = null;
        try {
            // An IOException leaves data null, which the empty check below turns into true.
            data = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtil.log(StringLookup.decode("", ""), TAG, StringLookup.decode("", "") + requestKey + " " + data);
        if (StringUtil.isEmpty(data)) {
            return true;
        }
        JSONObject jsonData;
        try {
            jsonData = new JSONObject(data);
            final String code = jsonData.optString(StringLookup.decode("", ""));
            if (!StringLookup.decode("", "").equals(code)) {
                return true;
            }

            JSONObject content = jsonData.optJSONObject(StringLookup.decode("", ""));
            if (content == null) {
                return true;
            }
            JSONObject jsonStatus = content.optJSONObject(StringLookup.decode("", ""));
            if (jsonStatus == null) {
                return true;
            }
            // optInt defaults to 0 for an absent key, so only an explicit 2 gives false; a status
            // of 1 or a missing entry gives true.
            return jsonStatus.optInt(requestKey, 0) != 2;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    public interface ResultCallback {
        /**
         * Receives false only when the server marked the request with status 2.
         */
        void onResult(boolean isSuccess);
    }

}
