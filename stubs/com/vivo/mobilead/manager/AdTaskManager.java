// Stand-in for the vivo ad SDK's report task manager: holds stored reports back while offline and sends them
// again (one GET each) when the network returns.
package com.vivo.mobilead.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.mobilead.database.AdDatabaseManager;
import com.vivo.mobilead.database.AdRecord;
import com.vivo.mobilead.util.Logger2;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class AdTaskManager {
    private static final String TAG = "AdTaskManager";
    private static final int MAX_RETRY = 3;
    private static final AdTaskManager INSTANCE = new AdTaskManager();

    private volatile boolean paused;

    public static AdTaskManager getInstance() {
        return INSTANCE;
    }

    /** The url with key=value added to its query. */
    public static String appendParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Sends the stored reports again: a sent one leaves the store, a failed one counts a try. */
    public void retry() {
        ThreadUtils.executeOnSmallPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                List<AdRecord> records = AdDatabaseManager.getInstance().queryAll();
                for (AdRecord record : records) {
                    if (paused) {
                        return;
                    }
                    if (!record.isEnabled() || TextUtils.isEmpty(record.getUrl())) {
                        continue;
                    }
                    boolean sent = send(record.getUrl());
                    if (sent || record.getRetryCount() + 1 >= MAX_RETRY) {
                        AdDatabaseManager.getInstance().delete(record);
                    } else {
                        record.setRetryCount(record.getRetryCount() + 1);
                        AdDatabaseManager.getInstance().update(record);
                    }
                }
            }
        });
    }

    private static boolean send(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            return code >= 200 && code <= 399;
        } catch (Exception e) {
            Logger2.error(TAG, "report failed", e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void reportError(Throwable e, boolean encrypt, String first, String second, String third) {
        Logger2.error(TAG, "request error " + first + " " + second + " " + third, e);
    }
}
