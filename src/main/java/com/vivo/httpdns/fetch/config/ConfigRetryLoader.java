/*
 * Wraps the rest of the interceptor chain with server failover for config fetches. It proceeds
 * once, then keeps proceeding while the returned config asks to shift server and the request
 * reports more servers. It returns the last config obtained.
 */
package com.vivo.httpdns.fetch.config;

import app.strings.StringLookup;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.handler.AbstractInterceptor;
import com.vivo.httpdns.http.HttpConnection;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.interceptor.InterceptorChain;
import com.vivo.httpdns.log.Logger2;

import java.io.IOException;

public class ConfigRetryLoader extends AbstractInterceptor<Config> {

    private static final String TAG = StringLookup.get("", "");

    public ConfigRetryLoader() {
        super(StringLookup.get("", ""));
    }

    @Override
    public Config doIntercept(InterceptorChain.Chain<Config> chain) {
        Config config = chain.session().getConfig();
        HttpRequest request = (HttpConnection) chain.session().getRequest();

        if (Logger2.DEBUG) {
            Logger2.info(TAG, StringLookup.get("", "") + request.currentServer());
        }

        try {
            // An IOException on the first attempt is only logged, and config then keeps the
            // session's value for the loop check.
            config = chain.proceed();
        } catch (IOException e) {
            if (Logger2.DEBUG) {
                Logger2.error(TAG, StringLookup.get("", "") + request.describe(), e);
            }
        }

        // The loop stops only when one of these checks turns false. An attempt that throws leaves
        // config at its previous value, and here any Exception is caught, not just IOException.
        while (config.shouldShiftServer() && request.hasMoreServers()) {
            try {
                if (Logger2.DEBUG) {
                    Logger2.info(TAG, StringLookup.get("", "") + request.currentServer());
                }
                config = chain.proceed();
            } catch (Exception e) {
                if (Logger2.DEBUG) {
                    Logger2.error(TAG, StringLookup.get("", "") + request.describe(), e);
                }
            }
        }

        return config;
    }

}
