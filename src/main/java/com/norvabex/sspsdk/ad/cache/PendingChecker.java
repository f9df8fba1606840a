/*
 * Sweeps every stored record once after AdStatusManager is built and clears those whose token
 * isAppInstalled reports installed. For each one it deletes the record, reports an installed event
 * with error count and quality, cancels any live task and notifies callbacks with (7, 100).
 * Records with quality 0 or 5 are cleared only when StatusChecker allows it.
 */
package com.norvabex.sspsdk.ad.cache;

import com.norvabex.sspsdk.report.AdEventReporter;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.EventType;
import com.norvabex.sspsdk.constant.ParamKey;
import com.norvabex.sspsdk.download.AdRecordDao;
import com.norvabex.sspsdk.download.PlayStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class PendingChecker implements Runnable {
    final AdStatusManager manager;

    PendingChecker(AdStatusManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AdRecordDao instance = this.manager.store;
        // The cast requires queryAll to return an ArrayList; any other List implementation throws
        // ClassCastException here.
        ArrayList<PlayStatistics> records = (ArrayList) instance.queryAll();

        Iterator<PlayStatistics> iterator = records.iterator();

        while (iterator.hasNext()) {
            PlayStatistics current = iterator.next();
            String token = current.getToken();
            int errorCount = current.getErrorCount();
            AdStatus status = new AdStatus(7, 100f);
            if (WebViewUtils.isAppInstalled(token)) {
                String key = current.getCacheKey();

                int quality = current.getQuality();

                // Uses the same gate as the package receiver, but a failed check skips only this
                // record and the loop continues.
                if (quality == 0 || quality == 5) {
                    if (!StatusChecker.isValid()) {
                        continue;
                    }
                }

                this.manager.store.delete(key);

                Map<ParamKey, Object> extras = new HashMap<>();
                extras.put(ParamKey.ERROR_COUNT, errorCount);
                extras.put(ParamKey.QUALITY, quality);

                AdEventReporter.getInstance().report(key, current.getContentType(), EventType.INSTALLED, extras);

                AdStatusManager.removeTask(this.manager, key);
                manager.notifyListeners(key, status);
            }
        }
    }
}
