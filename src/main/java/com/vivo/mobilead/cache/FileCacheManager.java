/*
 * Keeps an in-memory, insertion-ordered index of cached download files, keyed by a hash of their
 * URL, and mirrors it to an append-only text index file under the app cache directory. initCache
 * loads that file by replaying each line, so a later record for a key overrides an earlier one. It
 * then ensures the cache directory exists and evicts. putCache records a new download by moving
 * its file from the internal cache path to the cache path and appending a record. Eviction drops
 * expired entries first, then removes the earliest-inserted entries until the summed length fits
 * the size limit; putCache and initCache change the map and file under the shared LOCK.
 */
package com.vivo.mobilead.cache;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.ic.dm.GlobalConfigManager;
import com.vivo.mobilead.download.CacheFileUtil;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.HashUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class FileCacheManager {

    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static FileCacheManager sInstance = new FileCacheManager();

    /**
     * Shared monitor for putCache and initCache, guarding the map, totalSize and the appends to
     * the index file.
     */
    private static final byte[] LOCK = new byte[0];
    // 缓存的最大空间,单位byte
    private long maxCacheSize = 3 * 1000 * 1024L;
    // 缓存的有效期,单位ms
    private long expireMillis = 3 * 24 * 60 * 60 * 1000L;
    // CacheEntry为映射信息，key由url计算得到
    private final LinkedHashMap<String, CacheEntry> entries = new LinkedHashMap<>();
    /**
     * Scratch accumulator used only inside evictCache; it is reset to 0 before every return there,
     * so no value carries between calls.
     */
    private long totalSize;

    private FileCacheManager() {
        Collections.synchronizedMap(entries);
    }

    public static FileCacheManager getInstance() {
        return sInstance;
    }

    /**
     * 将内部缓存文件重命名到缓存路径
     */
    private boolean renameCacheFile(Context context, String url) {
        // Stays false when the internal file is absent, renameTo fails or an exception occurs;
        // putCache treats false as a failure and records nothing new.
        boolean reName = false;
        try {
            File inCacheFile = new File(getInternalCacheFile(context, url));
            File externalCacheFile = new File(getCacheFilePath(context, url));
            if (inCacheFile.exists()) {
                reName = inCacheFile.renameTo(externalCacheFile);
            }
        } catch (Exception ignore) {
        }
        return reName;
    }

    /**
     * 校验缓存是否存在问题
     *
     * @param url          广告缓存Url
     * @param contentLenth 期望的缓存的文件大小
     * @return 是否需要删除该缓存,删除false保留true
     */
    public boolean validateCache(Context context, String url, long contentLenth) {
        // 验证, 如果验证失败则删除
        if (!CacheFileUtil.verify(context, url, contentLenth)) {
            // A failed check removes the cached file through CacheFileUtil before reporting false.
            CacheFileUtil.remove(url);
            return false;
        }
        return true;
    }

    /**
     * 新增一条缓存映射信息
     *
     * @param url url
     */
    public boolean putCache(Context context, String url, long contentLength) {
        // Null context, empty url or non-positive length is rejected without touching the map or
        // the index file.
        if (context == null || TextUtils.isEmpty(url) || contentLength <= 0) {
            return false;
        }
        // urlHash is the on-disk file name used later to delete the file; key is the map key and
        // is written to the index so loadIndex can rebuild the map.
        String urlHash = CacheFileUtil.getFileName(url);
        String key = HashUtil.hash(url);
        CacheEntry entry = createEntry(urlHash, key, contentLength);
        synchronized (LOCK) {
            // Evicting first means an expired record for this url is already gone and takes the
            // no-record path below.
            evictCache(context);
            // 查找已有的缓存记录
            CacheEntry cacheEntry = entries.get(key);
            if (cacheEntry != null) {
                // Lengths within 9 bytes count as the same file: stored 1000 with new 1005 reuses
                // it, new 1010 replaces it.
                if (!isWithinTolerance(cacheEntry.length, contentLength)) {
                    // 1.更新旧记录的状态和时间
                    cacheEntry.status = StringLookup.get("", "");
                    cacheEntry.updateTime = System.currentTimeMillis();
                    // 2.删除原有下载的缓存文件
                    deleteCacheFile(context, urlHash);
                    // 3.将旧记录写入
                    appendEntry(context, cacheEntry);
                    // 4.将新的下载信息加入
                    if (renameCacheFile(context, url)) {
                        saveEntry(entry, StringLookup.get("", ""), key, context);
                    } else {
                        return false;
                    }
                } else {
                    // Putting an existing key keeps its original position in the LinkedHashMap, so
                    // this url's eviction order is unchanged and no file is moved.
                    saveEntry(entry, StringLookup.get("", ""), key, context);
                }
            } else {
                // With no record, the file must first be moved out of the internal cache path; if
                // that fails, false is returned and nothing is recorded.
                if (renameCacheFile(context, url)) {
                    saveEntry(entry, StringLookup.get("", ""), key, context);
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 缓存初始化
     */
    public void initCache(Context context) {
        // Each call sets the limit to 10, so a setMaxConcurrentDownloads call made before
        // initCache is overwritten.
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(10);
        // Loading must precede eviction so eviction sees the persisted entries and their sizes.
        synchronized (LOCK) {
            //1.读取索引文件入内存
            loadIndex(context, entries);
            //2.确保缓存目录存在
            ensureCacheDir(context);
            //3.淘汰缓存
            evictCache(context);
        }
    }

    /**
     * appendEntry swallows write errors, so a failed append leaves the entry in memory only.
     */
    private void saveEntry(CacheEntry entry, String status, String key, Context context) {
        entry.status = status;
        entries.put(key, entry);
        appendEntry(context, entry);
    }

    /**
     * 设置缓存有效期
     *
     * @param min 单位分钟
     */
    public void setExpireMinutes(int min) {
        // Zero or negative gives one minute; for example, 30 gives 1,800,000 ms.
        if (min <= 0) {
            this.expireMillis = 1000 * 60;
        } else {
            this.expireMillis = min * 60 * 1000L;
        }
    }

    private String getCacheFilePath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }

        // Default location under the app cache directory, built from looked-up path segments and
        // the CacheFileUtil file name.
        String parentPath = context.getCacheDir() + StringLookup.get("", "") + CacheFileUtil.getFileName(url);

        // Below API 24 the path moves to external storage; if reading external storage throws, the
        // internal default is kept.
        if (Build.VERSION.SDK_INT < 24) {
            try {
                parentPath = Environment.getExternalStorageDirectory().getPath() +
                        StringLookup.get("", "") +
                        StringLookup.get("", "") + CacheFileUtil.getFileName(url);
            } catch (Exception ignored) {
            }
        }

        return parentPath;
    }

    /**
     * 缓存淘汰
     */
    private void evictCache(Context context) {
        // With no entries, totalSize stays untouched and nothing is written.
        if (entries == null || entries.size() == 0) {
            return;
        }

        // 遍历所有实体对象，计算总空间，若该对象超过规定时间就删除该缓存并且删除该对象
        for (Iterator<String> keys = entries.keySet().iterator(); keys.hasNext(); ) {
            String key = keys.next();
            CacheEntry entry = entries.get(key);
            if (entry != null) {
                // 超过过期时间删除
                if (System.currentTimeMillis() - entry.updateTime > expireMillis) {
                    // An expired entry leaves the map only if its file was deleted; otherwise it
                    // stays, and its length is not counted toward the total.
                    if (deleteCacheFile(context, entry.fileName)) {
                        entry.status = StringLookup.get("", "");
                        entry.updateTime = System.currentTimeMillis();
                        appendEntry(context, entry);
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // during the walk.
                        keys.remove();
                    }
                } else {
                    // 未过期，计算大小
                    totalSize += entry.length;
                }
            }
        }
        // i tracks the remaining entries, and the check below always keeps at least one, even if
        // that entry alone exceeds the limit.
        int i = entries.size();
        // 总空间超出上限时，按插入顺序删除对象和文件
        if (totalSize <= maxCacheSize || i <= 1) {
            totalSize = 0;
            return;
        }
        // 开始执行删除对象和文件的操作
        for (Iterator<Map.Entry<String, CacheEntry>> it = entries.entrySet().iterator(); it.hasNext(); ) {
            // Walks in insertion order, so the earliest-added files go first; an entry whose file
            // cannot be deleted is skipped and kept.
            CacheEntry cacheEntry = (it.next()).getValue();
            if (cacheEntry != null && deleteCacheFile(context, cacheEntry.fileName)) {
                it.remove();
                i--;
                // 更新下记录
                cacheEntry.updateTime = System.currentTimeMillis();
                cacheEntry.status = StringLookup.get("", "");
                appendEntry(context, cacheEntry);
                // Example with a 3,072,000-byte limit: A=2,000,000, B=1,500,000 and C=500,000
                // total 4,000,000; deleting A leaves 2,000,000, which is within the limit, so the
                // loop stops.
                totalSize -= cacheEntry.length;
                if (totalSize <= maxCacheSize || i == 1) {
                    break;
                }
            }
        }
        // Cleared so the next call recomputes the total from scratch.
        totalSize = 0;
    }

    /**
     * 判断该文件是否有缓存
     *
     * @param url url
     * @return true 如果有缓存
     */
    public boolean isCacheFresh(Context context, String url, long currentFileLength) {
        // Read without LOCK, directly from the map.
        String key = HashUtil.hash(url);
        CacheEntry entry = entries.get(key);
        // The recorded length must match within tolerance before CacheFileUtil checks the file
        // itself; an unknown url gives false.
        if (entry != null && isWithinTolerance(entry.length, currentFileLength)) {
            return CacheFileUtil.isCached(context, url, currentFileLength);
        }
        return false;
    }

    private boolean deleteCacheFile(Context context, String cachePath) {
        // cachePath is a bare file name that CacheFileUtil resolves to a full path; false means
        // the file was absent or not deleted, and eviction relies on that.
        File file = new File(CacheFileUtil.getFilePath(context, cachePath));
        boolean delete = false;
        try {
            delete = file.delete();
        } catch (Exception ignored) {
        }
        return delete;
    }

    private boolean ensureIndexFile(Context context) {

        if (context == null) {
            return false;
        }
        String filePath = getIndexFilePath(context);
        File indexFile = new File(filePath);
        // An existing file counts as ready; otherwise success depends on createNewFile.
        if (indexFile.exists()) {
            return true;
        }
        boolean newFile = false;
        try {
            newFile = indexFile.createNewFile();
        } catch (Exception ignored) {
        }
        return newFile;
    }


    /**
     * 单位KB
     *
     * @param maxSize
     */
    public void setMaxCacheSize(int maxSize) {
        // Negative gives 1 KB; 2048 gives 2,097,152 bytes. Zero is accepted, and then eviction
        // trims down to a single entry.
        if (maxSize < 0) {
            this.maxCacheSize = 1 * 1024L;
        } else {
            this.maxCacheSize = maxSize * 1024L;
        }
    }

    /**
     * 新建对象
     *
     * @param urlHash url
     * @return CacheEntry
     */
    private CacheEntry createEntry(String urlHash, String key, long contentLength) {
        // Status is left for saveEntry to set.
        CacheEntry cacheEntry = new CacheEntry();
        cacheEntry.fileName = urlHash;
        cacheEntry.key = key;
        cacheEntry.length = contentLength;
        cacheEntry.updateTime = System.currentTimeMillis();
        return cacheEntry;
    }

    private boolean ensureCacheDir(Context context) {
        if (context == null) {
            return false;
        }
        String parentPath = context.getCacheDir() + StringLookup.get("", "");

        if (Build.VERSION.SDK_INT < 24) {
            // Cleared first so that an exception reading external storage leaves an empty path and
            // the method returns false.
            parentPath = "";
            try {
                parentPath = Environment.getExternalStorageDirectory().getPath() +
                        StringLookup.get("", "") +
                        StringLookup.get("", "");
            } catch (Exception ignored) {
            }
        }

        if (!TextUtils.isEmpty(parentPath)) {
            File fileDir = new File(parentPath);
            boolean mkdirs = true;
            try {
                // mkdirs also returns false when the directory already exists, so false does not
                // mean it is missing; initCache ignores the result.
                mkdirs = fileDir.mkdirs();
            } catch (Exception e) {
                mkdirs = false;
            }
            return mkdirs;
        }
        return false;
    }

    /**
     * 设置最大同时执行的任务数
     *
     * @param number 取值范围1到50
     */
    public void setMaxConcurrentDownloads(int number) {
        // Clamped to 1..50: 0 becomes 1 and 80 becomes 50.
        if (number < 1) {
            number = 1;
        }
        if (number > 50) {
            number = 50;
        }

        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(number);

    }


    /**
     * 获取内部缓存文件路径
     */
    private String getInternalCacheFile(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        return context.getCacheDir() + StringLookup.get("", "") + CacheFileUtil.getFileName(url);
    }

    /**
     * @param context Context
     * @return String
     */
    private String getIndexFilePath(@NonNull Context context) {
        // The index file always lives under the app cache directory, whatever the API level, and
        // context must be non-null.
        return context.getCacheDir() + StringLookup.get("", "") +
                StringLookup.get("", "");

    }

    /**
     * 向索引文件追加
     */
    private void appendEntry(Context context, CacheEntry entry) {
        if (context == null || entry == null) {
            return;
        }

        final String indexPath = getIndexFilePath(context);
        File indexFile = new File(indexPath);
        // 创建文件
        if (!ensureIndexFile(context)) {
            return;
        }
        // Fields are joined by two spaces in the order status, fileName, key, length, updateTime;
        // parseEntry splits on the same separator and reads by position.
        String entryInfo = entry.status +
                "  " +
                entry.fileName +
                "  " +
                entry.key +
                "  " +
                entry.length +
                "  " +
                entry.updateTime;

        FileWriter writer = null;
        try {
            // Append mode keeps earlier records, so the file grows with every change until
            // loadIndex rewrites it.
            writer = new FileWriter(indexFile, true);
            writer.write(entryInfo + "\n");
        } catch (Exception e) {
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 读取索引文件加入到缓存
     *
     * @param context Context
     * @param entries LinkedHashMap<String, CacheEntry>
     */
    private void loadIndex(Context context, LinkedHashMap<String, CacheEntry> entries) {
        if (context == null || entries == null) return;
        // 1. 读取index文件
        String index = getIndexFilePath(context);
        File indexFile = new File(index);
        // 文件是否存在
        if (!indexFile.exists()) {
            //不存在，创建后返回
            ensureIndexFile(context);
            return;
        }

        FileReader reader = null;
        try {
            reader = new FileReader(indexFile);
            BufferedReader br = new BufferedReader(reader);
            String line;
            int i = 0;
            // Reading stops at the first empty line or at end of file, so lines after a blank line
            // are never loaded.
            while (!TextUtils.isEmpty(line = br.readLine())) {
                // Counts every line read, including invalid ones; the count decides whether the
                // file is rewritten.
                i++;
                // 读取文件存入内存中
                CacheEntry entry = parseEntry(line);
                if (!isEntryValid(entry)) continue;

                // Either of two looked-up statuses removes the key, and any other status inserts
                // it, so for each key the last valid line wins.
                if (StringLookup.get("", "").equals(entry.status) || StringLookup.get("", "").equals(entry.status)) {
                    entries.remove(entry.key);
                } else {
                    entries.put(entry.key, entry);
                }
            }

            //重建索引文件
            if (i > 500 && entries.size() > 0 && indexFile.delete() &&
                    ensureIndexFile(context)) {
                // Past 500 lines with at least one live entry, the file is deleted, recreated and
                // refilled with one line per live entry, each carrying a single looked-up status.
                Set<String> keys = entries.keySet();
                for (String key : keys) {
                    CacheEntry entry = entries.get(key);
                    if (entry == null) continue;
                    entry.status = StringLookup.get("", "");
                    appendEntry(context, entry);
                }
            }
        } catch (Exception ignored) {
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 是否是有效的CacheEntry
     */
    private boolean isEntryValid(CacheEntry entry) {
        if (entry == null) return false;
        // A record with a missing text field, or a length or time that failed to parse, is
        // dropped.
        return !(TextUtils.isEmpty(entry.status) || TextUtils.isEmpty(entry.fileName) ||
                TextUtils.isEmpty(entry.key) ||
                entry.length <= 0 ||
                entry.updateTime <= 0);
    }

    /**
     * 解析每条entry信息
     */
    private CacheEntry parseEntry(String entryInfo) {
        // Pieces past index 4 are ignored, and a piece that fails to parse leaves its field unset.
        String[] lines = entryInfo.split("  ");
        CacheEntry entry = null;
        if (lines != null) {
            entry = new CacheEntry();
            for (int i = 0; i < lines.length; i++) {
                String info = lines[i];
                if (TextUtils.isEmpty(info)) continue;

                if (i == 0) {
                    entry.status = info; //缓存状态
                } else if (i == 1) {
                    entry.fileName = info; // 缓存文件名
                } else if (i == 2) {
                    entry.key = info; //缓存键
                } else if (i == 3) {
                    try {
                        entry.length = Long.parseLong(info);
                    } catch (Exception ignored) {
                    }
                } else if (i == 4) {
                    try {
                        entry.updateTime = Long.parseLong(info);
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        return entry;
    }

    /**
     * 允许一定误差值
     */
    private boolean isWithinTolerance(long value, long current) {
        // Both bounds are strict, so values match only when they differ by at most 9; for example,
        // value 100 against current 110 gives false.
        return value > current - 10L
                && value < current + 10L;
    }
}
