// Stand-in for the anti-fraud SDK's server settings: whether collection is on and how often a blocked request waits.
// Format 0 is the settings' JSON text, format 1 the same text in Base64.
package com.vivo.mobilead.antifraud.context;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class AntiFraudConfig {
    private boolean enabled = true;
    private int retryLimit;
    private String source = "";

    public static AntiFraudConfig parseType0(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        AntiFraudConfig config = new AntiFraudConfig();
        config.enabled = json.optInt("enable", 1) == 1;
        config.retryLimit = json.optInt("retry", 0);
        return config;
    }

    public static AntiFraudConfig parseType1(String data) throws JSONException {
        return parseType0(new String(Base64.decode(data, Base64.DEFAULT)));
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getRetryLimit() {
        return retryLimit;
    }
}
