package com.ixtavio.cmn.func.http.client;

import app.strings.StringLookup;

import com.heytap.okhttp.extension.HeyConfig;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.func.httpclient.HttpClient;
import com.ixtavio.cmn.func.httpclient.HttpEngine;
import com.ixtavio.cmn.func.httpclient.OkHttpNetwork;
import com.ixtavio.cmn.func.httpclient.RequestExecutor;

public class ClientFactory {
    public static HttpClient createClient() {
        // Try OkHttpNetwork
        HttpClient client = null;
        try {
            // Build config object to validate OkHttp availability
            HeyConfig.Builder builder = new HeyConfig.Builder();
            Logger2.verbose(StringLookup.lookup("", ""), builder.toString());
            // Use OkHttpNetwork as it has OkHttp dependency available
            client = new OkHttpNetwork();
        } catch (Throwable t) {
            // OkHttp not available, will use HttpEngine
        }

        // Try HttpEngine if OkHttpNetwork failed
        if (client == null) {
            try {
                // Build config object to validate OkHttp availability
                com.heytap.nearx.okhttp.extension.HeyConfig.Builder builder =
                        new com.heytap.nearx.okhttp.extension.HeyConfig.Builder();
                Logger2.verbose(StringLookup.lookup("", ""), builder.toString());
                // Use HttpEngine as it has OkHttp dependency available
                client = new HttpEngine();
            } catch (Throwable t) {
                // OkHttp not available, will use RequestExecutor
            }
        }

        // Fallback to RequestExecutor if both OkHttp implementations failed
        if (client == null) {
            client = new RequestExecutor();
        }

        return client;
    }
}
