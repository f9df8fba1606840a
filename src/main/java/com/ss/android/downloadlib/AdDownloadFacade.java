/*
 * Exposes one process-wide entry point for ad-linked app downloads. It builds the underlying
 * downloader, wires listeners into the download runtime and forwards UI-facing calls to a shared
 * DownloadEventRecorder. The constructor runs initDownloader before fetching the ad component, so
 * the runtime is configured first. Bind, status and start calls are wrapped in a Runnable and
 * handed to ThreadHelper.execute rather than called directly. Lookups of existing download info go
 * through DownloadStore, DownloadRuntime or Downloader, keyed by ad id, extra JSON, or url and
 * path.
 */
package com.ss.android.downloadlib;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.MainThread;

import com.ss.android.download.api.DownloadApi;
import com.ss.android.download.api.config.DownloadConfig;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.callback.AdDownloadCallback;
import com.ss.android.downloadad.api.AdDownloadApi;
import com.ss.android.downloadad.api.DownloadManagerApi;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.addownload.ReserveWifiStatusListener;
import com.ss.android.downloadlib.addownload.cache.DownloadStore;
import com.ss.android.downloadlib.callback.DialogFactory;
import com.ss.android.downloadlib.callback.DownloadActionListener;
import com.ss.android.downloadlib.callback.DownloadEventListener;
import com.ss.android.downloadlib.callback.DownloadStatusListener;
import com.ss.android.downloadlib.log.ThreadHelper;
import com.ss.android.downloadlib.monitor.DownloadStatusCollector;
import com.ss.android.socialbase.appdownloader.DownloadRuntime;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class AdDownloadFacade {

    /**
     * Volatile so a thread that reads instance outside the synchronized block sees the reference
     * written by the constructing Runnable.
     */
    private static volatile AdDownloadFacade instance = null;
    private final AdDownloadApi adComponent;
    private final DownloadApi defaultController;
    private final DownloadEventRecorder downloadCore;
    /**
     * Wall-clock milliseconds, set at construction and replaced by resetStartTime; only read back
     * through getStartTime.
     */
    private long startTime;
    /**
     * Filled on the first getCachedAdInfo call and reused after that.
     */
    private DownloadManagerApi cachedAdInfo;

    private DownloadEventRecorder getDownloadCore() {
        return downloadCore;
    }

    public void resetStartTime() {
        startTime = System.currentTimeMillis();
    }

    public AdDownloadApi getAdComponent() {
        return adComponent;
    }

    public DownloadManagerApi getCachedAdInfo() {
        // Lazy lookup, so AdDownloadManager.getInstance is only called when the manager is first
        // needed.
        if (cachedAdInfo == null) {
            cachedAdInfo = AdDownloadManager.getInstance();
        }
        return cachedAdInfo;
    }

    public String getDownloadDirectory() {
        return DownloadComponents.getDownloadDirectory();
    }

    public void clearCache() {
        TaskExecutor.getInstance().clearCache();
    }

    /**
     * Order matters here: initDownloader stores the context that the rest of the library reads,
     * and the ad component is fetched only after that setup has run.
     */
    private AdDownloadFacade(Context context) {
        downloadCore = DownloadEventRecorder.getInstance();
        defaultController = new DefaultDownloadApi();
        startTime = System.currentTimeMillis();
        initDownloader(context);
        adComponent = DownloadEventHandler.getInstance();
    }

    // The instance is created through ThreadHelper and may still be null on return.
    public static AdDownloadFacade getInstance(final Context context) {
        if (instance == null) {
            synchronized (AdDownloadFacade.class) {
                if (instance == null) {
                    // The constructor runs inside this Runnable, so it uses the context from
                    // whichever call scheduled it.
                    ThreadHelper.execute(new Runnable() {
                        @Override
                        public void run() {
                            instance = new AdDownloadFacade(context);
                        }
                    });
                }
            }
        }
        return instance;
    }

    private void initDownloader(Context context) {
        // The context is stored first because every following call reads it back through
        // DownloadComponents.getContext().
        DownloadComponents.setContext(context);
        Downloader.getInstance(DownloadComponents.getContext());

        // Stored ad models are requested before the runtime is initialised and listeners are
        // attached.
        DownloadStore.getInstance().loadAdModelsAsync();

        DownloadRuntime.getInstance().init(DownloadComponents.getContext(),
                StringLookup.lookup("", ""),
                new DialogFactory(),
                new DownloadActionListener(context),
                new PackageChangeListener()
        );

        // One listener object serves both as the runtime's status listener and as the Downloader's
        // cache-sync listener, so both sources reach the same handler.
        DownloadStatusListener statusListener = new DownloadStatusListener();
        DownloadRuntime.getInstance().setStatusListener(statusListener);
        Downloader.getInstance(context).registerDownloadCacheSyncListener(statusListener);

        DownloadRuntime.getInstance().setReserveWifiListener(new ReserveWifiStatusListener());

        DownloadComponentManager.setDownloadEventListener(new DownloadEventListener());
        DownloadRuntime.getInstance().setStatusCollector(DownloadStatusCollector.getInstance());
    }

    public DownloadApi getDefaultController() {
        return defaultController;
    }

    /**
     * The registered config is consulted on every call. For example, if no config is set (null) or
     * canHandle rejects the JSON, defaultController is returned.
     */
    public DownloadApi getController(String extraJson) {
        DownloadConfig config = DownloadConfigManager.getInstance().getDownloadConfig();
        if (config != null && config.canHandle(extraJson)) {
            return config.getDownloadApi(extraJson);
        } else {
            return defaultController;
        }
    }

    public long getStartTime() {
        return startTime;
    }

    @MainThread
    public void startDownload(final Context context, final int downloadId,
                              final DownloadStatusChangeListener downloadStatusChangeListener,
                              final DownloadModel downloadModel) {
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                // Arguments are captured as finals and passed unchanged to the recorder when the
                // Runnable runs.
                getDownloadCore().startDownload(context, downloadId, downloadStatusChangeListener, downloadModel);
            }
        });
    }

    public DownloadInfo getDownloadInfo(String extraJson) {
        // A null or empty string returns null without touching the runtime.
        if (TextUtils.isEmpty(extraJson)) {
            return null;
        }
        return DownloadRuntime.getInstance().getDownloadInfo(DownloadComponents.getContext(), extraJson);
    }

    @MainThread
    public void bindAdDownload(final String url, final long adId, final int type,
                               final DownloadEventConfig downloadEventConfig,
                               final DownloadController downloadController,
                               final OnItemClickListener onItemClickListener,
                               final IDownloadButtonClickListener iDownloadButtonClickListener) {
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                // Overload that also passes the item-click listener; the other bind overloads drop
                // it or the button-click listener.
                getDownloadCore().bindAdDownload(url, adId, type, downloadEventConfig, downloadController, onItemClickListener, iDownloadButtonClickListener);
            }
        });
    }

    @MainThread
    public void bindAdDownload(final String url, final long adId, final int type,
                               final DownloadEventConfig eventConfig,
                               final DownloadController controller) {
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                getDownloadCore().bindAdDownload(url, adId, type, eventConfig, controller);
            }
        });
    }

    @MainThread
    public void bindAdDownload(final String url, final long adId, final int type,
                               final DownloadEventConfig eventConfig,
                               final DownloadController controller,
                               final IDownloadButtonClickListener iDownloadButtonClickListener) {
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                getDownloadCore().bindAdDownload(url, adId, type, eventConfig, controller, iDownloadButtonClickListener);
            }
        });
    }

    @MainThread
    public void updateStatus(final String title, final int status) {
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                // The title and status pair is forwarded as is; the Runnable adds no checks.
                getDownloadCore().updateStatus(title, status);
            }
        });
    }

    @MainThread
    public void setEnabled(final String title, final boolean enabled) {
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                getDownloadCore().setEnabled(title, enabled);
            }
        });
    }

    public void registerListener(AdDownloadCallback adDownloadCallback) {
        // Unlike the bind and update methods, this registers on the calling thread, without going
        // through ThreadHelper.
        getDownloadCore().registerListener(adDownloadCallback);
    }

    public DownloadInfo getDownloadInfoByAdId(long adId) {
        // The ad id is mapped to its stored AdDownloadInfo, and that model's getPosition value is
        // used as the download id. An ad id with no stored model yields null.
        AdDownloadInfo adInfo = DownloadStore.getInstance().getAdModel(adId);
        return adInfo == null ? null : Downloader.getInstance(DownloadComponents.getContext()).getDownloadInfo(adInfo.getPosition());
    }

    public DownloadInfo findDownloadInfo(String url, String path, boolean usePackageName) {
        // Only an empty path together with usePackageName sends url through getDownloadInfo as
        // extra JSON. For example, an empty path with usePackageName false still falls through to
        // Downloader.getDownloadInfo(url, path).
        if (TextUtils.isEmpty(path) && usePackageName) {
            return getDownloadInfo(url);
        }
        return Downloader.getInstance(DownloadComponents.getContext()).getDownloadInfo(url, path);
    }
}
