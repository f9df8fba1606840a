/*
 * Sends ad monitor URLs like its parent, but skips repeats across all instances using two static
 * collections. recentUrls holds digests whose request succeeded, capped at 1,000. pendingRecords
 * maps digests to records still being sent or retried. commit checks recentUrls on the caller's
 * thread, then posts a job that checks it again and either sends a new request or resends a record
 * pulled from the retry manager's queue. CachedMonitorCallback passes outcomes to the retry
 * manager and updates both collections.
 */
package ad.monitor;

import android.net.Uri;
import android.text.TextUtils;

import com.tanx.exposer.achieve.DalvoFenCommitResult;
import com.tanx.exposer.achieve.DalvoFenType;

import dalvofen.MonitorRecord;
import app.cache.retry.DalvoFenRetryManager;
import app.strings.StringLookup;
import request.Request2;
import request.RequestHandler;
import task.TaskExecutor;
import util.log.CommonUtils;
import util.log.LogUtils;

import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 带重复判定的异步监控上报任务
 */
public class CachedDalvoFenTask extends DalvoFenTask {

    /**
     * Digests of successfully sent URLs, shared by every instance; each contains call scans up to
     * MAX_RECENT_COUNT items.
     */
    public static Queue<String> recentUrls = new ConcurrentLinkedQueue<>();
    /**
     * Records put under the URL digest when sent; the callback removes the payload key on success,
     * or on error once shouldRetry returns false.
     */
    public static Map<String, MonitorRecord> pendingRecords = new ConcurrentHashMap<>();
    /**
     * Cap on recentUrls: onSuccess polls the oldest item when the size reaches it, so 1,000 stored
     * plus one new still leaves 1,000.
     */
    private static final int MAX_RECENT_COUNT = 1_000;

    public CachedDalvoFenTask(DalvoFenType dalvoFenType, List<String> urls, com.tanx.exposer.UxhSlYxRhr_2 exposer) {
        super(dalvoFenType, urls, exposer);
    }

    /**
     * Returns COMMITED at once, before any request runs, so the result says nothing about
     * delivery.
     */
    @Override
    public DalvoFenCommitResult commit() {
        for (final String url : urls) {
            final String md5 = CommonUtils.digest(url);
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(md5)) {
                final String host = Uri.parse(url).getHost();
                if (TextUtils.isEmpty(host)) {
                    obrevia.DalvoFenReporter.reportAdEventSimple(exposer, monitorType, StringLookup.lookup("",""));
                    continue;
                }
                // A success can land between this check and the posted job, so the job repeats it.
                if (recentUrls.contains(md5)) {
                    String eventName = StringLookup.lookup("","");
                    if (exposer == null) {
                        LogUtils.logDebug(eventName, StringLookup.lookup("",""));
                        continue;
                    }
                    TaskExecutor.execute(eventName, CommonUtils.jsonToMap(exposer), true);
                    continue;
                }
                // Within commit, pendingRecords is read and written only inside this job, so a
                // repeated URL finds the first record and does not send a second request.
                TaskExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (recentUrls.contains(md5)) {
                            String eventName = StringLookup.lookup("","");
                            if (exposer == null) {
                                LogUtils.logDebug(eventName, StringLookup.lookup("",""));
                            } else {
                                TaskExecutor.execute(eventName, CommonUtils.jsonToMap(exposer), true);
                            }
                            return;
                        }
                        MonitorRecord pending = pendingRecords.get(md5);
                        if (pending == null) {
                            obrevia.DalvoFenReporter.reportAdEventWithExtra(exposer, monitorType, host, md5);
                            String urlWithData;
                            if (exposer == null) {
                                urlWithData = url;
                            } else {
                                urlWithData = CommonUtils.replaceJsonPlaceholders(url, exposer.i6tOXpJ());
                            }
                            MonitorRecord record = new MonitorRecord(url, urlWithData, monitorType, host, md5, tracker.getRetryCount());
                            record.extras = exposer;
                            RequestHandler client = tracker.getNetworkClient();
                            MonitorCallback callback = new CachedMonitorCallback(record, false);
                            Request2.Builder builder = new Request2.Builder(urlWithData).setRetryCount(20000).setTimeout(30000).setPriority(3);
                            String header = CommonUtils.getUserAgent();
                            client.handle(builder.addHeader(StringLookup.lookup("",""), header).build(), callback);
                            // Registered after handle is called; later commits for this digest
                            // take the else branch.
                            pendingRecords.put(md5, record);
                        } else {
                            // A record found here is either in flight or waiting to retry; only a
                            // waiting one is resent, and only by the caller whose remove succeeds.
                            DalvoFenRetryManager retryManager = DalvoFenRetryManager.InstanceHolder.INSTANCE;
                            // 若该记录仍在重试队列中，则取出并立即重新发送
                            if (retryManager.pendingQueue.contains(pending) && retryManager.pendingQueue.remove(pending)) {
                                retryManager.sendRequest(pending, false);
                            }
                            if (exposer != null) {
                                LogUtils.logMessages(StringLookup.lookup("",""), exposer.toString());
                            }
                        }
                    }
                }, 0L);
                continue;
            }
            // Reached when the URL or its digest is empty.
            obrevia.DalvoFenReporter.reportAdEventSimple(exposer, monitorType, StringLookup.lookup("",""));
        }
        return DalvoFenCommitResult.COMMITED;
    }

    public static class CachedMonitorCallback extends MonitorCallback {

        public CachedMonitorCallback(MonitorRecord record, boolean cached) {
            super(record, cached);
        }

        /**
         * While retries remain, the pending entry stays, so repeats in commit go to the resend
         * branch.
         */
        @Override
        public void onError(final int i, final String msg) {
            TaskExecutor.post(new Runnable() {
                @Override
                    public void run() {
                    DalvoFenRetryManager.InstanceHolder.INSTANCE.persistRecord(record, i, msg, cached);
                    if (!DalvoFenRetryManager.InstanceHolder.INSTANCE.shouldRetry(record)) {
                        pendingRecords.remove(record.payload);
                    }
                }
            }, 0L);
        }

        @Override
        public void onSuccess() {
            TaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    DalvoFenRetryManager.InstanceHolder.INSTANCE.handleResult(record, cached);
                    pendingRecords.remove(record.payload);
                    if (recentUrls.size() >= MAX_RECENT_COUNT) {
                        recentUrls.poll();
                    }
                    recentUrls.offer(record.payload);
                }
            }, 0L);
        }
    }
}
