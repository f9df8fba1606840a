/*
 * Holds the mutable state of one download task, seeded from a DownloadRequest and its
 * DownloadEnvironment and then filled in by DownloadPreparer with the resolved name, lengths,
 * redirect and resumability. The temp and meta files are named from a digest of the request URL,
 * so the same URL always maps to the same working files in the save directory, whatever the final
 * file name.
 */
package com.ixtavio.cmn.func.dl.base.prepare;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.func.dl.base.DownloadEnvironment;
import com.ixtavio.cmn.func.dl.base.DownloadRequest;
import com.ixtavio.cmn.func.dl.base.connection.ConnectionFactory;
import com.ixtavio.cmn.func.dl.base.util.DownloadFileUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

public final class DownloadTaskInfo {
    public File tempFile;
    public File metaFile;

    int type;
    public int flags;
    String md5;
    DownloadEnvironment environment;
    public DownloadRequest request;
    public Context context;
    public String url;
    public String redirectUrl;
    String savePath;
    public String fileName;

    public long contentLength;
    public long totalLength;
    /**
     * AtomicLong, so reads and updates of the progress count need no extra locking.
     */
    public AtomicLong downloadedSize = new AtomicLong();
    private int threadCount;
    public boolean resumable;
    boolean networkOverride;

    public ConnectionFactory connector;
    public boolean ignoreCache;
    /**
     * Memoized by getFile; after the first call, later changes to fileName are not reflected in
     * the returned file.
     */
    private File cachedFile;

    public DownloadTaskInfo(DownloadRequest request, DownloadEnvironment environment) {
        this.request = request;
        this.environment = environment;

        this.url = request.url;
        this.md5 = request.md5;
        this.type = request.type;
        this.flags = request.flags;
        this.fileName = request.fileName;
        this.savePath = request.savePath;
        this.ignoreCache = request.ignoreCache;

        this.context = environment.getContext();
        this.connector = environment.getConnectionFactory();
        this.threadCount = environment.getThreadCount();

        // Digested from the original URL, not the redirect URL, so the working files stay the same
        // after a redirect.
        String value = DownloadFileUtils.digestHex(url);
        tempFile = new File(savePath, value + StringLookup.lookup("", ""));
        metaFile = new File(savePath, value + StringLookup.lookup("", ""));
    }

    public final File getFile() {
        if (cachedFile != null) {
            return cachedFile;
        }
        // Side effect: an empty fileName is filled in from the URL here, before the file is built
        // and cached.
        if (TextUtils.isEmpty(fileName)) {
            this.fileName = DownloadFileUtils.getFileName(url);
        }
        return cachedFile = new File(savePath, fileName);
    }

    /**
     * Replaces the count instead of adding to it; prepare uses this to mark a cached file as fully
     * downloaded.
     */
    public final void setDownloadedSize(long size) {
        downloadedSize.set(size);
    }

    /**
     * Builds a log string of the task's fields, including the toString output of the context,
     * environment, request and connector.
     */
    public final String toString() {
        return StringLookup.lookup("",
                "") + context + StringLookup.lookup("", "") + type + StringLookup.lookup("", "") + flags +
                StringLookup.lookup("", "") + md5 + '\'' + StringLookup.lookup("", "") + url +
                '\'' + StringLookup.lookup("", "") + redirectUrl + '\'' + StringLookup.lookup("", "") + savePath +
                '\'' + StringLookup.lookup("", "") + fileName + '\'' + StringLookup.lookup("", "") + tempFile + StringLookup.lookup("", "") + metaFile +
                StringLookup.lookup("", "") + contentLength + StringLookup.lookup("", "") + totalLength +
                StringLookup.lookup("", "") + threadCount +
                StringLookup.lookup("", "") + resumable + StringLookup.lookup("", "") +
                networkOverride + StringLookup.lookup("", "") + environment + StringLookup.lookup("", "") +
                request + StringLookup.lookup("", "") + connector + StringLookup.lookup("", "") + downloadedSize + '}';
    }
}
