// Stand-in for the ad download library's icon cache of the app details: the ad's icon, fetched once over the
// engine's okhttp client and kept in memory; the callback gets it (or null) on the main thread.
package com.ss.android.downloadlib.addownload.compliance;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadlib.addownload.cache.DownloadStore;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;
import okhttp3.Response;

public final class BitmapCache {
    private static final BitmapCache INSTANCE = new BitmapCache();
    private final Map<Long, Bitmap> bitmaps = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Callback2 {
        void onBitmapLoaded(Bitmap bitmap);
    }

    private BitmapCache() {
    }

    public static BitmapCache getInstance() {
        return INSTANCE;
    }

    public void requestBitmap(final long itemId, final Callback2 callback) {
        Bitmap cached = bitmaps.get(itemId);
        if (cached != null) {
            callback.onBitmapLoaded(cached);
            return;
        }
        DownloadModel model = DownloadStore.getInstance().getDownloadModel(itemId);
        final String iconUrl = model == null ? null : model.getAppIcon();
        if (TextUtils.isEmpty(iconUrl)) {
            callback.onBitmapLoaded(null);
            return;
        }
        DownloadComponentManager.submitIOTask(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (Response response = DownloadComponentManager.getHttpClient()
                        .newCall(new Request.Builder().url(iconUrl).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    }
                } catch (Exception ignored) {
                }
                if (bitmap != null) {
                    bitmaps.put(itemId, bitmap);
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBitmapLoaded(result);
                    }
                });
            }
        });
    }
}
