/*
 * Keeps AdStatusManager and InstalledAppCache in step with two package broadcast actions. For the
 * first action it looks up a stored record, deletes it, reports an installed event with error
 * count and quality, cancels the task and notifies the manager's callbacks with status 7. With no
 * record, it notifies under the URI key instead. The second action only removes the entry from
 * InstalledAppCache. register and unregister do nothing until markRegistered has been called.
 */
package com.norvabex.sspsdk.ad.cache;

import app.strings.StringLookup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.norvabex.sspsdk.report.AdEventReporter;
import com.norvabex.sspsdk.constant.EventType;
import com.norvabex.sspsdk.constant.ParamKey;
import com.norvabex.sspsdk.download.AdRecordDao;
import com.norvabex.sspsdk.download.PlayStatistics;
import com.norvabex.sspsdk.device.InstalledAppCache;
import com.norvabex.sspsdk.log.AppContext;
import com.norvabex.sspsdk.log.Logger2;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

// 应用包变化广播接收器。
// 第一类广播：清理对应下载记录并上报、通知回调，再加入 InstalledAppCache；
// 第二类广播：从 InstalledAppCache 中移除。
public class PackageChangeReceiver extends BroadcastReceiver {

    /**
     * Gate for register and unregister; set by markRegistered and never cleared in this class.
     */
    private final AtomicBoolean registered = new AtomicBoolean(false);

    private PackageChangeListener listener;

    public void setListener(PackageChangeListener listener) {
        this.listener = listener;
    }

    /** 标记 PackageChangeReceiver 已创建，后续 register() 调用才有效 */
    public void markRegistered() {
        this.registered.set(true);
    }

    /**
     * Registers on the application context for both actions plus a data scheme; registration
     * errors are logged, not thrown.
     */
    public void register() {
        if (!registered.get()) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringLookup.lookup("", ""));
            filter.addAction(StringLookup.lookup("", ""));
            filter.addDataScheme(StringLookup.lookup("", ""));
            AppContext.getContext().registerReceiver(this, filter);
        } catch (Exception ex) {
            Logger2.error(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""), ex);
        }
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered, and the catch logs that case.
     */
    public void unregister() {
        if (!registered.get()) {
            return;
        }
        try {
            AppContext.getContext().unregisterReceiver(this);
        } catch (Exception ex) {
            Logger2.error(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""), ex);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than the two expected ones returns here.
        String action = intent.getAction();
        if (!StringLookup.lookup("", "").equals(action)) {
            String otherAction = intent.getAction();
            if (!StringLookup.lookup("", "").equals(otherAction)) {
                return;
            }
        }

        Uri data = intent.getData();
        if (data != null) {
            if (this.listener != null) {
                // The URI's scheme-specific part is the key for the record lookup, the
                // notification fallback and InstalledAppCache.
                String packageName = data.getSchemeSpecificPart();

                String intentAction = intent.getAction();

                PackageChangeListener currentListener = this.listener;

                // The cast succeeds only for PackageListenerImpl, the type AdStatusManager
                // installs, and gives access to the manager through this$0.
                PackageListenerImpl listenerImpl = (PackageListenerImpl) currentListener;

                if (StringLookup.lookup("", "").equals(intentAction)) {

                    AdRecordDao store = listenerImpl.this$0.store;

                    PlayStatistics package_statis = store.queryByKey(packageName);

                    // Status 7 carries the key, so callbacks can tell which package changed.
                    AdStatus package_status = new AdStatus(7, 0);
                    package_status.setPackageName(packageName);
                    if (package_statis != null) {

                        String cacheKey = package_statis.getCacheKey();
                        // Records with quality 0 or 5 are cleared only when StatusChecker allows
                        // it. Otherwise the broadcast is dropped entirely, including the
                        // InstalledAppCache update below.
                        if (package_statis.getQuality() == 0 || package_statis.getQuality() == 5) {
                            if (!StatusChecker.isValid()) {
                                return;
                            }
                        }
                        AdRecordDao recordStore = listenerImpl.this$0.store;

                        // The stored record is deleted before the report, and the task is
                        // cancelled before callbacks are notified.
                        recordStore.delete(cacheKey);


                        HashMap detect_time = new HashMap();

                        ParamKey errorKey = ParamKey.ERROR_COUNT;
                        int errorCount = package_statis.getErrorCount();

                        detect_time.put(errorKey, errorCount);

                        ParamKey qualityKey = ParamKey.QUALITY;
                        int quality = package_statis.getQuality();
                        detect_time.put(qualityKey, quality);

                        // The report carries the record's error count and quality, keyed by
                        // ParamKey.
                        AdEventReporter.getInstance().report(cacheKey,
                                package_statis.getContentType(),
                                EventType.INSTALLED,
                                detect_time);
                        AdStatusManager.removeTask(listenerImpl.this$0, cacheKey);
                        listenerImpl.this$0.notifyListeners(cacheKey, package_status);

                    } else {
                        // Without a record there is no cache key, so callbacks registered under
                        // the URI key are notified instead.
                        listenerImpl.this$0.notifyListeners(packageName, package_status);
                    }

                    // Reached for the first action whenever the early return is not taken, with or
                    // without a record.
                    InstalledAppCache.getInstance().addApp(packageName);

                } else if (StringLookup.lookup("", "").equals(intentAction)) {
                    InstalledAppCache.getInstance().removeApp(packageName);
                }
            }
        }
    }

    public interface PackageChangeListener {
    }
}
