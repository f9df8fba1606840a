/*
 * Downloads ad material URLs into a cache directory, hands their local paths to ConfigManager, and
 * unpacks each download with ZipExtractor. setMaterials and setSingleMaterial turn URLs into
 * preload tasks keyed by an integer label. They replace the shared volatile list and map, then
 * call schedule() on the TaskRunner. The runner's task copies both fields and preloads the list on
 * a pooled thread while holding a FileLocker on the cache directory. On success, loadMaterials
 * reports, extracts and deletes each file. The static evictStaleCache clears the same directory
 * under that same lock.
 */
package com.ixtavio.mobad.service.cache;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.device.TaskRunner;
import com.ixtavio.mobad.FileLocker;
import com.ixtavio.mobad.ReadyWaiter;
import com.ixtavio.mobad.download.ResourceManager;
import com.ixtavio.mobad.image.preload.Preloader;
import com.ixtavio.mobad.service.callback.ValueCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceCache {

    /**
     * Always the application context, taken from the constructor argument, so holding it does not
     * keep the caller's own context alive.
     */
    Context context;
    private TaskRunner taskRunner;
    /**
     * Maps each label to its task for the current batch. Each set call replaces it with a new
     * object instead of changing it in place, and it is volatile so the runner thread reads the
     * latest reference.
     */
    volatile Map<Integer, Preloader.PreloadTask> materialMap;
    /**
     * Holds the same tasks as materialMap in list form, because that is the form the preload call
     * takes.
     */
    volatile List<Preloader.PreloadTask> materials;
    private ErrorListener errorListener;
    /**
     * Maps a URL to its cached file path. isCached, buildMaterials and loadMaterials all use it.
     */
    private CacheDirManager fileHelper;

    /**
     * 加载失败时回调
     */
    public interface ErrorListener {
        void onError(String url, int errorCode);
    }

    public ResourceCache(Context applicationContext) {
        this.context = applicationContext.getApplicationContext();
        fileHelper = new CacheDirManager(this.context);
        this.taskRunner = new TaskRunner((completion) -> {
            // Both fields are read once into locals, so a set call made while a preload is running
            // cannot swap the map that the success callback later passes to loadMaterials.
            final List<Preloader.PreloadTask> list = materials;
            final Map<Integer, Preloader.PreloadTask> map = materialMap;
            // When there is nothing to preload, the preload step is skipped and the completion is
            // told failure right away.
            if (list != null && list.size() > 0) {
                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
                    @Override
                    public void run() {
                        // Opens the lock on the cache directory path, the same path
                        // evictStaleCache locks, and passes it to the preload call.
                        FileLocker lock = FileLocker.open(CacheDirManager.getCacheDirPath(context));
                        try {
                            ResourceManager.getInstance().preload(list,
                                    new Preloader.PreloadCallback() {
                                        @Override
                                        public void onSuccess() {
                                            Logger2.debug(StringLookup.get("", ""),
                                                    StringLookup.get("", ""));
                                            // Passes the local copy of the map taken before the
                                            // preload started, not the field as it is now.
                                            loadMaterials(map);
                                            if (completion != null) {
                                                completion.success();
                                            }
                                        }

                                        // Paths are not taken from this callback. loadMaterials
                                        // looks them up again through fileHelper.
                                        @Override
                                        public void onPath(String path) {
                                        }

                                        @Override
                                        public void onError(String url, int errorCode) {
                                            // A failed URL is only logged here. Errors reach the
                                            // ErrorListener only from extraction inside
                                            // loadMaterials.
                                            Logger2.debug(StringLookup.get("", ""),
                                                    StringLookup.get("", ""), errorCode, url);
                                        }
                                    }, lock);
                        } catch (Exception e) {
                            // An exception while preloading is logged, and the completion is not
                            // called on this path.
                            Logger2.error(StringLookup.get("", ""), "", e);
                        }
                    }
                });
            } else {
                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                if (completion != null) {
                    completion.failure();
                }
            }
        }, Integer.MAX_VALUE, 10000);
    }

    /**
     * 在文件锁保护下清理缓存目录和解压目录
     */
    public static void evictStaleCache(Context context) {
        // The outer try also covers failures in resolving the path and opening the lock, which
        // happen before the inner try.
        try {
            String rootLock = CacheDirManager.getCacheDirPath(context);
            FileLocker lock = FileLocker.open(rootLock);
            try {
                // If the lock could not be opened, no cleanup runs at all.
                if (lock != null) {
                    if (ReadyWaiter.waitUntilReady(lock, 6, 70)) {
                        // Deletes everything in the cache directory except the lock file, so the
                        // lock held in this block stays in place.
                        FileCacheUtils.clearDirectoryExcept(new File(rootLock),
                                FileLocker.getLockFile(rootLock));
                        File unzipDir = new File(CacheDirManager.getUnzipDirPath(context));
                        FileCacheUtils.clearDirectory(unzipDir);
                        FileCacheUtils.trimToLimit(unzipDir, 268435456L, 20);
                    }
                }
            } catch (Exception e) {
                Logger2.verbose(StringLookup.get("", ""), "", e);
            } finally {
                // Runs in finally so the lock is released even when cleanup throws.
                if (lock != null) {
                    lock.release();
                }
            }
        } catch (Exception e) {
            Logger2.verbose(StringLookup.get("", ""), "", e);
        }
    }

    /**
     * Records the downloaded file's path through putLabel. reportPath records extracted paths
     * through putConfig instead. An empty path is logged but not stored.
     */
    private void reportLoaded(int materialId, String path) {
        Logger2.info(StringLookup.get("", ""), materialId + StringLookup.get("", "") + path);
        if (!TextUtils.isEmpty(path)) {
            ConfigManager.getInstance().putLabel(materialId, path);
        }
    }


    /**
     * Example: label 3 maps to URL u, and getCachedPath(u) gives p. If p exists, p is reported for
     * label 3 and extracted, and each extracted string s becomes reportPath(3, s). A nonzero
     * result r calls onError(u, r), and then p is deleted. Empty URLs, empty paths and missing
     * files are only logged.
     */
    final void loadMaterials(Map<Integer, Preloader.PreloadTask> materialMap) {
        Set<Integer> ids = materialMap.keySet();
        for (Integer label : ids) {
            Preloader.PreloadTask task = materialMap.get(label);
            Logger2.info(StringLookup.get("", ""), StringLookup.get("", "") + task.url);
            if (!TextUtils.isEmpty(task.url)) {
                String currentPath = fileHelper.getCachedPath(task.url);
                Logger2.info(StringLookup.get("", ""), StringLookup.get("", "") + currentPath);
                if (TextUtils.isEmpty(currentPath)) {
                    Logger2.info(StringLookup.get("", ""), StringLookup.get("", ""));
                } else {
                    File file = new File(currentPath);
                    if (file.exists()) {
                        Logger2.info(StringLookup.get("", ""), StringLookup.get("", "") + currentPath);
                        reportLoaded(label, currentPath);
                        int result = ZipExtractor.extractToCache(this.context, currentPath, new ValueCallback<String>() {
                            @Override
                            public void onValue(String str) {
                                Logger2.info(StringLookup.get("", ""),
                                        StringLookup.get("", "") + str);
                                reportPath(label, str);
                            }
                        });
                        Logger2.info(StringLookup.get("", ""), StringLookup.get("", "") + result);
                        //结果码非0时把出错的地址回调出去
                        if (result != 0) {
                            // The listener is read once into a local, so a call to
                            // setErrorListener from another thread between the null check and the
                            // call cannot change which listener gets invoked.
                            ErrorListener listener = this.errorListener;
                            if (listener != null) {
                                listener.onError(task.url, result);
                            }
                        }
                        // The downloaded file is removed after extraction whether or not
                        // extraction succeeded.
                        if (file.exists()) {
                            try {
                                file.delete();
                            } catch (Exception e) {
                                Logger2.verbose(StringLookup.get("", ""), "", e);
                            }
                        }
                    } else {
                        Logger2.info(StringLookup.get("", ""), StringLookup.get("", ""));
                    }
                }
            }
        }

    }

    //构建需要缓存的素材，已缓存的直接上报路径
    private Map<Integer, Preloader.PreloadTask> buildMaterials(Map<Integer, String> urls) {
        // A ConcurrentHashMap, so it can be returned and shared with the runner thread.
        final Map<Integer, Preloader.PreloadTask> map = new ConcurrentHashMap<>();
        if (urls != null && !urls.isEmpty()) {
            // Only uncached URLs count toward the cap. Cached ones are reported and skipped. With
            // 15 uncached URLs, the first 10 in the map's iteration order are queued, and the
            // other 5 are neither queued nor reported in this call.
            int maxSize = 10;//每次最大解析数量为10
            int size = 0;
            for (final int label : urls.keySet()) {
                if (size >= maxSize) {
                    break;
                }
                String materialUrl = urls.get(label);
                if (!TextUtils.isEmpty(materialUrl)) {
                    if (isCached(materialUrl)) {
                        // A cached URL gets no task; its path is reported right away. If
                        // getCacheFile returns null, nothing is reported for that URL.
                        File file = CacheDirManager.getCacheFile(context,
                                fileHelper.getCachedPath(materialUrl));
                        if (file != null) {
                            reportPath(label, file.getAbsolutePath());
                        }
                    } else {
                        Preloader.PreloadTask task = new Preloader.PreloadTask(materialUrl,
                                "", StringLookup.get("", ""));
                        map.put(label, task);
                        size++;
                    }
                }
            }
            Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", ""), map);

        }
        return map;
    }

    /**
     * Stores the path for the material id through putConfig. This is used both for already cached
     * files and for paths produced by extraction.
     */
    private void reportPath(int materialId, String path) {
        Logger2.info(StringLookup.get("", ""), materialId + StringLookup.get("", "") + path);
        if (!TextUtils.isEmpty(path)) {
            ConfigManager.getInstance().putConfig(materialId, path);
        }
    }

    /**
     * 设置单个需要缓存的url地址
     */
    public void setSingleMaterial(int label, String url) {
        // An empty URL is logged and ignored, and the current batch is left as it is.
        if (TextUtils.isEmpty(url)) {
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + url);
            return;
        }
        //优先进行url是否已经缓存过的判断
        if (isCached(url)) {
            return;
        }
        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + url);
        // Builds a one-entry batch that replaces the whole current batch, so tasks set earlier but
        // not yet picked up by the runner are dropped.
        List<Preloader.PreloadTask> copy = new ArrayList<>();
        Map<Integer, Preloader.PreloadTask> copyMap = new ConcurrentHashMap<>();
        Preloader.PreloadTask task = new Preloader.PreloadTask(url,
                "", StringLookup.get("", ""));
        copy.add(task);
        copyMap.put(label, task);
        this.materials = copy;
        this.materialMap = copyMap;
        this.taskRunner.schedule();
    }

    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    /**
     * A null or empty map is logged and ignored, and the previous batch stays in place.
     */
    public void setMaterials(Map<Integer, String> urls) {
        if (urls == null || urls.isEmpty()) {
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
            return;
        }
        // When every URL is already cached, the map is empty, so the runner reports failure and
        // preloads nothing.
        this.materialMap = buildMaterials(urls);
        this.materials = new ArrayList<>();
        Collection<Preloader.PreloadTask> list = materialMap.values();
        for (Preloader.PreloadTask preloadTask : list) {
            this.materials.add(preloadTask);
        }
        if (this.materials != null && this.materials.size() >= 0) {
            this.taskRunner.schedule();
        }
    }

    /**
     * Returns true only when a cache file can be resolved for the URL and that file exists on
     * disk. An empty URL, or a null file from getCacheFile, gives false.
     */
    public boolean isCached(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        File file = CacheDirManager.getCacheFile(context, fileHelper.getCachedPath(url));
        if (file == null) {
            Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", "") + url);
            return false;
        }
        if (file.exists()) {
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""), url, file.getAbsolutePath());
            return true;
        } else {
            Logger2.debug(StringLookup.get("", ""),
                    StringLookup.get("", "") + url + StringLookup.get("", "") + file.getAbsolutePath());
            return false;
        }
    }


}
