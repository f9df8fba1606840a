/*
 * Returns a cached identifier from shared preferences. It replaces the identifier when it is
 * missing or older than the stored validity period, and only refreshes its timestamp when it is
 * older than the refresh interval. A replacement goes through ProviderRequester, which saves a new
 * random id with the current time and asks a content provider in the background for new intervals
 * that PrefStore keeps. The method is synchronized, so concurrent callers cannot each start their
 * own request.
 */
package com.vivo.ad.identity;

import app.strings.StringLookup;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 从shared preferences中获取id，如果有并且仍在有效期内，则返回；
 * 否则生成新的id并发起请求。
 */
public class CachedTokenProvider {

    public static synchronized String resolveToken(Context context,
                               SharedPreferences preferences) {
        PrefStore store = PrefStore.create(context, preferences);
        long now = System.currentTimeMillis();
        String id = store.getStoredId();
        long ts = store.getTimestamp();
        // Math.abs makes a stored timestamp later than now count as elapsed time too; with the
        // defaults, 9 hours elapsed (32400 s) exceeds the 28800 s validity and forces a new id.
        long elapsedSeconds = Math.abs(now - ts) / 1000;
        if (TextUtils.isEmpty(id) || elapsedSeconds > store.getValidity()) {
            id = ProviderRequester.startRequest(context, store, now);
            if (DebugLog.debug) {
                String msg = StringLookup.lookup("", "") + id +
                        StringLookup.lookup("", "") + ts +
                        StringLookup.lookup("", "") + store.getValidity();
                DebugLog.info(StringLookup.lookup("", ""), msg);
            }
        } else if (elapsedSeconds > store.getRefreshInterval()) {
            /*
             * 当前的值仍然有效，但已超过刷新间隔，
             * 此时以新的时间戳覆盖旧的即可
             */
            store.saveTimestamp(now);
            if (DebugLog.debug) {
                String msg = StringLookup.lookup("", "") + id +
                        StringLookup.lookup("", "") + ts +
                        StringLookup.lookup("", "") + store.getRefreshInterval();
                DebugLog.info(StringLookup.lookup("", ""), msg);
            }
        } else {
            if (DebugLog.debug) {
                String msg = StringLookup.lookup("", "") + id +
                        StringLookup.lookup("", "") + ts +
                        StringLookup.lookup("", "") + store.getRefreshInterval();
                DebugLog.info(StringLookup.lookup("", ""), msg);
            }
        }
        // A new id is returned at once, before the background provider query has finished.
        return id;
    }
}
