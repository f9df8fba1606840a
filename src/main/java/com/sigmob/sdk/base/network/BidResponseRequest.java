/*
 * Serializes a BidResponse to JSON, Base64-encodes string values inside selected nested objects,
 * AES-encrypts the result and posts it as a Volley request body. Serialization and encryption run
 * once, in the constructor, and getBody returns the stored bytes, so a failure in either step
 * leaves the body null. On success the listener is notified with null data, and errors are
 * forwarded to the same listener. Each call to getHeaders adds a freshly generated Base64 nonce.
 */
package com.sigmob.sdk.base.network;

import app.strings.StringLookup;

import android.text.TextUtils;
import android.util.Base64;

import com.obbezo.sdk.common.json.JSONSerializer;
import com.obbezo.sdk.common.network.SigmobRequest;
import com.obbezo.sdk.common.utils.AESUtil;
import com.obbezo.sdk.logger.SigmobLog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sigmob.sdk.base.models.rtb.BidResponse;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BidResponseRequest extends SigmobRequest {

    public BidListener listener;
    public byte[] body;

    public interface BidListener extends Response.ErrorListener {
        void onSuccess(JSONObject responseData);
    }

    // Replaces the named child object with the Base64 form of its non-empty string values.
    public final void encodeField(JSONObject deviceObj, String column) {

        if (deviceObj == null) {
            return;
        }

        JSONObject adpObj = deviceObj.optJSONObject(column);

        if (adpObj == null) {
            return;
        }
        Iterator<String> keys = adpObj.keys();

        // The first non-empty string value replaces the child object under column with its Base64
        // text, and each later non-empty value overwrites it. The column therefore ends up holding
        // the Base64 of the last non-empty string in iteration order, while iteration continues
        // over the detached child.
        while (keys.hasNext()) {

            String key = keys.next();
            Object value = adpObj.opt(key);
            if (value instanceof String) {
                if (!TextUtils.isEmpty((String) value)) {
                    String encodeData = Base64.encodeToString(((String) value).getBytes(), Base64.NO_WRAP);
                    deviceObj.remove(column);

                    try {
                        deviceObj.put(column, encodeData);
                    } catch (JSONException e) {
                        // The wrapped exception reaches serializeBidResponse's catch-all, which
                        // then returns null.
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    public final String serializeBidResponse(BidResponse bidResponse) {
        try {
            String bid_resp_str = JSONSerializer.Serialize(bidResponse);
            JSONObject jsonObject = new JSONObject(bid_resp_str);

            JSONObject device = jsonObject.optJSONObject(StringLookup.lookup("", ""));

            if (device != null) {
                encodeField(device, StringLookup.lookup("", ""));
            }

            JSONArray bidObjs = jsonObject.optJSONArray(StringLookup.lookup("", ""));

            if (bidObjs != null) {

                for (int i = 0; i < bidObjs.length(); i++) {

                    // Missing top-level keys are skipped through optJSONObject and optJSONArray.
                    // Each bid entry, however, must contain this inner array: getJSONArray throws
                    // otherwise, and the whole serialization then returns null.
                    JSONArray jsonArray = bidObjs.getJSONObject(i).getJSONArray(StringLookup.lookup("", ""));
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(j);

                        encodeField(jsonObject1, StringLookup.lookup("", ""));
                        encodeField(jsonObject1, StringLookup.lookup("", ""));


                        JSONObject geo = jsonObject.optJSONObject(StringLookup.lookup("", ""));
                        if (geo != null) {
                            encodeField(geo, StringLookup.lookup("", ""));
                        }

                        JSONObject user = jsonObject.optJSONObject(StringLookup.lookup("", ""));
                        if (user != null) {
                            encodeField(user, StringLookup.lookup("", ""));
                        }
                    }

                }
            }

            SigmobLog.d(StringLookup.lookup("", "") + jsonObject);
            return jsonObject.toString();
        } catch (Throwable throwable) {
            SigmobLog.e(StringLookup.lookup("", ""), throwable);
        }

        // Null tells the constructor that serialization failed, and it then leaves body unset.
        return null;
    }

    public BidResponseRequest(String url, BidResponse bidResponse, BidListener listener) {
        super(url, Method.POST, listener);

        this.listener = listener;
        // Timeout of 3000 ms with up to 2 retries; a backoff multiplier of 0 keeps the timeout at
        // 3000 ms on every retry.
        setRetryPolicy(new DefaultRetryPolicy(3000, 2, 0.0F));
        setShouldCache(false);
        String bid_resp_str = serializeBidResponse(bidResponse);
        if (bid_resp_str != null) {

            try {
                body = AESUtil.Encrypt(bid_resp_str.getBytes(), StringLookup.lookup("", ""));
            } catch (Exception e) {
                SigmobLog.e(StringLookup.lookup("", ""));
            }
        }
    }


    /**
     * Reports every pair as equal, so this class adds no ordering of its own among queued
     * requests.
     */
    @Override
    public int compareTo(Object o) {
        return 0;
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        if (listener != null) {
            listener.onErrorResponse(error);
        }
    }

    @Override
    public void deliverResponse(Object response) {
        if (listener != null) {
            // The response object is ignored and null is passed, so callers learn only that the
            // post succeeded.
            listener.onSuccess(null);
        }
    }


    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public String getBodyContentType() {
        return StringLookup.lookup("", "");
    }


    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> data = super.getHeaders();

        try {
            // A new nonce is generated on each call; if AESUtil has no generateNonce at runtime, a
            // fixed fallback entry is written instead.
            data.put(StringLookup.lookup("", ""), Base64.encodeToString(AESUtil.generateNonce(), Base64.NO_WRAP));
        } catch (NoSuchMethodError error) {
            data.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }
        return data;
    }

}
