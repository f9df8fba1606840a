/*
 * Handles a finished download in one of two ways, chosen by comparing the key given as md5 with a
 * looked-up text. On a match, the downloaded file is unpacked by an UnzipTask on the compute pool.
 * In any other case the file is added to CacheManager under that key.
 */
package com.norvabex.sspsdk.cache2;

import app.strings.StringLookup;

import com.norvabex.sspsdk.download.DownloadListener3;
import com.norvabex.sspsdk.download.DownloadRequest2;
import com.norvabex.sspsdk.threadpool.ThreadManager;

import java.io.File;

class UrlCallback implements DownloadListener3 {
    private String name;
    private String savePath;

    UrlCallback(long unitId, String name, String md5) {
        this.name = name;
        this.savePath = md5;

    }

    @Override
    public void onStart(DownloadRequest2 request) {
    }

    @Override
    public void onResponse(DownloadRequest2 request) {
        // A response with no file path is ignored, so neither the unpack nor the cache step runs.
        if (request.getFilePath() == null) {
            return;
        }

        String md5 = savePath;
        if (StringLookup.resolve("", "").equals(md5)) {
            String path = request.getFilePath();
            ThreadManager.getComputePool().execute(new UnzipTask(path));
        } else {
            CacheManager.getInstance().addFile(new File(request.getFilePath()), savePath);
        }
    }
}
