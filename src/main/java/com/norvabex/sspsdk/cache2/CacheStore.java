/*
 * Tracks cached files for one category as CacheEntry objects kept in descending timestamp order.
 * The constructor scans the configured directories, queuing archives for UnzipTask and indexing
 * ordinary files. addFile trims the list to maxCount before inserting. Eviction removes expired
 * files first and then walks from the head of the list, skipping entries still pending in
 * CacheManager. Lookups match an entry whose key equals the URL's MD5 hash or whose path contains
 * it, and public methods lock on the store.
 */
package com.norvabex.sspsdk.cache2;

import ZN6hfv.UxhSlYxRhr_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.log.CommonUtils;
import com.norvabex.sspsdk.log.Logger2;
import com.norvabex.sspsdk.threadpool.ThreadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class CacheStore {
    /**
     * Ordered by timestamp with the largest first; insertSorted must be used for every insertion
     * to keep that order.
     */
    private List<CacheEntry> entries = Collections.synchronizedList(new ArrayList());
    private CacheConfig config;

    CacheStore(CacheConfig config) {
        this.config = config;
        synchronized (this) {
            this.loadFiles();
        }
    }

    private void loadFiles() {
        int dirCount;
        if(this.config.dirs != null) {
            File[] dirs = this.config.dirs;
            dirCount = dirs.length;

            String path;
            int i;
            for(i = 0; i < dirCount; ++i) {
                File file = dirs[i];
                // A directory that cannot be created is only logged; the scan below then finds
                // nothing in it.
                if(!file.exists() && !file.mkdirs()) {
                    Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                }
            }

            // Clearing first makes a reload rebuild the list instead of adding duplicates.
            this.entries.clear();
            dirs = this.config.dirs;
            dirCount = dirs.length;

            for(i = 0; i < dirCount; ++i) {
                File file = dirs[i];
                if(file.listFiles() != null) {
                    File[] files = file.listFiles();
                    int fileCount = files.length;

                    for(int j = 0; j < fileCount; ++j) {
                        File f = files[j];
                        // Files with one suffix are archives handed to the compute pool, and files
                        // with a second suffix are skipped entirely. Every other file is indexed
                        // by parsing its name.
                        if(f.getName().endsWith(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                            path = f.getAbsolutePath();
                            ThreadManager.getComputePool().execute(new UnzipTask(path));
                        } else if(!f.getName().endsWith(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                            this.insertSorted(new CacheEntry(f));
                            UxhSlYxRhr_2.UxhSlYxRhr("", "");
                        }
                    }
                }
            }
            // Expired files are purged at load time only when the device reports low memory;
            // otherwise they wait for trimToCapacity.
            DeviceInfo deviceInfo = DeviceInfo.getInstance();
            if (deviceInfo.isLowMemory()) {
                removeExpired();
            }
        }

    }

    private void removeExpired() {
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            CacheEntry ce = (CacheEntry) iterator.next();
            // expireTime is compared in seconds; a value of 0 or below never expires, and the
            // default Long.MAX_VALUE never passes the check.
            boolean isExpired = (ce.expireTime > 0L && ce.expireTime < System.currentTimeMillis() / 1000L) && (!WebViewUtils.isBlank(ce.path));
            if (isExpired) {
                File file = new File(ce.path);
                // An entry stays in the list if its file cannot be deleted, so the list keeps
                // matching the disk.
                boolean isDelete = FileUtils.deleteFile(file);
                if (isDelete) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Adding the same absolute path twice is a no-op, so re-extracting into one directory does not
     * duplicate entries.
     */
    void addFile(@NonNull File file) {
        synchronized (this) {
            boolean added = false;
            if (file != null) {
                Iterator iterator = this.entries.iterator();

                while (iterator.hasNext()) {
                    CacheEntry ce = (CacheEntry) iterator.next();
                    if (ce.path.equals(file.getAbsolutePath())) {
                        file.getName();
                        added = true;
                        break;
                    }
                }
            }

            if (!added) {
                // Room is made before inserting, but the result is not checked, so the list can
                // exceed maxCount when nothing can be evicted.
                this.trimToCapacity();
                this.insertSorted(new CacheEntry(file));
                file.getName();
            }

        }
    }

    // entries stay ordered from the highest timestamp down
    private void insertSorted(CacheEntry ce) {
        int i = 0;

        // Stops at the first smaller timestamp, so a new entry goes after existing equal ones:
        // inserting 5 into [9,5,5,2] gives [9,5,5,5,2].
        for (int len = this.entries.size(); i < len && ce.timestamp <= this.entries.get(i).timestamp; ++i) {
        }

        this.entries.add(i, ce);
    }

    private boolean trimToCapacity() {
        // A maxCount below 1 turns eviction off and reports no room.
        if (1 <= this.config.maxCount) {
            int newSize = 1 + this.entries.size();
            // v is how many entries must go to fit one more; with maxCount 7 and 7 entries, v = 1
            // + 7 - 7 = 1.
            int v = newSize - this.config.maxCount;
            this.entries.size();
            newSize = this.config.maxCount;

            Iterator iterator;
            if (v > 0) {
                this.removeExpired();
                // Recomputed after the expiry purge, which may already have freed enough room.
                v = 1 + this.entries.size() - this.config.maxCount;
                if (v > this.entries.size()) {
                    v = this.entries.size();
                }

                // Walks from the head of the list, meaning the largest timestamps are considered
                // first.
                for(iterator = this.entries.iterator(); v > 0 && iterator.hasNext(); ) {
                    boolean deleteFile = true;
                    CacheEntry ce = (CacheEntry)iterator.next();
                    // entries whose download is still pending are kept
                    List<String> pendingUrls = CacheManager.getInstance().getPendingUrls();
                    if (pendingUrls != null) {
                        Iterator urlIterator = pendingUrls.iterator();

                        while(urlIterator.hasNext()) {
                            String url = (String)urlIterator.next();
                            String key = CommonUtils.md5Hex(url);
                            if (key.equals(ce.key) || ce.path.contains(key)) {
                                UxhSlYxRhr_2.UxhSlYxRhr("", "");
                                deleteFile = false;
                                break;
                            }
                        }
                    }

                    // Only a successful delete removes the entry and counts toward v, so
                    // undeletable files are retried with the next candidate.
                    if (deleteFile) {
                        File file = new File(ce.path);
                        boolean isDelete = FileUtils.deleteFile(file);
                        if (isDelete) {
                            iterator.remove();
                            --v;
                        }
                    }
                }
            }

            // True when one more entry fits under maxCount after trimming.
            return 1 + this.entries.size() <= this.config.maxCount;
        } else {
            return false;
        }
    }

    /**
     * Removes every entry with this path but leaves the file on disk; callers delete it
     * themselves.
     */
    void removeFile(File file) {
        synchronized (this) {
            if (file != null) {
                Iterator iterator = this.entries.iterator();

                while (iterator.hasNext()) {
                    CacheEntry ce = (CacheEntry) iterator.next();
                    if (ce.path.equals(file.getAbsolutePath())) {
                        iterator.remove();
                        file.getName();
                    }
                }
            }

        }
    }

    @Nullable
    String getPath(String url) {
        synchronized (this) {
            String key = CommonUtils.md5Hex(url);
            int index = -1;

            int i;
            for (i = 0; i < this.entries.size(); ++i) {
                // Because the list is sorted, the first match is the entry with the largest
                // timestamp.
                if (this.entries.get(i).key.equals(key) || this.entries.get(i).path.contains(key)) {
                    index = i;
                    break;
                }
            }

            if (index > -1) {
                String path = this.entries.get(index).path;
                return path;
            } else {
                UxhSlYxRhr_2.UxhSlYxRhr("", "");
                return null;
            }
        }
    }

    boolean contains(String url) {
        synchronized (this) {
            boolean hasDup = false;
            // A blank URL is never reported as cached.
            if (!WebViewUtils.isBlank(url)) {
                String key = CommonUtils.md5Hex(url);
                Iterator iterator = this.entries.iterator();

                while (iterator.hasNext()) {
                    CacheEntry ce = (CacheEntry) iterator.next();
                    if (key.equals(ce.key) || ce.path.contains(key)) {
                        UxhSlYxRhr_2.UxhSlYxRhr("", "");
                        hasDup = true;
                        break;
                    }
                }
            }

            return hasDup;
        }
    }

    static class CacheConfig {
        File[] dirs;
        int maxCount;
    }
}
