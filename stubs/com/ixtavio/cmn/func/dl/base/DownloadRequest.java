// Stand-in for the download engine's request: what to fetch, where to save it and how.
package com.ixtavio.cmn.func.dl.base;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public final int id = NEXT_ID.getAndIncrement();
    public String url;
    public String md5;
    public int type;
    public int flags;
    public int priority;
    public String fileName;
    public String savePath;
    public boolean ignoreCache;
    public boolean keepOnFailure;
    public boolean forceDownload;
    public boolean allowMobileNetwork;
    public boolean retryable = true;
    public boolean resumable;
    public boolean showNotification;
    public Map<String, String> options = new HashMap<>();

    @Override
    public String toString() {
        return id + " " + url;
    }

    public static class Builder {
        private final DownloadRequest request = new DownloadRequest();

        public Builder(String url) {
            request.url = url;
        }

        public Builder setResumable(boolean resumable) {
            request.resumable = resumable;
            return this;
        }

        public Builder setSaveDir(String dir) {
            request.savePath = dir;
            return this;
        }

        public Builder setDirPath(String dir) {
            return setSaveDir(dir);
        }

        public Builder setFileName(String fileName) {
            request.fileName = fileName;
            return this;
        }

        public Builder setCustomFileName(String fileName) {
            return setFileName(fileName);
        }

        public Builder setShowNotification(boolean show) {
            request.showNotification = show;
            return this;
        }

        public Builder setAllowMobileNetwork(boolean allow) {
            request.allowMobileNetwork = allow;
            return this;
        }

        public Builder setAllowMobile(boolean allow) {
            return setAllowMobileNetwork(allow);
        }

        public Builder setMd5(String md5) {
            request.md5 = md5;
            return this;
        }

        public DownloadRequest build(Context context) {
            if (request.savePath == null) {
                request.savePath = new File(context.getFilesDir(), "download").getPath();
            }
            return request;
        }
    }
}
