/*
 * Sends a configuration request over HTTP on the calling thread and reports the parsed outcome
 * through an AdCallback. buildRequest fills a RequestBean, and send serializes it with fastjson.
 * It then encrypts the JSON when an encrypt helper is available, prefixes header bytes and
 * executes the request through HttpClient. A 200 response goes to the TextCallback from
 * createCallback, which parses it into a NetResult. The result passes through CallbackWrapper to
 * the caller's callback.
 */
package com.elravo.adn.extend.net;

import app.strings.StringLookup;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.base.net.AdCallback;
import com.elravo.adn.extend.net.bean.NetResult;
import com.elravo.adn.extend.net.bean.RequestBean;
import com.elravo.adn.extend.net.request.HttpClient;
import com.elravo.adn.extend.net.request.HttpRequest;
import com.elravo.adn.extend.net.request.HttpResponse;
import com.elravo.adn.extend.utils.ExtendLog;
import com.elravo.api.IEncryptHelper;
import com.elravo.external.fastjson.JSON;
import com.elravo.sdk.business.engine.AdContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ConfigNetwork {
    private static final String TAG = StringLookup.lookup("", "");

    @Nullable
    private static NetResult parseResponse(@NonNull String responseString) {
        try {
            JSONObject rootJson = new JSONObject(responseString);
            NetResult result = new NetResult();
            result.code = rootJson.optInt(StringLookup.lookup("", ""));
            result.msg = rootJson.optString(StringLookup.lookup("", ""));
            result.result = rootJson.optString(StringLookup.lookup("", ""));

            ExtendLog.log(StringLookup.lookup("", "") + result.toString());
            return result;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ExtendLog.log(StringLookup.lookup("", "") + throwable.getMessage());
            return null;
        }
    }

    /**
     * The request runs synchronously, so the callback fires on the same thread that calls this
     * method before it returns.
     */
    public static void request(@NonNull RequestBean requestBean, @NonNull AdCallback<NetResult> wrapper) {
        send(requestBean, wrapper);
    }

    private static void send(@NonNull RequestBean requestBean, @NonNull AdCallback<NetResult> callback) {
        String content = null;
        try {
            content = JSON.toJSONString(requestBean);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        CallbackWrapper wrapperCallback = new CallbackWrapper(callback);
        // A serialization exception leaves content null and lands here together with an empty
        // result. This reports a failure without contacting the network.
        if (content == null || content.length() == 0) {
            wrapperCallback.onFailure((Throwable) null, StringLookup.lookup("", ""));
            return;
        }
        byte[] header;
        byte[] body;
        // The header prefix depends on which branch runs. The body is the encrypted JSON bytes
        // when the helper exists, and the plain bytes otherwise.
        IEncryptHelper helper = AdContext.get().getHcEncryptHelper();
        if (helper != null) {
            header = StringLookup.lookup("", "").getBytes();
            body = helper.encryptByExternalKey(content.getBytes());
        } else {
            header = StringLookup.lookup("", "").getBytes();
            body = content.getBytes();
        }
        // Only the encryption call can yield a null body. This path calls the caller's callback
        // directly, so CallbackWrapper is skipped.
        if (body == null) {
            callback.onFailure(null, StringLookup.lookup("", ""));
            return;
        }
        // Any exception thrown from here on ends the call without invoking either callback method.
        try {
            // Header and body are joined into one array; with a 4-byte header and a 10-byte body
            // the payload is 14 bytes, with the body starting at offset 4.
            byte[] payload = new byte[header.length + body.length];
            System.arraycopy(header, 0, payload, 0, header.length);
            System.arraycopy(body, 0, payload, header.length, body.length);

            StringLookup.lookup("", "");
            TextCallback textCallback = createCallback(wrapperCallback);

            HttpRequest request = new HttpRequest(StringLookup.lookup("", ""), 1);
            request.setBody(payload);

            HttpResponse response = HttpClient.execute(request);
            if (response == null) {
                textCallback.onFailure(null, StringLookup.lookup("", ""));
                return;
            }
            // Only status 200 counts as a response. Any other status, a null response or null
            // content is reported as a failure with its own message.
            if (response.getStatusCode() == 200) {
                String responseText = response.getContent();
                if (responseText != null) {
                    textCallback.onResponse(responseText);
                } else {
                    textCallback.onFailure(null, StringLookup.lookup("", ""));
                }
            } else {
                textCallback.onFailure(null, StringLookup.lookup("", ""));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * time is the current epoch milliseconds as a string, and the request always carries a single
     * item. The given keys are copied first and a looked-up key is appended; for example, [a, b]
     * becomes [a, b, X], and null becomes [X].
     */
    public static RequestBean buildRequest(@Nullable List<String> keys) {
        RequestBean requestBean = new RequestBean();
        requestBean.time = String.valueOf(System.currentTimeMillis());
        requestBean.version= StringLookup.lookup("", "");
        requestBean.platform = StringLookup.lookup("", "");
        RequestBean.RequestItem requestItem = new RequestBean.RequestItem();
        String contentType = StringLookup.lookup("", "");
        requestItem.keys = new ArrayList<>();
        if (keys != null && keys.size() != 0) {
            requestItem.keys.addAll(keys);
        }
        requestItem.keys.add(StringLookup.lookup("", ""));
        requestItem.type = contentType;
        requestBean.items = new ArrayList<>();
        requestBean.items.add(requestItem);
        return requestBean;
    }

    private static TextCallback createCallback(@NonNull AdCallback<NetResult> callback) {
        return new TextCallback() {
            @Override
            public void onResponse(String response) {
                if (response == null) {
                    onFailure(null, StringLookup.lookup("", ""));
                    return;
                }

                if (TextUtils.isEmpty(response)) {
                    onFailure(null, StringLookup.lookup("", ""));
                    return;
                }

                // Print the response content for debugging
                ExtendLog.log(StringLookup.lookup("", "") + response);
                NetResult netResult = parseResponse(response);
                if (netResult != null) {
                    callback.onSuccess(netResult, response);
                } else {
                    callback.onFailure(null, StringLookup.lookup("", ""));
                }
            }

            @Override
            public void onFailure(Throwable throwable, String errorMsg) {
                callback.onFailure(throwable, errorMsg);
                ExtendLog.log(StringLookup.lookup("", "") + errorMsg);
            }
        };
    }

    private static class CallbackWrapper implements AdCallback<NetResult> {
        private final AdCallback<NetResult> delegate;

        CallbackWrapper(@NonNull AdCallback<NetResult> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onSuccess(NetResult data, String ad) {
            ExtendLog.log(StringLookup.lookup("", "") + data.toString());
            delegate.onSuccess(data, ad);
        }

        @Override
        public void onFailure(Throwable throwable, String error) {
            delegate.onFailure(throwable, error);
        }
    }
}
