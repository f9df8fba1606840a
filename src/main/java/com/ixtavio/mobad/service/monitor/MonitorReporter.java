/*
 * Reports lists of monitoring URLs in the background and offers a URL rewriting hook through a
 * MaterialHelper. The two public report methods drop calls with a null context or a null or empty
 * list, then hand the list to reportAsync, which submits one task to the shared thread pool. That
 * task walks the URLs in order and passes each, with the optional event, to one MonitorProvider
 * created lazily on first use and shared by every later report.
 */
package com.ixtavio.mobad.service.monitor;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.biz.monitor.MonitorEvent;

import java.util.List;

/**
 * 监测助手
 */
public class MonitorReporter {

    /**
     * Built lazily by getCache; volatile so the double-checked creation publishes a fully
     * constructed provider to the pool threads that read it.
     */
    private static volatile com.ixtavio.mobad.provider.monitor.MonitorProvider cache = null;

    /**
     * 创建Helper<br>
     *
     * @return helper
     */
    public static final MaterialHelper createHelper() {
        return new MaterialHelper();
    }

    /**
     * 处理url<br>
     *
     * @param ctx    上下文
     * @param helper 处理辅助类
     * @return 处理完成后的url
     */
    public static final String processUrl(Context ctx, String url, MaterialHelper helper) {
        // Any missing input returns the url unchanged instead of failing, so callers can always
        // use the returned value.
        if (ctx == null || TextUtils.isEmpty(url) || helper == null) {
            return url;
        }
        return helper.process(ctx, url);
    }

    /**
     * 上报监测地址<br>
     *
     * @param ctx  上下文
     * @param urls 监测地址列表
     */
    public static final void reportUrls(Context ctx, List<String> urls) {
        if (ctx == null) {
            return;
        }
        if (urls == null || urls.size() <= 0) {
            return;
        }
        // A null event means each URL is reported with no event attached.
        reportAsync(ctx, urls, null);
    }

    public static final void reportUrlsWithEvent(Context ctx, List<String> urls, MonitorEvent monitorEvent) {
        if (ctx == null) {
            return;
        }
        if (urls == null || urls.size() <= 0) {
            return;
        }
        reportAsync(ctx, urls, monitorEvent);
    }

    private static com.ixtavio.mobad.provider.monitor.MonitorProvider getCache(Context ctx) {
        if (cache == null) {
            synchronized (MonitorReporter.class) {
                if (cache == null) {
                    // Uses the application context so the shared provider does not keep the
                    // caller's context; only the first caller's context is ever used.
                    cache = new com.ixtavio.mobad.provider.monitor.MonitorProvider(ctx.getApplicationContext());
                }
            }
        }
        return cache;
    }

    private static final void reportAsync(final Context ctx, final List<String> urls, final MonitorEvent monitorEvent) {
        // The caller returns at once; the list is read later on a pool thread, so changing it
        // after this call can race with the loop.
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {

            @Override
            public void run() {
                for (String url : urls) {
                    // Each URL gets its own try, so a failure on one is logged and the remaining
                    // URLs are still reported.
                    try {
                        getCache(ctx).report(url, monitorEvent);
                    } catch (Exception ex) {
                        Logger2.debug("", StringLookup.lookup("", ""));
                    }
                }
            }
        });
    }
}
