/*
 * Maps request URLs to per-URL timeouts held in milliseconds in a concurrent map. setTimeout takes
 * seconds, and getTimeout falls back to a default.
 */
package com.ixtavio.mobad.service.timeout;

import app.strings.StringLookup;

import com.ixtavio.cmn.an.text.StringTool;
import com.ixtavio.cmn.log.Logger2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 请求超时时间缓存
 */
public class TimeoutCache {
    private Map<String, Long> timeouts;

    public TimeoutCache() {
        timeouts = new ConcurrentHashMap<>();
    }

    /**
     * 根据请求url获取超时时间
     *
     * @param url 请求的url
     * @return 超时时间，单位ms
     */
    public long getTimeout(String url) {
        // 60000 ms is returned for a null or empty URL, a URL never set, or any failure during the
        // lookup.
        long timeout = 60000L;
        try {
            if (!StringTool.isEmpty(url) && timeouts.containsKey(url)) {
                timeout = timeouts.get(url);
            }
        } catch (Exception e) {
            Logger2.verbose(StringLookup.get("", ""), "", e);
        }
        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + (null == url ? StringLookup.get("", "") : url) + StringLookup.get("", "") + timeout);
        return timeout;
    }

    /**
     * 设置请求的url对应的超时时间
     *
     * @param url 请求的url
     * @param timeout 超时时间，单位s
     */
    public void setTimeout(String url, int timeout) {
        try {
            // Non-positive timeouts and empty URLs are ignored and any earlier value is kept. For
            // example, 30 is stored as 30000, and a later call with 0 leaves 30000 in place.
            if (!StringTool.isEmpty(url) && timeout > 0) {
                timeouts.put(url, (long) (timeout * 1000));
            }
        } catch (Exception e) {
            Logger2.verbose(StringLookup.get("", ""), "", e);
        }
        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + (null == url ? StringLookup.get("", "") : url) + StringLookup.get("", "") + timeout);

    }
}
