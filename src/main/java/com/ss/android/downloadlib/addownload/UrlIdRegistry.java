/*
 * Maps download URLs to ids in md5ByUrl and to file names in fileNameByUrl, so URLs whose last
 * path segment names the same file can resolve to one id. generateId makes the id by hashing the
 * file name plus the package name. findId looks a URL up, and when another known URL has the same
 * file name, it hands back that URL's id and links the two. removeByValue drops every URL tied to
 * an id from both maps.
 */
package com.ss.android.downloadlib.addownload;

import app.strings.StringLookup;

import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UrlIdRegistry {


    public static class InstanceHolder {
        private static UrlIdRegistry instance = new UrlIdRegistry();
    }

    public static UrlIdRegistry getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns the last path segment only when the scheme equals a fixed value and the name ends
     * with a fixed suffix; otherwise it returns null. As a side effect, every successful parse
     * caches the name in fileNameByUrl.
     */
    private String parseFileName(final String url) {
        String name;
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            name = uri.getLastPathSegment();
            if (!TextUtils.equals(StringLookup.lookup("", ""), scheme)) {
                return null;
            }
            if (!name.endsWith(StringLookup.lookup("", ""))) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        fileNameByUrl.put(url, name);
        return name;
    }

    private final ConcurrentHashMap<String, String> fileNameByUrl = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, String> md5ByUrl = new ConcurrentHashMap<>();

    /**
     * Only URLs present in md5ByUrl are found and removed from both maps. Entries that exist only
     * in fileNameByUrl stay.
     */
    public void removeByValue(String value) {
        Iterator<Map.Entry<String, String>> iterator = md5ByUrl.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            if (TextUtils.equals(next.getValue(), value)) {
                iterator.remove();
                fileNameByUrl.remove(next.getKey());
            }
        }
    }

    private UrlIdRegistry() {
    }

    /**
     * The first argument is the id and the second is the URL. An existing mapping is kept rather
     * than replaced, unlike generateId, which always overwrites.
     */
    public void addMapping(String value, String key) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        if (md5ByUrl.containsKey(key)) {
            return;
        }
        md5ByUrl.put(key, value);
    }

    public String findId(final String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return null;
        }
        if (md5ByUrl.isEmpty()) {
            return null;
        }
        // Only a URL that already has an id gets an answer. File-name sharing can change which id
        // it gets, but never creates a mapping for an unknown URL.
        if (!md5ByUrl.containsKey(downloadUrl)) {
            return null;
        }

        // A URL with the same file name as a known one shares its id
        String name = parseFileName(downloadUrl);
        if (fileNameByUrl.containsValue(name)) {
            for (Map.Entry<String, String> entry : fileNameByUrl.entrySet()) {
                if (TextUtils.equals(entry.getValue(), name)) {
                    String id = md5ByUrl.get(entry.getKey());
                    // This URL's existing id is overwritten with the id of the matched URL that
                    // shares its file name.
                    md5ByUrl.put(downloadUrl, id);
                    if (!fileNameByUrl.containsKey(downloadUrl)) {
                        fileNameByUrl.put(downloadUrl, name);
                    }
                    return id;
                }
            }
        }
        return md5ByUrl.get(downloadUrl);
    }

    public String generateId(DownloadModel downloadModel) {
        String name = parseFileName(downloadModel.getDownloadUrl());
        if (name == null || TextUtils.isEmpty(name)) {
            return null;
        }
        // The id is the MD5 hex of the file name followed by the package name. The same file name
        // and package therefore give the same id from any URL, and the URL's previous id is
        // replaced.
        String id = DownloadUtils.md5Hex(name + downloadModel.getPackageName());
        md5ByUrl.put(downloadModel.getDownloadUrl(), id);
        return id;
    }

}
