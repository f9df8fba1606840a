/*
 * Handles a video playback error by removing the file from CacheManager under the cache key,
 * deleting it, and failing the load with a message built from both error codes.
 */
package com.norvabex.sspsdk.nativead;

import app.strings.StringLookup;

import android.media.MediaPlayer;

import com.norvabex.sspsdk.cache2.CacheManager;
import com.norvabex.sspsdk.cache2.FileUtils;

import java.io.File;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final String filePath;
    final String cacheKey;
    final NativeImageAd.LoadCallback callback;

    VideoErrorListener(NativeImageAd ad, String filePath, String cacheKey, NativeImageAd.LoadCallback callback) {
        this.filePath = filePath;
        this.cacheKey = cacheKey;
        this.callback = callback;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        File file = new File(filePath);
        CacheManager.getInstance().removeFile(file, cacheKey);
        FileUtils.deleteFile(file);
        callback.onFailed(StringLookup.lookup("", "") + what + StringLookup.lookup("", "") + extra);
        // Returning false tells MediaPlayer the error was not handled, so its completion listener
        // is invoked.
        return false;
    }
}
