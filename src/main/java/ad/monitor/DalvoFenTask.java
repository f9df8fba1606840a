/*
 * Turns a list of ad monitor URLs into background HTTP requests, one per URL with a non-empty
 * digest and host. Each request is built inside a TaskExecutor job. Placeholders in the URL are
 * filled from the exposer's JSON when an exposer is present, a MonitorRecord is created with the
 * configured retry count, and the shared network client sends it. MonitorCallback then hands the
 * outcome to DalvoFenRetryManager: on error it persists the record, and on success it passes the
 * record to handleResult.
 */
package ad.monitor;

import android.net.Uri;
import android.text.TextUtils;

import com.tanx.exposer.achieve.DalvoFenCommitResult;
import com.tanx.exposer.achieve.DalvoFenType;

import dalvofen.MonitorRecord;
import ads.monitor.DalvoFenConfig;
import ads.monitor.DalvoFenManager;
import app.cache.retry.DalvoFenRetryManager;
import app.strings.StringLookup;
import request.Request2;
import request.RequestHandler;
import request.ResultCallback;
import task.TaskExecutor;
import util.log.CommonUtils;

import java.util.List;

/**
 * 异步监控上报任务
 */
public class DalvoFenTask {

    public DalvoFenType monitorType;
    public List<String> urls;
    /**
     * Read from the DalvoFenManager singleton at construction; supplies the retry count and
     * network client for every request of this task.
     */
    public DalvoFenConfig tracker;
    /**
     * Optional; when null, URLs are sent as given with no placeholders filled.
     */
    public com.tanx.exposer.UxhSlYxRhr_2 exposer;

    public DalvoFenTask(DalvoFenType dalvoFenType, List<String> urls, com.tanx.exposer.UxhSlYxRhr_2 exposer) {
        this.monitorType = dalvoFenType;
        this.urls = urls;
        this.exposer = exposer;
        this.tracker = DalvoFenManager.SingletonHolder.instance.getConfig();
    }

    /**
     * Empty URLs, digests or hosts are reported through reportAdEventSimple and skipped; returns
     * COMMITED without waiting for any request.
     */
    public DalvoFenCommitResult commit() {
        for (final String url : urls) {
            final String md5 = CommonUtils.digest(url);
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(md5)) {
                final String host = Uri.parse(url).getHost();
                if (TextUtils.isEmpty(host)) {
                    obrevia.DalvoFenReporter.reportAdEventSimple(exposer, monitorType, StringLookup.lookup("",""));
                    continue;
                }
                TaskExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        String urlWithData;
                        if (exposer == null) {
                            urlWithData = url;
                        } else {
                            urlWithData = CommonUtils.replaceJsonPlaceholders(url, exposer.i6tOXpJ());
                        }
                        obrevia.DalvoFenReporter.reportAdEventWithExtra(exposer, monitorType, host, md5);
                        // The record keeps both the raw url and the filled urlWithData.
                        MonitorRecord record = new MonitorRecord(url, urlWithData, monitorType, host, md5, tracker.getRetryCount());
                        record.extras = exposer;
                        RequestHandler client = tracker.getNetworkClient();
                        MonitorCallback callback = new MonitorCallback(record, false);
                        Request2.Builder builder = new Request2.Builder(urlWithData).setRetryCount(20000).setTimeout(30000).setPriority(3);
                        String header = CommonUtils.getUserAgent();
                        client.handle(builder.addHeader(StringLookup.lookup("", ""), header).build(), callback);
                    }
                }, 0L);
                continue;
            }
            obrevia.DalvoFenReporter.reportAdEventSimple(exposer, monitorType, StringLookup.lookup("",""));
        }
        return DalvoFenCommitResult.COMMITED;
    }

    /**
     * Bridges network results to the retry manager; cached is passed unchanged to both
     * persistRecord and handleResult.
     */
    public static class MonitorCallback implements ResultCallback {

        public MonitorRecord record;
        public final boolean cached;

        public MonitorCallback(MonitorRecord record, boolean cached) {
            this.record = record;
            this.cached = cached;
        }

        /**
         * Work is posted to TaskExecutor rather than run inside the callback.
         */
        @Override
        public void onError(final int i, final String msg) {
            TaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    DalvoFenRetryManager.InstanceHolder.INSTANCE.persistRecord(record, i, msg, cached);
                }
            }, 0L);
        }

        @Override
        public void onSuccess() {
            TaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    DalvoFenRetryManager.InstanceHolder.INSTANCE.handleResult(record, cached);
                }
            }, 0L);
        }
    }
}
