/*
 * Fetches remote settings over HTTP and applies them to the session's Config in place. doIntercept
 * builds an HttpClient from the session's request, config, socket factory and hostname verifier,
 * then executes it. A transport error, a failed or unsuccessful response, an empty body or
 * malformed JSON each return the config untouched. A parsable body goes to ConfigParser, which
 * checks the result code, reads the first entry of the data array and copies its fields into the
 * config before marking it successful. The same Config instance is returned on every path, and
 * chain.proceed is never called.
 */
package com.vivo.httpdns.fetch.config;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.core.RunnableTask;
import com.vivo.httpdns.handler.AbstractInterceptor;
import com.vivo.httpdns.http.HttpClient;
import com.vivo.httpdns.http.HttpException2;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.http.HttpResponse;
import com.vivo.httpdns.interceptor.InterceptorChain;
import com.vivo.httpdns.log.Logger2;
import com.vivo.httpdns.net.AesCipher;
import com.vivo.httpdns.net.DomainUtils;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader extends AbstractInterceptor<Config> {

    private static final String TAG = StringLookup.get("", "");

    public ConfigLoader() {
        super(StringLookup.get("", ""));
    }

    @Override
    public Config doIntercept(InterceptorChain.Chain chain) throws IOException {
        Config config = chain.session().getConfig();
        HttpRequest request = chain.session().getRequest();
        HttpClient client = new HttpClient(request, config,
                chain.session().getSocketFactory(), chain.session().getHostnameVerifier());
        HttpResponse response = null;
        // An HttpException2 from execute is logged and ends the attempt, and response is still
        // null at that point, so returning here keeps the checks below from dereferencing it.
        try {
            response = client.execute();
        } catch (HttpException2 e) {
            if (Logger2.DEBUG) {
                Logger2.error(TAG, StringLookup.get("", "") + e);
            }
            return config;
        }
        // A failed response and one that is not successful both leave the config as it was, so the
        // caller sees the previous values rather than a partial update.
        if (response.isFailed()) {
            if (Logger2.DEBUG) {
                Logger2.error(TAG, StringLookup.get("", ""), response.exception);
            }
            return config;
        }
        if (!response.isSuccess()) {
            if (Logger2.DEBUG) {
                Logger2.error(TAG, StringLookup.get("", "") + response.message);
            }
            return config;
        }
        if (Logger2.DEBUG) {
            Logger2.info(TAG, StringLookup.get("", "") + response.body);
        }
        JSONObject json = null;
        // An empty body, or one that is not valid JSON, leaves json null and skips parsing, which
        // also means config.success() is not called.
        if (response.isSuccess() && !TextUtils.isEmpty(response.body)) {
            try {
                json = new JSONObject(response.body);
            } catch (JSONException e) {
                if (Logger2.DEBUG) {
                    Logger2.error(TAG, StringLookup.get("", ""), e);
                }
            }
        }
        if (json != null) {
            // run() is invoked on the current thread rather than handed to an executor.
            new ConfigParser(json, config).run();
        }
        return config;
    }

    /**
     * Copies one config response into a Config. It accepts only result codes 0 and 30000 and reads
     * only the first entry of the data array. It calls success() after a full update and also when
     * the data array or its first entry is missing, so an empty payload counts as a successful
     * fetch without changing any field.
     */
    private static class ConfigParser extends RunnableTask {

        final JSONObject json;
        final Config config;

        /**
         * JSON field names for the response envelope, the data entry and its nested account
         * object.
         */
        private static final String CODE_KEY = StringLookup.get("", "");
        private static final String DATA_KEY = StringLookup.get("", "");
        private static final String MESSAGE_KEY = StringLookup.get("", "");
        private static final String BACK_DOMAINS_KEY = StringLookup.get("", "");
        private static final String EXPIRE_KEY = StringLookup.get("", "");
        private static final String SCHEME_KEY = StringLookup.get("", "");
        private static final String PROVIDER_KEY = StringLookup.get("", "");
        private static final String FORBIDDEN_KEY = StringLookup.get("", "");
        private static final String MONITOR_KEY = StringLookup.get("", "");
        private static final String SAMPLE_RATIO_KEY = StringLookup.get("", "");
        private static final String STRATEGY_KEY = StringLookup.get("", "");
        private static final String CACHE_TIME_KEY = StringLookup.get("", "");
        private static final String ERROR_IPS_KEY = StringLookup.get("", "");
        private static final String DELAY_KEY = StringLookup.get("", "");
        private static final String WHITE_LIST_KEY = StringLookup.get("", "");
        private static final String PRE_PARSE_DOMAINS_KEY = StringLookup.get("", "");
        private static final String PREPARSE_KEY = StringLookup.get("", "");
        private static final String IP_GUARANTEE_KEY = StringLookup.get("", "");
        private static final String GUARANTEED_IPS_KEY = StringLookup.get("", "");
        private static final String HTTP_ONLY_KEY = StringLookup.get("", "");
        private static final String ACCOUNT_KEY = StringLookup.get("", "");
        private static final String ACCOUNT_ID_KEY = StringLookup.get("", "");
        private static final String HTTP_IPS_KEY = StringLookup.get("", "");
        private static final String HTTPS_IPS_KEY = StringLookup.get("", "");
        private static final String SECRET_KEY = StringLookup.get("", "");
        private static final String TOKEN_KEY = StringLookup.get("", "");

        /**
         * optInt yields 0 for a missing or non-numeric code, which matches CODE_OK, so a body
         * without a code is still parsed.
         */
        private static final int CODE_OK = 0;
        private static final int CODE_OK_LONG = 30000;

        /**
         * A switch counts as on only when the field equals 1; a missing field reads as 0, and any
         * other value such as 2 is off.
         */
        private static final int ENABLED_FLAG = 1;
        private static final int TRUE_FLAG = 1;

        public ConfigParser(JSONObject json, Config config) {
            super(StringLookup.get("", ""));
            this.json = json;
            this.config = config;
        }

        @Override
        protected void runTask() {
            // An empty JSON object is ignored without calling success().
            if (json == null || json.length() <= 0) {
                return;
            }

            int code = json.optInt(CODE_KEY);
            if (code != CODE_OK && code != CODE_OK_LONG) {
                if (Logger2.DEBUG) {
                    Logger2.error(StringLookup.get("", ""), StringLookup.get("", "") + code);
                }
                return;
            }

            // The data version comes from the top-level MESSAGE_KEY field, not from the data
            // entry.
            String dataVersion = json.optString(MESSAGE_KEY);

            JSONArray dataArray = json.optJSONArray(DATA_KEY);
            if (dataArray == null || dataArray.length() == 0) {
                if (Logger2.DEBUG) {
                    Logger2.error(StringLookup.get("", ""), StringLookup.get("", "") + code);
                }
                config.success();
                return;
            }

            JSONObject data = dataArray.optJSONObject(0);
            if (data == null) {
                if (Logger2.DEBUG) {
                    Logger2.error(StringLookup.get("", ""), StringLookup.get("", "") + code);
                }
                config.success();
                return;
            }

            // Each list is stored as its JSON array text; a missing or non-array field keeps the
            // previous value instead of clearing it.
            JSONArray backDomainsArray = data.optJSONArray(BACK_DOMAINS_KEY);
            if (backDomainsArray != null) {
                config.setBackDomains(backDomainsArray.toString());
            }

            JSONArray whiteListArray = data.optJSONArray(WHITE_LIST_KEY);
            if (whiteListArray != null) {
                config.setWhiteList(whiteListArray.toString());
            }

            JSONArray preParseArray = data.optJSONArray(PRE_PARSE_DOMAINS_KEY);
            if (preParseArray != null) {
                config.setPreParseDomains(preParseArray.toString());
            }

            JSONArray guaranteedIpsArray = data.optJSONArray(GUARANTEED_IPS_KEY);
            if (guaranteedIpsArray != null) {
                config.setGuaranteedDomainIps(guaranteedIpsArray.toString());
            }

            int delay = data.optInt(DELAY_KEY);
            if (Logger2.DEBUG) {
                Logger2.info(StringLookup.get("", ""), StringLookup.get("", "") + delay);
            }
            // random offset in [-delay, delay]
            int randomDelay = (int) (Math.random() * (2 * delay + 1) - delay);
            // With delay 10, Math.random() * 21 - 10 lies in [-10, 11), and the int cast truncates
            // toward zero, giving an offset from -10 to 10; its absolute value, stored as
            // delayTime, is 0 to 10. With delay 0 both are 0.
            int delayTime = Math.abs(randomDelay);
            if (Logger2.DEBUG) {
                Logger2.info(StringLookup.get("", ""), StringLookup.get("", "") + delayTime);
            }

            int expireTime = data.optInt(EXPIRE_KEY);
            // The offset is added only when the expire time exceeds delay, so for a non-negative
            // delay the result stays positive: expire 100 with delay 10 becomes 90 to 110, while
            // expire 5 with delay 10 stays 5.
            if (expireTime > delay) {
                expireTime += randomDelay;
            }

            // Missing numeric fields read as 0 and overwrite the current values, unlike the list
            // fields above.
            int provider = data.optInt(PROVIDER_KEY);
            int strategy = data.optInt(STRATEGY_KEY);
            int cacheTime = data.optInt(CACHE_TIME_KEY);
            int scheme = data.optInt(SCHEME_KEY);
            int forbidden = data.optInt(FORBIDDEN_KEY);
            boolean monitor = data.optInt(MONITOR_KEY)== ENABLED_FLAG ? true : false;

            boolean preParseEnable = data.optInt(PREPARSE_KEY) == ENABLED_FLAG ? true : false;
            boolean ipGuaranteeEnable = data.optInt(IP_GUARANTEE_KEY) == ENABLED_FLAG ? true : false;
            boolean httpOnlyEnabled = data.optInt(HTTP_ONLY_KEY) == TRUE_FLAG ? true : false;

            // A missing string field still overwrites the earlier value.
            String sampleRatio = data.optString(SAMPLE_RATIO_KEY);
            String errorIpsStr = data.optString(ERROR_IPS_KEY);
            config.setDataVersion(dataVersion).setDelayTime(delayTime).setExpireTime(expireTime).
                    setProvider(provider).setStrategy(strategy).setCacheTime(cacheTime).
                    setScheme(scheme).setForbiden(forbidden).setErrorIpsStr(errorIpsStr).
                    setMonitorSwitch(monitor).setPreParseSwitch(preParseEnable).
                    setIpGuaranteedEnable(ipGuaranteeEnable).setAllowHttpOnly(httpOnlyEnabled).
                    setSampleRatio(sampleRatio);

            // Account details are applied only when the nested object is present; otherwise the
            // stored account ID, secret, token and server IPs are kept.
            JSONObject account = data.optJSONObject(ACCOUNT_KEY);
            if (account != null) {
                String accountIdEnc = account.optString(ACCOUNT_ID_KEY);
                String secretEnc = account.optString(SECRET_KEY);
                String tokenEnc = account.optString(TOKEN_KEY);
                if (Logger2.DEBUG) {
                    Logger2.info(StringLookup.get("", ""), StringLookup.get("", "")
                            + accountIdEnc
                    );
                }

                String httpServerIps = account.optString(HTTP_IPS_KEY);
                String httpsServerIps = account.optString(HTTPS_IPS_KEY);

                // Server IPs are set before decryption, so they are kept even if decrypting the
                // credentials fails.
                config.setHttpServerIps(DomainUtils.trimOrEmpty(httpServerIps))
                        .setHttpsServerIps(DomainUtils.trimOrEmpty(httpsServerIps));

                // The setters are chained, so a decryption that throws stops the rest: if the
                // secret fails, the account ID is already set but the secret and token keep their
                // old values. The exception is only printed, and success() below still runs.
                try {
                    config.setAccountId(AesCipher.decrypt(accountIdEnc,
                            StringLookup.get("", ""),
                            StringLookup.get("", "")))
                            .setSecret(AesCipher.decrypt(secretEnc,
                                    StringLookup.get("", ""),
                                    StringLookup.get("", "")))
                            .setToken(AesCipher.decrypt(tokenEnc,
                                    StringLookup.get("", ""),
                                    StringLookup.get("", "")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The update time and success flag are set here only on the full path, not on the
            // early returns for a missing data array or entry.
            config.setUpdateTime(System.currentTimeMillis());
            config.success();

            if (Logger2.DEBUG) {
                Logger2.info(StringLookup.get("", ""), StringLookup.get("", ""));
            }
        }
    }

}
