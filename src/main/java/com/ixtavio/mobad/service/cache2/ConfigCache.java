/*
 * Caches per-ad remote pass/fail verdicts in memory with an expiry, and decides whether an ad may
 * go ahead. init must succeed once to store the context and a request builder; until then
 * fetchRemote does nothing. requestIfNeeded reads the LRU cache and, on a miss or an expired
 * entry, schedules fetchRemote on a thread pool, whose response handler writes verdicts through
 * storeResult. putResult writes verdicts directly. Only an unexpired failing verdict blocks an ad.
 */
package com.ixtavio.mobad.service.cache2;

import app.strings.StringLookup;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LruCache;

import com.heytap.nearx.a.a.b;
import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.mobad.b.message.AdInfo3;
import com.ixtavio.mobad.b.message.SizeConfig;
import com.ixtavio.mobad.service.request.HttpClient;
import com.ixtavio.mobad.service.request.RequestFactory;

import java.io.IOException;

import okio.BufferedSource;

/**
 * 远程校验结果缓存
 */
public class ConfigCache {

    /**
     * expiryTime is an absolute SystemClock.elapsedRealtime() time in milliseconds, so wall-clock
     * changes do not shift it.
     */
    private static class CacheEntry {
        private final boolean success;
        private final long expiryTime;

        public CacheEntry(boolean success, long expiryTime) {
            this.success = success;
            this.expiryTime = expiryTime;
        }
    }

    /**
     * Holds at most 100 ad ids; adding a 101st evicts the least recently used one.
     */
    private LruCache<String, CacheEntry> cache = new LruCache<>(100);
    private Context context;
    private AdInfo3.Builder requestBuilder;

    /**
     * 缓存缺失或已过期时重新拉取
     */
    private void refreshIfExpired(final String adId, final CacheEntry entry) {
        if (entry == null || isExpired(entry)) {
            fetchRemote(adId);
        }
    }

    /**
     * 检查Expiry
     */
    private boolean isExpired(final CacheEntry entry) {
        // An entry counts as expired from exactly its expiryTime onward, and a null entry always
        // counts as expired.
        return entry == null || SystemClock.elapsedRealtime() >= entry.expiryTime;
    }

    /**
     * 远程拉取参数
     */
    private void fetchRemote(final String adId) {

        // Without a successful init there is no builder, so nothing is fetched, yet
        // requestIfNeeded still returns true for a miss.
        if (requestBuilder == null) {
            return;
        }

        if (TextUtils.isEmpty(StringLookup.lookup("", ""))) {
            // 请求地址为空时不请求
            return;
        }

        // The network call runs off the caller's thread, so the verdict reaches the cache later
        // and the call that triggered it never sees it.
        ThreadPoolManager.executeCpuSafely(new Runnable() {
            @Override
            public void run() {
                b request = requestBuilder
                        .timing(RequestFactory.buildDeviceInfo())
                        .material(RequestFactory.buildReportRequest(context))
                        .image(RequestFactory.buildUserInfo())
                        .video(RequestFactory.buildPackageInfo(context))
                        .label(adId)
                        .b();
                HttpClient.Result2<SizeConfig> result = HttpClient.doRequest(context,
                        StringLookup.lookup("", ""),
                        request.b(), new HttpClient.ResponseParser<SizeConfig>() {
                            @Override
                            public SizeConfig parse(BufferedSource source) throws IOException {
                                return SizeConfig.ADAPTER.a(source);
                            }
                        });
                LogUtil.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + result.code + StringLookup.lookup("", "") + result.body);
                // Non-200 or unparsed responses leave the cache untouched, so the next
                // requestIfNeeded call for that id fetches again.
                if (result.code != 200 || result.body == null) {
                    return;
                }
                // width carries the verdict code and height the lifetime in milliseconds; codes
                // other than 0 and 1035 store nothing.
                if (result.body.width == 0) {
                    // 返回码0，记为通过
                    storeResult(adId, true, result.body.height);
                } else if (result.body.width == 1035) {
                    // 返回码1035，记为不通过
                    storeResult(adId, false, result.body.height);
                }
            }
        });
    }

    /**
     * 缓存结果
     */
    private void storeResult(String adId, boolean success, int ttl) {
        LogUtil.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + adId + StringLookup.lookup("", "") + success + StringLookup.lookup("", "") + ttl);
        // Example: ttl 30000 stored when elapsedRealtime is 5000 gives expiryTime 35000. A later
        // put for the same id replaces the earlier entry.
        cache.put(adId, new CacheEntry(success, SystemClock.elapsedRealtime() + ttl));
    }

    /**
     * 初始化，只需要第一次能获取到context
     */
    public synchronized void init(Context context, String networkId, String version, int minSdk, int maxSdk) {

        if (context == null || TextUtils.isEmpty(networkId)) {
            return;
        }

        // Only the first valid call takes effect; later calls are ignored, even with other
        // arguments.
        if (this.context != null) {
            return;
        }

        this.context = context;
        this.requestBuilder = new AdInfo3.Builder()
                .packageName(networkId)
                .version(version)
                .minSdk(minSdk)
                .maxSdk(maxSdk)
                .description(context.getPackageName());
    }

    /**
     * 直接写入结果
     */
    public void putResult(String adId, boolean success, int ttl) {
        storeResult(adId, success, ttl);
    }

    /**
     * 有通过的缓存时返回true并在过期时刷新，<br/>
     * 无缓存或缓存已过期时远程拉取并返回true，<br/>
     * 未过期的不通过结果返回false
     */
    public boolean requestIfNeeded(String adId) {

        if (TextUtils.isEmpty(adId)) {
            return false;
        }

        CacheEntry entry = cache.get(adId);

        // A miss lets the ad go ahead while the verdict is fetched.
        if (entry == null) {
            fetchRemote(adId);
            return true;
        }

        // A passing entry returns true even when expired; the refresh only updates the cache for
        // later calls.
        if (entry.success) {
            refreshIfExpired(adId, entry);
            return true;
        } else if (isExpired(entry)) {
            fetchRemote(adId);
            return true;
        } else {
            return false;
        }
    }
}
