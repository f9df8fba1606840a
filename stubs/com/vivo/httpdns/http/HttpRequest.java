// Stand-in for the vivo HTTP DNS request: the host asked for, the address family, the servers to ask in turn,
// the query, and which sources (2 local DNS, 4 HTTP DNS, 8 kept ips) it may use and has tried.
package com.vivo.httpdns.http;

import com.vivo.httpdns.core.NetType;
import com.vivo.httpdns.net.DomainUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpRequest {
    private final String host;
    private final NetType netType;
    private volatile boolean responded;
    private final List<String> servers = new ArrayList<>();
    private int serverIndex;
    private final Map<String, String> params = new LinkedHashMap<>();
    protected int flags;
    private int tried;
    private boolean fallback;
    protected String[] excludedIps = new String[0];
    protected int retries = 1;

    public HttpRequest(String host, NetType netType) {
        this.host = host;
        this.netType = netType;
    }

    public String getHost() {
        return host;
    }

    public String getHostname() {
        return host;
    }

    public String getDomain() {
        return host;
    }

    public NetType getNetType() {
        return netType;
    }

    public String getCacheKey() {
        return DomainUtils.buildRequestString(host, netType);
    }

    /** Called by a parser once the server's answer is in hand. */
    public void onResponse() {
        responded = true;
    }

    public boolean hasResponse() {
        return responded;
    }

    public void setServers(List<String> list) {
        servers.clear();
        servers.addAll(list);
        serverIndex = 0;
    }

    public String currentServer() {
        return serverIndex < servers.size() ? servers.get(serverIndex) : null;
    }

    /** Moves to the next server; false when none is left. */
    public boolean hasMoreServers() {
        if (serverIndex + 1 >= servers.size()) {
            return false;
        }
        serverIndex++;
        return true;
    }

    public String describe() {
        return host + " @" + currentServer();
    }

    public String getLogInfo() {
        return describe() + " flags=" + flags + " tried=" + tried;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void addParams(Map<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
    }

    public Map<String, String> getParams() {
        return params;
    }

    /** A host outside the white list may only use the local resolver. */
    public void setFallback(boolean fallback) {
        this.fallback = fallback;
    }

    public boolean isFlagCheckEnabled() {
        return flags != 0 || fallback;
    }

    public int getSourceMask() {
        return fallback ? flags & 2 : flags;
    }

    public boolean hasFlag(int flag) {
        return (getSourceMask() & flag) != 0;
    }

    public void markFlag(int flag) {
        tried |= flag;
    }

    /** Counts the sources that gave the cached answer as tried. */
    public void applyFlags(int sourceFlags) {
        tried |= sourceFlags;
    }

    public int getAttemptCount() {
        return Integer.bitCount(tried);
    }

    public boolean hasAttemptsLeft() {
        return !isFlagCheckEnabled() || (getSourceMask() & ~tried) != 0;
    }

    public String[] getExcludedIps() {
        return excludedIps;
    }

    /** 0 a lookup, 1 a settings fetch. */
    public int getRequestType() {
        return 0;
    }

    public boolean needsExtraParam() {
        return false;
    }

    public boolean canRetry() {
        return retries > 0;
    }
}
