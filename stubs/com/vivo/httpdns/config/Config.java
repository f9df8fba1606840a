// Stand-in for the vivo HTTP DNS settings: what the settings server sends, kept in the app's preferences
// (through the SDK's own PrefConfig); servers and lists are comma-separated or JSON-array text.
package com.vivo.httpdns.config;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.httpdns.cache.PrefConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@PrefConfig.PrefEntry("vivo_httpdns_config")
public class Config extends PrefConfig {
    @PrefField private String dataVersion = "";
    @PrefField private int delayTime;
    @PrefField private int expireTime;
    @PrefField private int provider;
    @PrefField private int strategy;
    @PrefField private long cacheTime;
    @PrefField private int scheme;
    @PrefField private int forbiden;
    @PrefField private String errorIpsStr = "";
    @PrefField private boolean monitorSwitch;
    @PrefField private boolean preParseSwitch;
    @PrefField private boolean ipGuaranteedEnable;
    @PrefField private boolean allowHttpOnly;
    @PrefField private String sampleRatio = "";
    @PrefField private String backDomains = "";
    @PrefField private String whiteList = "";
    @PrefField private String preParseDomains = "";
    @PrefField private String guaranteedDomainIps = "";
    @PrefField private String httpServerIps = "";
    @PrefField private String httpsServerIps = "";
    @PrefField(group = GROUP_ENCRYPT) private String accountId = "";
    @PrefField(group = GROUP_ENCRYPT) private String secret = "";
    @PrefField(group = GROUP_ENCRYPT) private String token = "";
    @PrefField private long updateTime;
    private volatile boolean succeeded;

    public Config(long cacheTimeSeconds) {
        this.cacheTime = cacheTimeSeconds;
    }

    public Config(Context context, String name) {
        super(context, name);
        readAll();
    }

    /** Seconds a record stays fresh; 0 or less: records are always stale. */
    public long getCacheTime() { return cacheTime; }

    public Config setCacheTime(long cacheTimeSeconds) { this.cacheTime = cacheTimeSeconds; return this; }

    public String getDataVersion() { return dataVersion; }

    public Config setDataVersion(String v) { this.dataVersion = v; return this; }

    public Config setDelayTime(int v) { this.delayTime = v; return this; }

    /** Seconds the settings stay valid after updateTime. */
    public int getExpireTime() { return expireTime; }

    public Config setExpireTime(int v) { this.expireTime = v; return this; }

    public int getProvider() { return provider; }

    public Config setProvider(int v) { this.provider = v; return this; }

    public Config setStrategy(int v) { this.strategy = v; return this; }

    public Config setScheme(int v) { this.scheme = v; return this; }

    public boolean isHttps() { return scheme == 1; }

    public Config setForbiden(int v) { this.forbiden = v; return this; }

    public boolean isForbiden() { return forbiden == 1; }

    public Config setErrorIpsStr(String v) { this.errorIpsStr = v == null ? "" : v; return this; }

    public String[] getErrorIpsOrRegexs() { return split(errorIpsStr).toArray(new String[0]); }

    public Config setMonitorSwitch(boolean v) { this.monitorSwitch = v; return this; }

    public Config setPreParseSwitch(boolean v) { this.preParseSwitch = v; return this; }

    public boolean isIpGuaranteedEnable() { return ipGuaranteedEnable; }

    public Config setIpGuaranteedEnable(boolean v) { this.ipGuaranteedEnable = v; return this; }

    public boolean isAllowHttpOnly() { return allowHttpOnly; }

    public Config setAllowHttpOnly(boolean v) { this.allowHttpOnly = v; return this; }

    public Config setSampleRatio(String v) { this.sampleRatio = v; return this; }

    public Config setBackDomains(String v) { this.backDomains = v; return this; }

    /** The settings servers, each a host or a whole URL. */
    public List<String> getBackDomains() { return split(backDomains); }

    public Config setWhiteList(String v) { this.whiteList = v; return this; }

    public List<String> getWhiteList() { return split(whiteList); }

    public Config setPreParseDomains(String v) { this.preParseDomains = v; return this; }

    /** JSON array of {"host": name, "ips": "ip,ip"}. */
    public Config setGuaranteedDomainIps(String v) { this.guaranteedDomainIps = v; return this; }

    public String getGuaranteedIps(String host) {
        try {
            JSONArray array = new JSONArray(guaranteedDomainIps);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null && TextUtils.equals(host, item.optString("host"))) {
                    return item.optString("ips");
                }
            }
        } catch (Exception ignored) {
            // no usable list
        }
        return "";
    }

    public Config setHttpServerIps(String v) { this.httpServerIps = v; return this; }

    public Config setHttpsServerIps(String v) { this.httpsServerIps = v; return this; }

    /** The lookup servers for the scheme, each a host[:port] or a whole URL. */
    public List<String> getServers(boolean https) { return split(https ? httpsServerIps : httpServerIps); }

    public String getAccountId() { return accountId; }

    public Config setAccountId(String v) { this.accountId = v; return this; }

    public String getSecret() { return secret; }

    public Config setSecret(String v) { this.secret = v; return this; }

    public String getToken() { return token; }

    public Config setToken(String v) { this.token = v; return this; }

    public long getUpdateTime() { return updateTime; }

    public Config setUpdateTime(long v) { this.updateTime = v; return this; }

    /** Marks the settings as fetched. */
    public void success() { succeeded = true; }

    /** Starts a new fetch: until success(), the next server is asked. */
    public void resetFetch() { succeeded = false; }

    public boolean shouldShiftServer() { return !succeeded; }

    private static List<String> split(String text) {
        if (TextUtils.isEmpty(text)) {
            return Collections.emptyList();
        }
        List<String> out = new ArrayList<>();
        String t = text.trim();
        if (t.startsWith("[")) {
            try {
                JSONArray array = new JSONArray(t);
                for (int i = 0; i < array.length(); i++) {
                    String s = array.optString(i).trim();
                    if (!s.isEmpty()) {
                        out.add(s);
                    }
                }
                return out;
            } catch (Exception ignored) {
                // read as a plain list below
            }
        }
        for (String s : t.split("[,;]")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }
}
