/*
 * Rebuilds a cache record from a file name alone: text before the second marker becomes the key,
 * the number between the markers the expiry, and the number after the last marker the timestamp.
 * The absolute path is always stored.
 */
package com.norvabex.sspsdk.cache2;

import ZN6hfv.UxhSlYxRhr_2;

import com.norvabex.sspsdk.component.webview.WebViewUtils;

import java.io.File;

class CacheEntry {
    String key = "";
    String path = "";
    long expireTime = Long.MAX_VALUE;
    long timestamp = 0L;

    CacheEntry(File file) {
        String filename = file.getName();
        byte beginIndex = 0;

        try {
            int index = filename.lastIndexOf(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            int start = index + 1;
            start++;
            String ts = filename.substring(start);
            this.timestamp = WebViewUtils.parseLongOrDefault(ts, 0L);
            int expireIndex = filename.lastIndexOf(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            start = expireIndex + 1;
            ++start;
            ts = filename.substring(start, index);
            this.expireTime = WebViewUtils.parseLongOrDefault(ts, Long.MAX_VALUE);
            // The key is assigned last, so if an earlier substring throws, the key stays empty
            // while the timestamp may already hold a parsed value.
            this.key = filename.substring(beginIndex, expireIndex);
        } catch (IndexOutOfBoundsException ignored) {

        } finally {
            this.path = file.getAbsolutePath();
        }

    }
}
