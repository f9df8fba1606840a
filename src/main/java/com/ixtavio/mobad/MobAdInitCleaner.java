/*
 * Brings up the ad SDK's modules and runs background cache and record maintenance, with a matching
 * teardown. initialize stores the application context and app key, then calls initModules to start
 * the channel, install, resource, request and service modules. It marks the SDK initialized and
 * queues separate background tasks through ThreadPoolManager.executeSingle: expired-file deletion,
 * directory trimming, and click-record expiry. cleanupOnIdle reverses part of that setup through
 * stopServices. The appContext field is shared state; initialize must set it before the trimming
 * steps, stopServices or cleanExpiredRecords can use it.
 */
package com.ixtavio.mobad;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Build;

import com.ixtavio.cmn.config.Settings;
import com.ixtavio.cmn.an.device.ChannelId;
import com.ixtavio.cmn.an.e.file.FileUtils;
import com.ixtavio.cmn.an.log.Logger;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.b.date.DateUtils;
import com.ixtavio.cmn.storage.ExternalStorage;
import com.ixtavio.cmn.storage.InternalStorage;
import com.ixtavio.cmn.storage.PathProvider;
import com.ixtavio.mobad.cache.MobAdManager2;
import com.ixtavio.mobad.cmn.func.util.AdUtils;
import com.ixtavio.mobad.cmn.service.AdServiceManager;
import com.ixtavio.mobad.cmn.service.record.DownloadRecordStore;
import com.ixtavio.mobad.cmn.service.install.InstallReporter;
import com.ixtavio.mobad.cmn.service.mat.MatCacheManager;
import com.ixtavio.mobad.cmn.service.pkginstall.PackageInstallManager;
import com.ixtavio.mobad.cmn.service.pkginstall.PackageInstallMonitor;
import com.ixtavio.mobad.download.ResourceManager;
import com.ixtavio.mobad.model.AdRequestManager;
import com.ixtavio.mobad.service.cache.ConfigManager;
import com.ixtavio.mobad.service.info.LocationProvider;
import com.ixtavio.mobad.service.token.TokenChecker;
import com.ixtavio.mobad.ui.template.TemplateFactory;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

/**
 * Package-private and final; callers are expected to call initialize before cleanupOnIdle or
 * cleanExpiredRecords.
 */
final class MobAdInitCleaner {

    /**
     * Application context taken in initialize; stays null until then, which is why cleanupOnIdle
     * checks it before stopping services.
     */
    private Context appContext;

    /**
     * Registered with AdServiceManager at the end of initModules, so view actions reach the
     * reporter only after the other modules have started.
     */
    private static class ViewActionHandler implements TemplateFactory.ViewActionListener {

        @Override
        public void dispatchAction(int position, int action) {
            // map the view action flag to the reported action type
            int actionType = 1;
            // Codes 2 and 3 swap, 4 and 5 pass through, and any other code, including 1, is
            // reported as 1; for example, action 3 is reported as 2.
            switch (action) {
                case 2:
                    actionType = 3;
                    break;
                case 3:
                    actionType = 2;
                    break;
                case 4:
                    actionType = 4;
                    break;
                case 5:
                    actionType = 5;
                    break;
                default:
                    break;
            }

            // The position is forwarded unchanged; only the action code is translated.
            MobAdManager2.getReporter().getAssetManager().onAction(position, actionType);
        }
    }

    /**
     * Passed to MatCacheManager only when TokenChecker reports the default token, so this callback
     * exists only in that mode.
     */
    private static class ReportCallback implements MatCacheManager.ReportCallback {

        @Override
        public void onReport(Context context, Map<String, String> params) {
            try {
                Logger.debug(StringLookup.lookup("" ,""), StringLookup.lookup("" ,""), params);
                MobAdManager2.getReporter().report(params);
            } catch (Exception e) {
                Logger.verbose(StringLookup.lookup("" ,""), "", e);
            }
        }
    }

