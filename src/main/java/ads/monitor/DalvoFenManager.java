/*
 * Single entry point that ad code calls to set up and send ad event reports. init must run first:
 * it stores the application context, the config and a fresh MonitorStore, wires the config's
 * listener into CallbackRelay, hands retry settings to the shared DalvoFenRetryManager and
 * schedules its load and register tasks. The report methods then validate URLs, log or forward the
 * event data, and commit a task whose result they return. setStoreListener only works after init,
 * because it attaches to the store that init creates.
 */
package ads.monitor;

import android.content.Context;

import com.tanx.exposer.DalvoFenInitResult;
import com.tanx.exposer.UxhSlYxRhr_2;
import com.tanx.exposer.achieve.DalvoFenCommitResult;
import com.tanx.exposer.achieve.DalvoFenType;

import ad.monitor.DalvoFenTask;
import ad.monitor.CachedDalvoFenTask;
import app.cache.retry.PendingLoadTask;
import app.cache.retry.DalvoFenRetryManager;
import app.cache.retry.RegisterTask;
import app.strings.StringLookup;
import task.TaskExecutor;
import observer.StoreListener;
import relay.CallbackRelay;
import obrevia.DalvoFenReporter;
import store.MonitorStore;
import util.log.CommonUtils;
import util.log.LogUtils;

import java.util.List;

/**
 * 外部调用统一接口
 *
 */
public final class DalvoFenManager {
    /**
     * Eagerly created on first access of the holder; the private constructor makes this the only
     * instance.
     */
    public static class SingletonHolder {
        public static volatile DalvoFenManager instance = new DalvoFenManager();
    }

    /**
     * Null until init succeeds.
     */
    private DalvoFenConfig config;
    private MonitorStore store;

    private Context context;

    private DalvoFenManager() {
    }

    public Context getContext() {
        return context;
    }

    /**
     * 初始化广告上报配置
     *
     * @param context 上下文
     * @param config  配置对象
     * @return 成功 or 失败
     */
    public DalvoFenInitResult init(Context context, DalvoFenConfig config) {
        // A null config is rejected before any state changes, so the state from a previous
        // successful init stays in effect.
        if (config == null) {
            String tag = StringLookup.decode("", "");
            try {
                LogUtils.logDebug(tag, StringLookup.decode("", ""));
                return DalvoFenInitResult.PARAMS_ERROR;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.logDebug(StringLookup.decode("", ""), e.getMessage());
                return DalvoFenInitResult.INTERNAL_ERROR;
            }
        }

        try {
            // Keeping the application context avoids holding a passed Activity. A null context
            // throws here and is caught below, giving INTERNAL_ERROR before the config or store
            // are replaced.
            this.context = context.getApplicationContext();
            this.config = config;
            // Each init makes a new store, so a listener set earlier with setStoreListener stays
            // on the old store and must be set again.
            this.store = new MonitorStore();

            CallbackRelay.SingletonHolder.instance.next = config.getListener();

            DalvoFenRetryManager retryManager = DalvoFenRetryManager.InstanceHolder.INSTANCE;
            retryManager.context = context;
            retryManager.store = this;
            // config was assigned just above and checked non-null, so this always copies the
            // configured retry count, which defaults to 5.
            if (getConfig() != null) {
                retryManager.retryLimit = getConfig().getRetryCount();
            }

            // Pending work loads at once; registration is delayed 10000 ms, ten seconds after
            // init.
            TaskExecutor.post(new PendingLoadTask(retryManager), 0L);
            TaskExecutor.post(new RegisterTask(retryManager), 10000L);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logDebug(StringLookup.decode("", ""), e.getMessage());
            return DalvoFenInitResult.INTERNAL_ERROR;
        }

        return DalvoFenInitResult.SUCCESS;
    }

    public MonitorStore getStore() {
        return store;
    }

    public DalvoFenConfig getConfig() {
        return config;
    }

    /**
     * 上报点击事件
     */
    public DalvoFenCommitResult reportClick(List<String> urls, UxhSlYxRhr_2 names) {
        // type is fixed to CLICK here, so the branch below always builds a plain DalvoFenTask
        // rather than the cached task used for exposes.
        DalvoFenType type = DalvoFenType.CLICK;
        try {
            if (LogUtils.debugEnabled && names != null) {
                LogUtils.logDebug(StringLookup.decode("", ""), names.toString());
            }
            // A null or empty URL list is reported as a failed event and returns PARAMS_ERROR
            // without committing anything.
            if (urls == null || urls.isEmpty()) {
                DalvoFenReporter.reportAdEvent(names, type, StringLookup.decode("", ""));
                return DalvoFenCommitResult.PARAMS_ERROR;
            }
            String tag = StringLookup.decode("", "");
            if (names == null) {
                LogUtils.logDebug(tag, StringLookup.decode("", ""));
            } else {
                // Event data is passed on as a map; with null names it is only logged, and the
                // commit still goes ahead.
                TaskExecutor.execute(tag, CommonUtils.jsonToMap(names), true);
            }

            if ((type == DalvoFenType.EXPOSE)) {

                CachedDalvoFenTask task = new CachedDalvoFenTask(type, urls, names);

                return task.commit();

            } else {
                DalvoFenTask task = new DalvoFenTask(type, urls, names);

                return task.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            DalvoFenReporter.reportAdEvent(names, type, e.getMessage());
            return DalvoFenCommitResult.INTERNAL_ERROR;
        }
    }


    /**
     * 上报曝光事件
     */
    public DalvoFenCommitResult reportExpose(List<String> urls, UxhSlYxRhr_2 names) {
        DalvoFenType type = DalvoFenType.EXPOSE;
        try {
            if (LogUtils.debugEnabled && names != null) {
                LogUtils.logDebug(StringLookup.decode("", ""), names.toString());
            }
            if (urls == null || urls.isEmpty()) {
                DalvoFenReporter.reportAdEvent(names, type, StringLookup.decode("", ""));
                return DalvoFenCommitResult.PARAMS_ERROR;
            }
            String message = type == DalvoFenType.CLICK ? StringLookup.decode("", "") : StringLookup.decode("", "");

            if (names == null) {
                LogUtils.logDebug(message, StringLookup.decode("", ""));
            } else {
                TaskExecutor.execute(message, CommonUtils.jsonToMap(names), true);
            }
            // Exposes go through CachedDalvoFenTask, unlike clicks.
            CachedDalvoFenTask task = new CachedDalvoFenTask(type, urls, names);

            return task.commit();

        } catch (Exception e) {
            e.printStackTrace();
            DalvoFenReporter.reportAdEvent(names, type, e.getMessage());
            return DalvoFenCommitResult.INTERNAL_ERROR;
        }
    }

    public void setStoreListener(StoreListener listener) {

        // Before init the store is null and the listener is silently dropped.
        if (this.store != null) {
            this.store.listener = listener;
        }
    }

}
