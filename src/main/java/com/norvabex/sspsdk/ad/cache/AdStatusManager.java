/*
 * Lazily created singleton that tracks ad download state per cache key and pushes status changes
 * to registered callbacks. Callers register with queryStatus, which answers from a live
 * DownloadTask in tasksByKey or else from the AdRecordDao record. startDownload creates or toggles
 * a task, and that task's DownloadCallbackAdapter feeds progress back through notifyListeners.
 * Construction schedules PendingChecker on the compute pool, and the first startDownload wires a
 * PackageChangeReceiver so package broadcasts can clear records, cancel tasks and notify the same
 * callbacks. listenersByKey is guarded by lock, while tasksByKey is a ConcurrentHashMap read
 * without it.
 */
package com.norvabex.sspsdk.ad.cache;

import app.strings.StringLookup;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.core.ToastUtils;
import com.norvabex.sspsdk.download.AdRecordDao;
import com.norvabex.sspsdk.core.download.DownloadTask;
import com.norvabex.sspsdk.download.PlayStatistics;
import com.norvabex.sspsdk.download.ProgressCalculator;
import com.norvabex.sspsdk.log.AppContext;
import com.norvabex.sspsdk.threadpool.ThreadManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdStatusManager {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile AdStatusManager instance;

    /**
     * Keyed by cache key. Callbacks are held weakly so a registered view can still be collected,
     * and cleared references are pruned in notifyListeners. This is a plain HashMap, so every
     * access goes through lock.
     */
    private final Map<String, List<WeakReference<StatusCallback>>> listenersByKey = new HashMap<>();
    /**
     * Zero-length array used only as a private monitor for listenersByKey.
     */
    private final int[] lock = {};

    /**
     * Holds one live DownloadTask per cache key; startDownload adds entries and removeTask drops
     * them.
     */
    private final Map<String, DownloadTask> tasksByKey
            = new ConcurrentHashMap<>();

    /**
     * Package-private so PendingChecker and the package-change path can read and delete records.
     */
    final AdRecordDao store;
    /**
     * Stays null until the first startDownload call creates it.
     */
    PackageChangeReceiver receiver;

    /**
     * Handed to the receiver, which casts it back to PackageListenerImpl to reach this manager.
     */
    private final PackageChangeReceiver.PackageChangeListener receiverListener = new PackageListenerImpl(this);

    /**
     * store must be assigned before init runs, because init hands this to PendingChecker, which
     * reads store on a pool thread.
     */
    private AdStatusManager() {
        store = AdRecordDao.getInstance(AppContext.getContext());
        init();
    }

    /**
     * The unsynchronized first read keeps the common path lock-free. The second check inside the
     * class lock stops two threads that both saw null from building two instances.
     */
    public static AdStatusManager getInstance() {
        if (instance == null) {
            synchronized (AdStatusManager.class) {
                if (instance == null) {
                    instance = new AdStatusManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a code without starting anything. It gives 6 for an invalid key or when
     * ProgressCalculator refuses, and 1 when it accepts. It gives 7 when isAppInstalled is true
     * for the token, after first notifying listeners with progress 100. Quality is set to 9 on the
     * statistic before the check so ProgressCalculator sees it.
     */
    public int requestLoad(@NonNull PlayStatistics statistic) {
        statistic.getUrl();

        final String key = statistic.getCacheKey();

        if (WebViewUtils.isInvalid(key)) {
            return 6;
        }

        if (WebViewUtils.isAppInstalled(statistic.getToken())) {
            AdStatus status = new AdStatus(7, 100f);
            notifyListeners(statistic.getCacheKey(), status);
            return 7;
        }

        int quality = 9;
        statistic.setQuality(quality);

        boolean canLoad = ProgressCalculator.tryStart(
                statistic.getSeekCount(), statistic.getStallCount(), statistic);
        return canLoad ? 1 : 6;
    }

    /**
     * @return 是否成功发起处理
     */
    public boolean startDownload(@NonNull PlayStatistics statistic) {
        // Register listeners lazily on first download request
        if (receiver == null) {
            // The listener is set and markRegistered is called here because register() returns
            // early until markRegistered has run. A NetRequest bound to this manager is also added
            // as a foreground listener.
            receiver = new PackageChangeReceiver();
            PackageChangeReceiver.PackageChangeListener l =
                    (PackageChangeReceiver.PackageChangeListener) receiverListener;
            receiver.setListener(l);
            receiver.markRegistered();
            NetRequest request = new NetRequest(this);
            AppContext.addForegroundListener(request);
        }

        final String cacheKey = statistic.getCacheKey();
        // An existing task is toggled: state 1 pauses it and any other state restarts it, each
        // after a toast. Without a task, a new one is built.
        DownloadTask existedTask = this.tasksByKey.get(cacheKey);
        if (existedTask != null) {
            int state = existedTask.getState();
            if (state == 1) {
                ToastUtils.show(AppContext.getContext(),
                        StringLookup.lookup("", ""), 1);

                existedTask.pause();
            } else {
                ToastUtils.show(AppContext.getContext(),
                        StringLookup.lookup("", ""), 1);

                existedTask.start();
            }
            existedTask.getState();
        } else {
            // Each new task gets its own adapter, which reports progress and outcome back into
            // notifyListeners under the task's cache key.
            DownloadCallbackAdapter bridge = new DownloadCallbackAdapter(this);

            DownloadTask download = new DownloadTask(
                    AppContext.getContext(),
                    statistic,
                    bridge);

            // The task is stored before start so a repeat call for the same key finds it and
            // toggles it instead of creating a second task.
            tasksByKey.put(cacheKey, download);
            download.start();
        }

        // Always returns true; failures reach callers later as status 6 through the adapter.
        return true;
    }

    /**
     * Registers callback under the statistic's cache key and returns a status snapshot. An invalid
     * key gives (6, 0) and an installed app gives (7, 0), both without registering. Otherwise a
     * live task's state and progress win. Without a task, the stored record decides: missing,
     * quality 0 or 5, or 3 or more errors gives (0, 0); play state 5 gives (5, 100); anything else
     * gives (2, stored progress). Example: quality 9, 1 error, play state 2 and progress 40
     * returns (2, 40).
     */
    public AdStatus queryStatus(@NonNull PlayStatistics statistic, StatusCallback callback) {
        if (statistic == null) {
            return null;
        }

        AdStatus status;
        String cacheKey = statistic.getCacheKey();

        if (WebViewUtils.isInvalid(cacheKey)) {
            status = new AdStatus(6, 0);
            return status;
        }

        if (WebViewUtils.isAppInstalled(cacheKey)) {
            status = new AdStatus(
                    7, 0);
            return status;
        }

        // 注册状态回调
        synchronized (this.lock) {
            // Duplicates are not checked, so registering the same callback twice keeps two entries
            // and notifies it twice.
            List<WeakReference<StatusCallback>> callbacks = this.listenersByKey.get(cacheKey);
            if (callbacks == null) {
                List<WeakReference<StatusCallback>> list = new ArrayList<>();
                list.add(new WeakReference<>(callback));
                this.listenersByKey.put(cacheKey, list);
            } else {
                callbacks.add(new WeakReference<>(callback));
            }
        }

        DownloadTask download = this.tasksByKey.get(cacheKey);
        if (download != null) {
            int state = download.getState();
            float progress = download.getProgress();
            status = new AdStatus(state, progress);
            return status;
        }

        PlayStatistics roll = store.queryByKey(cacheKey);
        if (roll == null || roll.getQuality() == 0 || roll.getQuality() == 5) {
            status = new AdStatus(0, 0);
        } else {
            if (roll.getErrorCount() >= 3) {
                status = new AdStatus(0, 0);
            } else if (roll.getPlayState() == 5) {
                status = new AdStatus(5, 100f);
            } else {
                status = new AdStatus(2, roll.getProgress());
            }
        }
        return status;
    }

    /**
     * Removes the first weak entry whose referent is the same object as callback, compared by
     * identity. It stops after one match, so a callback registered twice keeps one entry.
     */
    public void removeListener(@NonNull PlayStatistics statistic, StatusCallback callback) {
        if (statistic == null) {
            return;
        }
        String cacheKey = statistic.getCacheKey();

        if (WebViewUtils.isInvalid(cacheKey)) {
            return;
        }
        synchronized (this.lock) {
            List<WeakReference<StatusCallback>> callbacks = this.listenersByKey.get(cacheKey);
            if (callbacks == null || callbacks.isEmpty()) {
                return;
            } else {
                Iterator<WeakReference<StatusCallback>> iterator = callbacks.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().get() == callback) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Static helper used by PendingChecker and the package receiver. It cancels any live task for
     * the key, then removes the map entry, and the removal runs even when no task exists.
     */
    static void removeTask(AdStatusManager manager, String cacheKey) {

        DownloadTask download = manager.tasksByKey.get(cacheKey);
        if (download != null) {
            DownloadTask terminator = download;
            terminator.cancel();
        }
        manager.tasksByKey.remove(cacheKey);
    }

    /**
     * Runs PendingChecker once on the compute pool, so the sweep of stored records happens off the
     * caller's thread.
     */
    private void init() {
        ThreadManager.getComputePool().execute(new PendingChecker(this));
    }

    /**
     * Calls every live callback for the key synchronously, on the calling thread and while holding
     * lock, and drops references whose referent was collected. Callers include the download
     * adapter, PendingChecker and the package receiver, so callbacks can run on any of their
     * threads.
     */
    void notifyListeners(String cacheKey, AdStatus status) {
        synchronized (this.lock) {
            List<WeakReference<StatusCallback>> callbacks = this.listenersByKey.get(cacheKey);
            if (callbacks == null || callbacks.isEmpty()) {
                this.listenersByKey.size();
            } else {
                Iterator<WeakReference<StatusCallback>> iterator = callbacks.iterator();
                while (iterator.hasNext()) {
                    WeakReference<StatusCallback> ref = iterator.next();
                    ref.hashCode();
                    StatusCallback l = ref.get();
                    if (l != null) {
                        l.onStatusChanged(status);
                    } else {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Implementations are held only weakly, so the caller must keep its own strong reference for
     * as long as it wants updates.
     */
    public interface StatusCallback {
        void onStatusChanged(AdStatus status);
    }
}