    private void initModules(Context context) {
        String manufacturer = Build.BRAND;
        // Build.BRAND can be null, so it is replaced with an empty string to give ChannelId and
        // MatCacheManager a non-null value.
        if (null == manufacturer) {
            manufacturer = "";
        }

        // The channel id is set before any other module is started.
        ChannelId.setChannelId(context, manufacturer);
        PackageInstallManager.getInstance().init(context);
        ResourceManager.getInstance().init(context);
        AdRequestManager.getInstance(context).start();
        // InstallReporter is initialized under the same condition under which stopServices
        // releases it, which keeps init and release paired.
        if (TokenChecker.isDefaultToken()) {
            InstallReporter.getInstance().init(appContext);
            MatCacheManager.getInstance().init(context, manufacturer, Settings.getLogTag(), new ReportCallback());
        }
        AdServiceManager.getInstance().register(context, new ViewActionHandler());
    }

    private void stopServices(Context context) {
        // The local context is normalized to the application context, while AdRequestManager below
        // uses the appContext field instead.
        context = context.getApplicationContext();
        PackageInstallMonitor.getInstance(context).stop();
        PackageInstallManager.getInstance().stop(context);

        // Pending download records are flushed after the install monitor and manager have stopped.
        DownloadRecordStore.getInstance(context).flush();

        if (TokenChecker.isDefaultToken()) {
            InstallReporter.getInstance().release();
        }
        //close ad request manager
        AdRequestManager.getInstance(appContext).stop();
    }

    private void runCleanupTasks() {
        // One task runs the five steps in order. Each step catches its own exceptions, so a
        // failure in one step does not prevent the later steps from running.
        ThreadPoolManager.executeSingle(new Runnable() {
            @Override
            public void run() {
                //check if external cache is needed to be cleared
                trimExternalCacheLarge();
                //check if external cache is needed to be cleared
                trimExternalCacheSmall();
                //check if cached data is expired
                cleanStaleInstallData();
                //check if internal cache is needed to be cleared
                trimInternalCacheLarge();
                //check if internal cache is needed to be cleared
                trimInternalCacheSmall();
            }
        });
    }

