/*
 * Sends a parameter map that is always extended with ParamUtils' common parameters, and parses the
 * JSON reply with an optional AbstractJsonParser. getUrl prepares the request once and caches the
 * result in signedUrl. For method 1 the parameters go into the URL, which is encrypted and signed
 * when possible. For any other method the URL stays as it is, and the sensitive parameters are
 * encrypted inside params and signed. getParams returns that same map, so it shows those changes
 * once getUrl has run.
 */
package com.vivo.mobilead.net;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.vivo.mobilead.manager.AdTaskManager;
import com.vivo.mobilead.parser.AbstractJsonParser;
import com.vivo.mobilead.util.CryptoUtils;
import com.vivo.mobilead.util.Logger2;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FormRequest extends BaseRequest {
    protected HashMap<String, String> params;
    private String signedUrl;

    public FormRequest(int method, String baseUrl, HashMap<String, String> params, RequestConfig requestConfig,
                       AbstractJsonParser listener) {
        super(method, baseUrl, requestConfig);
        this.params = params;
        this.listener = listener;
        // Encryption starts enabled; getUrl consults this flag and falls back to unencrypted
        // signing when encryption fails.
        setEncryptEnabled(true);
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        ParamUtils.addCommonParams(this.params);
    }

    private AbstractJsonParser listener;

    /**
     * Reads the whole body and decodes it with the charset name that HttpUtils.getCookieValue
     * finds in the headers. It passes the text through HttpUtils.identity and parses it as JSON: a
     * JSONException gives code 402120 and any other parse error gives 402121. An unknown charset,
     * or a JSONException from the parser, is logged and also ends in 402121. A body read failure
     * is only printed and leaves an empty body. Without a parser the result is null.
     */
    @Override
    public Object parseResponse(HttpResponse response) throws RequestException {
        try {
            byte[] originalData = new byte[0];
            try {
                originalData = HttpUtils.readStream(response.body);
            } catch (IOException e) {
                e.printStackTrace();
            }

            String resultStr = new String(originalData, HttpUtils.getCookieValue(response.headers,
                    StringLookup.lookup("", "")));
            JSONObject jsonObject;
            try {
                resultStr = HttpUtils.identity(resultStr);
                jsonObject = new JSONObject(resultStr);

                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + resultStr);
            } catch (JSONException e) {
                JSONException jsonException = e;
                Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), jsonException);
                throw new RequestException(402120, StringLookup.lookup("", ""));
            } catch (Exception e) {
                Exception exception = e;
                Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), exception);
                throw new RequestException(402121, StringLookup.lookup("", ""));
            }
            return listener != null ? listener.parse(jsonObject) : null;
        } catch (JSONException e) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        } catch (UnsupportedEncodingException e) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
        throw new RequestException(402121, StringLookup.lookup("", ""));
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String getUrl() {
        // The empty check makes the work below run once per request; later calls return the cached
        // URL without touching params again.
        if (TextUtils.isEmpty(signedUrl)) {
            CryptoUtils cryptoUtils = CryptoUtils.getInstance();
            String toUrl = super.getUrl();
            boolean isSign = true;
            // Method 1 carries the parameters in the query string, so the complete URL is what
            // gets encrypted.
            if (getMethod() == 1) {
                toUrl = ParamUtils.appendParams(toUrl, params);
                byte[] key = new byte[]{};
                String encryptKey = "";
                if (isEncryptEnabled()) {
                    try {
                        key = cryptoUtils.getKey();
                        encryptKey = cryptoUtils.encrypt(toUrl, key);
                    } catch (Throwable e) {
                        VOpenLog.w(StringLookup.lookup("", ""), StringLookup.lookup("", "") + e.getMessage());
                        isSign = false;
                    }

                }
                if (isEncryptEnabled() && isSign) {
                    // The encrypted string, not the original URL, becomes the base to which the
                    // signature is appended.
                    String sign = HttpUtils.signAndMerge(toUrl, false, encryptKey, false);
                    toUrl = HttpUtils.appendEncodedParam(encryptKey, StringLookup.lookup("", ""), sign);
                } else {
                    String sign = HttpUtils.signAndMerge(toUrl, true, "", false);
                    toUrl = HttpUtils.appendEncodedParam(toUrl, StringLookup.lookup("", ""), sign);
                }
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + toUrl);
                signedUrl = toUrl;
            } else {
                this.signedUrl = toUrl;
                // Only the sensitive keys are picked and encrypted; the results are merged into
                // params and replace any entries with equal keys.
                if (isEncryptEnabled()) {
                    try {
                        byte[] key = cryptoUtils.getKey();
                        Map<String, String> encryptParams = cryptoUtils.encryptParams(
                                ParamUtils.pickParams(params, ParamUtils.getSensitiveKeys()), key);
                        if (encryptParams != null && encryptParams.size() > 0) {
                            params.putAll(encryptParams);
                        }
                    } catch (Throwable e) {
                        // On failure, three parameter values are attached to the error report and
                        // the request continues unencrypted.
                        String firstValue = "";
                        String secondValue = "";
                        String thirdValue = "";
                        if (params != null) {
                            firstValue = params.get(StringLookup.lookup("", ""));
                            secondValue = params.get(StringLookup.lookup("", ""));
                            thirdValue = params.get(StringLookup.lookup("", ""));
                        }
                        AdTaskManager.getInstance().reportError(e, true, firstValue, secondValue, thirdValue);
                        VOpenLog.w(StringLookup.lookup("", ""), StringLookup.lookup("", "") + e.getMessage());
                        isSign = false;
                    }
                }
                // The signature is computed while the sensitive entries are still in params; after
                // a successful encryption those keys are then removed.
                HttpUtils.putSignature(signedUrl, params);
                if (isEncryptEnabled() && isSign) {
                    for (String sensitiveParam : ParamUtils.getSensitiveKeys()) {
                        params.remove(sensitiveParam);
                    }
                }

            }
            // Records the outcome: false only when encryption was attempted and failed.
            setEncrypted(isSign);
        }
        return signedUrl;
    }

}
