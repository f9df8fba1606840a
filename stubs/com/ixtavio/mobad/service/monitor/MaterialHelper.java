// Stand-in for the MobAd SDK's tracking-url helper: collects the urls of one report and sends them through
// MonitorReporter, after the delay when one is set.
package com.ixtavio.mobad.service.monitor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MaterialHelper {
    private final List<String> urls = new ArrayList<>();
    private long delay;
    private long loadId;

    public MaterialHelper setUrls(List<String> urls) {
        this.urls.clear();
        if (urls != null) {
            this.urls.addAll(urls);
        }
        return this;
    }

    public MaterialHelper setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    public MaterialHelper setLoadId(long loadId) {
        this.loadId = loadId;
        return this;
    }

    /** The url as it is reported; no macro of this helper is known to the build, so it stays as given. */
    public String process(Context context, String url) {
        return url;
    }

    public void report(final Context context) {
        if (context == null || urls.isEmpty()) {
            return;
        }
        final List<String> processed = new ArrayList<>(urls.size());
        for (String url : urls) {
            processed.add(process(context, url));
        }
        if (delay > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> MonitorReporter.reportUrls(context, processed), delay);
        } else {
            MonitorReporter.reportUrls(context, processed);
        }
    }
}