    private void cleanExpiredFiles(final Context context) {
        ThreadPoolManager.executeSingle(new Runnable() {
            @Override
            public void run() {
                try {
                    // This is a separate task from runCleanupTasks, and it works on the
                    // PathProvider cache path rather than the storage roots.
                    File cacheDir = new File(PathProvider.getCachePath(context));
                    if (cacheDir.exists() && cacheDir.isDirectory()) {
                        File[] files = cacheDir.listFiles();
                        // listFiles returns null on an I/O error, so both null and an empty
                        // listing skip the loop.
                        if (null != files && files.length > 0) {
                            for (File file : files) {
                                // Only regular files are considered; subdirectories and their
                                // contents are left in place.
                                if (null != file && file.exists() && file.isFile()) {
                                    Logger.debug(StringLookup.lookup("" ,""), StringLookup.lookup("" ,"") + file.lastModified() + StringLookup.lookup("" ,"") + DateUtils.nowString());
                                    // 1000 * 60 * 60 * 24 * 5 = 432,000,000 ms, which is five days
                                    // and still fits in an int. Because of short-circuit
                                    // evaluation, delete is attempted only for older files; a file
                                    // modified six days ago is deleted, while a one-day-old file
                                    // goes straight to the else branch. The else branch also
                                    // covers a failed delete.
                                    if ((file.lastModified() + 1000 * 60 * 60 * 24 * 5) < System.currentTimeMillis() && file.delete()) {
                                        Logger.debug(StringLookup.lookup("" ,""), StringLookup.lookup("" ,"") + file.lastModified() + StringLookup.lookup("" ,"") + DateUtils.nowString() + StringLookup.lookup("" ,"") + file.getName());
                                    } else {
                                        Logger.debug(StringLookup.lookup("" ,""), StringLookup.lookup("" ,"") + file.lastModified() + StringLookup.lookup("" ,"") + DateUtils.nowString() + StringLookup.lookup("" ,"") + file.getName());
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.verbose(StringLookup.lookup("" ,""), "", e);
                }
            }
        });
    }

    /**
     * Runs only when LocationProvider reports enabled and external storage is available, with
     * limits of 1 GiB and 50 entries.
     */
    private void trimExternalCacheLarge() {
        try {
            if (!LocationProvider.getInstance().isEnabled()) {
                Logger.debug(StringLookup.lookup("" ,""), StringLookup.lookup("" ,""));
                return;
            }

            Logger.debug(StringLookup.lookup("" ,""), StringLookup.lookup("" ,""));
            if (ExternalStorage.isAvailable(appContext)) {
                //1G
                trimCacheDir(new File(ExternalStorage.getPath()), 1024 * 1024 * 1024, 50);
            }
        } catch (Exception e) {
            Logger.verbose(StringLookup.lookup("" ,""), "", e);
        }
    }

    /**
     * Unlike the large variant there is no LocationProvider gate; the limits are 512 MiB and 25
     * entries on the external cache directory.
     */
    private void trimExternalCacheSmall() {
        Logger.debug(StringLookup.lookup("" ,""), StringLookup.lookup("" ,""));
        try {
            trimCacheDir(new File(ExternalStorage.getCacheDir(appContext)), 1024 * 1024 * 512, 25);
        } catch (Exception e) {
            Logger.verbose(StringLookup.lookup("" ,""), "", e);
        }
    }

    /**
     * Mirrors trimExternalCacheLarge for internal storage, with the same gate and the same 1 GiB
     * and 50-entry limits.
     */
    private void trimInternalCacheLarge() {
        try {
            if (!LocationProvider.getInstance().isEnabled()) {
                Logger.debug(StringLookup.lookup("" ,""), StringLookup.lookup("" ,""));
                return;
            }

            Logger.debug(StringLookup.lookup("" ,""), StringLookup.lookup("" ,""));
            if (InternalStorage.isAvailable(appContext)) {
                trimCacheDir(new File(InternalStorage.getPath()), 1024 * 1024 * 1024, 50);
            }
        } catch (Exception e) {
            Logger.verbose(StringLookup.lookup("" ,""), "", e);
        }
    }

    /**
     * Mirrors trimExternalCacheSmall for the internal cache directory.
     */
    private void trimInternalCacheSmall() {
        Logger.debug(StringLookup.lookup("" ,""), StringLookup.lookup("" ,""));
        try {
            trimCacheDir(new File(InternalStorage.getCacheDir(appContext)), 1024 * 1024 * 512, 25);
        } catch (Exception e) {
            Logger.verbose(StringLookup.lookup("" ,""), "", e);
        }
    }

    /**
     * Trims when either the size reaches maxSize or the entry count reaches maxFiles, by deleting
     * the oldest half of the top-level listing.
     */
    private void trimCacheDir(File cacheDir, long maxSize, int maxFiles) {
        if (!cacheDir.exists() || !cacheDir.isDirectory()) {
            Logger.debug(StringLookup.lookup("" ,""), StringLookup.lookup("" ,""));
            return;
        }

        long size = FileUtils.getPathSize(cacheDir.getAbsolutePath());
        int fileCount = AdUtils.countFilesAt(cacheDir.getAbsolutePath());
        // Both values must be under their limits to skip trimming; 100 MB with 50 entries against
        // a 50-entry limit still trims, because the count is not below the limit.
        if (size < maxSize && fileCount < maxFiles) {
            Logger.debug(StringLookup.lookup("" ,""), StringLookup.lookup("" ,""));
            return;
        }

        Logger.debug(StringLookup.lookup("" ,""), StringLookup.lookup("" ,""));
        if (!cacheDir.exists() || !cacheDir.isDirectory()) {
            return;
        }

        File[] files = cacheDir.listFiles();
        if ((null == files) || (files.length <= 0)) {
            return;
        }

        // Sorts ascending by lastModified, so the oldest entries come first and fall into the
        // deleted half.
        Arrays.sort(files, new Comparator() {

            @Override
            public int compare(Object o1, Object o2) {
                return compareByModifiedTime((File) o1, (File) o2);
            }

            @Override
            public boolean equals(Object obj) {
                return true;
            }

            private int compareByModifiedTime(File f1, File f2) {
                // The comparator returns the sign of the difference rather than casting the long
                // to int, because a cast could flip the sign for large gaps.
                long diff = (f1.lastModified() - f2.lastModified());

                if (diff > 0) {
                    return 1;
                }

                if (diff == 0) {
                    return 0;
                }

                return -1;
            }
        });

        // Integer division picks the first half: 7 entries give 3, and 1 entry gives 0, so nothing
        // is deleted. Directories in that half are skipped and are not replaced by later files, so
        // fewer than half may actually be removed.
        for (int i = 0; i < (files.length / 2); ++i) {
            File file = files[i];
            if ((null == file) || (!file.exists()) || (!file.isFile())) {
                continue;
            }

            Logger.debug(StringLookup.lookup("" ,""), StringLookup.lookup("" ,"") + file.lastModified() + StringLookup.lookup("" ,"") + DateUtils.nowString());
            if (file.delete()) {
                Logger.debug(StringLookup.lookup("" ,""), StringLookup.lookup("" ,"") + file.lastModified() + StringLookup.lookup("" ,"") + DateUtils.nowString() + StringLookup.lookup("" ,"") + file.getName());
            } else {
                Logger.debug(StringLookup.lookup("" ,""), StringLookup.lookup("" ,"") + file.lastModified() + StringLookup.lookup("" ,"") + DateUtils.nowString() + StringLookup.lookup("" ,"") + file.getName());
            }
        }
    }

    /**
     * Delegates expiry of cached configuration to ConfigManager.clearCache, catching anything it
     * throws.
     */
    private void cleanStaleInstallData() {
        Logger.debug(StringLookup.lookup("" ,""), StringLookup.lookup("" ,""));
        try {
            ConfigManager.getInstance().clearCache(appContext);
        } catch (Exception e) {
            Logger.verbose(StringLookup.lookup("" ,""), "", e);
        }
    }

    public void cleanupOnIdle() {
        // Below the level AdUtils.isKitKatOrAbove checks, nothing is stopped at all.
        if (!AdUtils.isKitKatOrAbove()) {
            return;
        }

        try {
            // If initModules threw during initialize, setInitialized was skipped, so this guard
            // keeps stopServices from running on modules that were never started.
            if (AdUtils.isInitialized() && (null != appContext)) {
                stopServices(appContext);
            }
        } catch (Exception e) {
            Logger.verbose(StringLookup.lookup("" ,""), "", e);
        }
    }

    public void initialize(Context context, String appKey) {
        try {
            // The field is set first because initModules and every queued task read appContext.
            appContext = context.getApplicationContext();
            AdUtils.setAppKey(appKey);
            Logger.debug(StringLookup.lookup("" ,""), StringLookup.lookup("" ,""));

            initModules(appContext);

            // Reached only if initModules returns normally; any exception jumps to the catch and
            // skips marking initialized as well as all the cleanup tasks.
            AdUtils.setInitialized();
            //check if cached files are expired
            cleanExpiredFiles(appContext);

            runCleanupTasks();

            cleanExpiredRecords();
        } catch (Exception e) {
            Logger.info(StringLookup.lookup("" ,""), StringLookup.lookup("" ,""), e);
        }
    }

    /**
     * clean expire records
     */
    public void cleanExpiredRecords() {
        // This method is public and can be queued again outside initialize, since each call
        // submits its own task.
        ThreadPoolManager.executeSingle(new Runnable() {
            @Override
            public void run() {
                Logger.debug(StringLookup.lookup("" , ""), StringLookup.lookup("" ,""));
                // Values are treated as millisecond timestamps; for example, a value from four
                // days ago plus 259,200,000 is still earlier than now, so its key is removed.
                Map<String, Long> clickMap = AdUtils.getAllLongValues(appContext);
                // A null or empty map means there is nothing to expire.
                if (null != clickMap && clickMap.size() > 0) {
                    for (Map.Entry<String, Long> entry : clickMap.entrySet()) {
                        // records older than 3 days are removed
                        if (entry.getValue() + 259200000L < DateUtils.currentMillis()) {
                            Logger.debug(StringLookup.lookup("" ,""), StringLookup.lookup("" ,"") + entry.getKey() + StringLookup.lookup("" ,"") + entry.getValue());
                            AdUtils.removeLongValue(appContext, entry.getKey());
                        }
                    }
                }
            }
        });
    }

}
