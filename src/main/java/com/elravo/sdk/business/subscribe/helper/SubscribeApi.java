package com.elravo.sdk.business.subscribe.helper;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.subscribe.constant.SubscribeConstants;
import com.elravo.sdk.business.subscribe.model.BookApkInfo;
import com.elravo.sdk.business.subscribe.model.SubscribeEvent;
import com.elravo.sdk.business.subscribe.utils.DigestUtils;
import com.elravo.sdk.common.net.request.ConfigRequest;
import com.elravo.sdk.common.net.request.MediaType2;
import com.elravo.sdk.common.net.request.NetErrorException;
import com.elravo.sdk.common.net.request.NetRequest;
import com.elravo.sdk.common.net.request.NetRequestListener;
import com.elravo.sdk.common.net.request.NetResponse;
import com.elravo.sdk.common.net.request.RequestBody2;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.ThreadUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeApi implements NetRequestListener {

    private SubscribeCallback callback;

    public static void main(String[] args) {
        List<Long> apkIds = new ArrayList<>();
        apkIds.add(10000000000118L);
        try {
            String digest = DigestUtils.digestStringHex(DigestUtils.concat(400005600L, apkIds, StringLookup.lookup("", "")));
            System.out.println(digest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(NetRequest netRequest, NetErrorException netErrorException) {
        if (callback != null) callback.onError();
    }

    @Nullable
    public List<BookApkInfo> parseResponse(@NonNull NetResponse response) {
        if (response.getCode() != 200 || response.getBody() == null) {
            RunLog.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + response.getCode() + StringLookup.lookup("", "") + response.getBody());
            return null;
        }

        String responseBody = null;
        try {
            responseBody = response.getBody().readString();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (StringUtil.isEmpty(responseBody)) {
            RunLog.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return null;
        }

        List<BookApkInfo> bookApkInfoList = null;
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            int errNo = jsonObject.optInt(StringLookup.lookup("", ""), -1);
            if (errNo != 0) {
                RunLog.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + errNo);
                return null;
            }

            JSONArray jsonArray = jsonObject.optJSONArray(StringLookup.lookup("", ""));
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject itemJson = jsonArray.optJSONObject(i);
                if (itemJson != null) {
                    if (bookApkInfoList == null) bookApkInfoList = new ArrayList<>();
                    BookApkInfo bookApkInfo = new BookApkInfo();
                    bookApkInfo.apkId = itemJson.optLong(StringLookup.lookup("", ""));
                    bookApkInfo.userId = itemJson.optLong(StringLookup.lookup("", ""));
                    bookApkInfo.appName = itemJson.optString(StringLookup.lookup("", ""));
                    bookApkInfo.downloadUrl = itemJson.optString(StringLookup.lookup("", ""));
                    bookApkInfoList.add(bookApkInfo);
                }
            }

        } catch (JSONException e) {
            RunLog.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + e.getMessage());
            e.printStackTrace();
        }

        RunLog.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + bookApkInfoList);

        return bookApkInfoList;
    }

    @Override
    public void onResponse(NetResponse netResponse) {
        if (callback == null) return;

        List<BookApkInfo> bookApkInfoList = parseResponse(netResponse);
        if (bookApkInfoList == null || bookApkInfoList.size() <= 0) {
            callback.onError();
        } else {
            callback.onSuccess(bookApkInfoList);
        }
    }

    public void sendSubscribeRequest(@NonNull List<SubscribeEvent> subscribeEvents, @NonNull SubscribeCallback callback) {
        this.callback = callback;
        ThreadUtils.postDelayed(1, new Runnable() {
            @Override
            public void run() {
                RunLog.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));

                new ConfigRequest()
                        .newCall(buildRequest(subscribeEvents, StringLookup.lookup("", ""))).enqueue(SubscribeApi.this);
            }
        }, SubscribeConstants.requestDelayMillis);
    }

    public NetRequest buildRequest(@NonNull List<SubscribeEvent> subscribeEvents, @NonNull String actionUrl) {
        Map<String, String> requestData = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        long userId = 0;
        List<Long> apkIds = new ArrayList<>();
        for(SubscribeEvent event : subscribeEvents) {
            userId = event.userId;
            sb.append(event.apkId).append(StringLookup.lookup("", ""));
            apkIds.add(event.apkId);
        }
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        requestData.put(StringLookup.lookup("", ""), userId + "");
        requestData.put(StringLookup.lookup("", ""), sb.toString());

        NetRequest.NetRequestBuilder netRequestBuilder = NetRequest.newBuilder();

        RunLog.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + userId);
        RunLog.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + apkIds);
        String digestString = DigestUtils.concat(userId, apkIds, StringLookup.lookup("", ""));
        try {
            String digest = DigestUtils.digestStringHex(digestString);
            RunLog.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + digest);
            netRequestBuilder.addHeader(StringLookup.lookup("", ""), digest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        String encode = buildQueryString(requestData, StringLookup.lookup("", ""));

        netRequestBuilder.setBody(RequestBody2.create(MediaType2.parse(StringLookup.lookup("", "")), encode));
        netRequestBuilder.setUrl(actionUrl);
        RunLog.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + requestData);

        return netRequestBuilder.build();
    }

    private static String buildQueryString(Map<String, String> params, String encoding) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder(64);
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() == null) continue;
                sb.append(URLEncoder.encode(entry.getKey(), encoding));
                sb.append(StringLookup.lookup("", ""));
                sb.append(URLEncoder.encode(nullToEmpty(entry.getValue()), encoding).replace(StringLookup.lookup("", ""), StringLookup.lookup("", "")));
                sb.append(StringLookup.lookup("", ""));
            }
            sb.deleteCharAt(sb.length() - 1);
        } catch (UnsupportedEncodingException ignored) {
        }
        return sb.toString();
    }


    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public interface SubscribeCallback {
        void onSuccess(@NonNull List<BookApkInfo> bookApkInfoList);
        void onError();
    }
}
