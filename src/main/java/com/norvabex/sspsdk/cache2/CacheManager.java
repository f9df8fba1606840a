/*
 * Keeps one CacheStore per normalized category under a shared root directory and starts background
 * downloads for ad items. prefetch removes items that are blank, repeated within the batch,
 * already requested, or already on disk. It then names each file from the URL hash, timestamp and
 * expiry so CacheEntry can parse them back. URLs it queues also go into pendingUrls, which
 * CacheStore consults during eviction to spare them. UnzipTask reports extraction results back
 * through addFile and removeFile.
 */
package com.norvabex.sspsdk.cache2;

import ZN6hfv.UxhSlYxRhr_2;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.ad.info.AdItem;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.download.DownloadRequest2;
import com.norvabex.sspsdk.download.Downloader2;
import com.norvabex.sspsdk.log.AppContext;
import com.norvabex.sspsdk.log.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class CacheManager {
    // Double-checked locking in getInstance relies on this field being volatile so other threads
    // never see a partly built manager.
    private static volatile CacheManager instance;
    // Every URL prefetch has ever accepted; this class only adds to it, so a URL is requested at
    // most once per process.
    private List<String> urls = new ArrayList();
    // Shared with CacheStore.trimToCapacity, which treats a matching entry as still downloading
    // and will not evict it.
    private List<String> pendingUrls = new ArrayList();
    private Map<String, CacheStore> stores;
    private File rootDir;

    private CacheManager() {
        this.rootDir = WebViewUtils.cacheDirFor(AppContext.getContext());
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }

        return instance;
    }

    @Nullable
    public String getFilePath(String url, String category) {
        return this.getStore(category).getPath(url);
    }

    public void removeFile(File file, String category) {
        this.getStore(category).removeFile(file);
    }

    void addFile(File file, String category) {
        this.getStore(category).addFile(file);
    }

    // Creating a store scans its directories right away, so the first call for a category touches
    // the disk and may queue unzip work.
    private CacheStore getStore(String category) {
        if (null == this.stores) {
            this.stores = new HashMap();
        }

        // Any category other than the first recognized value is replaced by a single fallback key,
        // so every lookup lands in one of a fixed set of stores.
        if (!UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(category)) {
            category = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        }

        CacheStore store = this.stores.get(category);
        if (store == null) {
            File rootDir = this.rootDir;
            CacheStore.CacheConfig config = new CacheStore.CacheConfig();
            // Both branches allow 7 entries in one subdirectory of rootDir and differ only in the
            // subdirectory name.
            if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(category)) {
                config.dirs = new File[]{new File(rootDir, UxhSlYxRhr_2.UxhSlYxRhr("", ""))};
                config.maxCount = 7;
            } else {
                config.dirs = new File[]{new File(rootDir, UxhSlYxRhr_2.UxhSlYxRhr("", ""))};
                config.maxCount = 7;
            }

            store = new CacheStore(config);
            this.stores.put(category, store);
        }

        return store;
    }

    public void prefetch(NetRequest request) {
        // Creates this store up front, so its existing files are loaded before the contains checks
        // below.
        this.getStore(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (request != null && request.items != null) {
            List<AdItem> items = request.items;
            List<AdItem> filtered = new ArrayList();
            Iterator iterator = items.iterator();

            nextItem:
            while (iterator.hasNext()) {
                AdItem item = (AdItem) iterator.next();
                if (WebViewUtils.isBlank(item.url)) {
                    continue;
                }

                int i = 0;

                for (int len = filtered.size(); i < len; ++i) {
                    AdItem added = filtered.get(i);
                    if (item.url.equals(added.url)) {
                        // Skips an item whose URL already appeared earlier in this same batch.
                        continue nextItem;
                    }
                }

                if (this.urls.contains(item.url)) {
                    continue;
                }

                filtered.add(item);
                // Recorded before the on-disk check below, so a URL already cached is also never
                // requested again.
                this.urls.add(item.url);
                this.pendingUrls.add(item.url);
            }

            iterator = filtered.iterator();

            while (iterator.hasNext()) {
                AdItem item = (AdItem) iterator.next();
                CacheStore store = this.getStore(item.category);
                // Already cached under its hashed key, so it is dropped from the download list.
                if (store.contains(item.url)) {
                    iterator.remove();
                }
            }

            if (filtered.isEmpty()) {
                return;
            }

            filtered.size();
            iterator = filtered.iterator();

            while (iterator.hasNext()) {
                AdItem item = (AdItem) iterator.next();
                if (!WebViewUtils.isBlank(item.url)) {
                    String listUrl = item.url;
                    long timestamp = item.timestamp;
                    long expireTime = item.expireTime;
                    // The file name is the URL hash, then marker strings, the timestamp, more
                    // markers and the expiry, in the layout CacheEntry parses back.
                    StringBuilder sb = new StringBuilder(CommonUtils.md5Hex(listUrl))
                            .append(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                            .append(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                            .append(timestamp)
                            .append(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                            .append(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                            .append(expireTime);
                    UxhSlYxRhr_2.UxhSlYxRhr("", "");
                    String key = sb.toString();
                    String category = item.category;
                    // One category gets an extra suffix on its file name; CacheStore.loadFiles
                    // checks name endings to decide how to treat a file.
                    if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(category)) {
                        key = key + UxhSlYxRhr_2.UxhSlYxRhr("", "");
                    }

                    DownloadRequest2.Builder builder = DownloadRequest2.newBuilder().url(item.url);
                    String cat = item.category;
                    if (WebViewUtils.isBlank(cat)) {
                        cat = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                    }

                    // A blank category falls back to a default subdirectory; if that directory
                    // cannot be created, the builder receives a null dir.
                    File f = new File(this.rootDir, cat);
                    if (!f.exists() && !f.mkdirs()) {
                        f = null;
                    }

                    builder = builder.dir(f).fileName(key).maxRetry(3);
                    // Priority is 1 for the first matched category and 3 for the second, while
                    // others get 2 on a third match and 0 otherwise.
                    int priority = 3;
                    cat = item.category;
                    if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(cat)) {
                        priority = 1;
                    } else if (!UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(cat)) {
                        priority = UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(cat) ? 2 : 0;
                    }

                    builder = builder.priority(priority).allowResume(true);
                    // The callback receives the expiry, URL and category so it can act on the
                    // result of the download.
                    Downloader2.downloadAsync(builder.build(), new UrlCallback(item.expireTime, item.url, item.category));
                }
            }
        }
    }

    // Hands out the live list rather than a copy, so callers see later additions.
    List<String> getPendingUrls() {
        return this.pendingUrls;
    }
}
