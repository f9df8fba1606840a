/*
 * Decides whether a task's target file already holds the finished download, and collects the
 * server metadata needed to start one if not. prepare first tries a quick local check when a file
 * name is already known; on a miss it opens a RedirectConnection, reads the status and headers,
 * derives length, resumability, redirect location and a file name, then checks the local file
 * again with a size test added. Either way the results are copied back into the shared
 * DownloadTaskInfo and its request, which later steps read. checkNetworkState is a separate gate
 * on mobile networks that also updates the task's override flag.
 */
package com.ixtavio.cmn.func.dl.base.prepare;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.e.file.FileUtils;
import com.ixtavio.cmn.an.h.network.NetworkUtil;
import com.ixtavio.cmn.func.dl.base.connection.RedirectConnection;
import com.ixtavio.cmn.func.dl.base.connection.RequestOptions2;
import com.ixtavio.cmn.func.dl.base.exception.DlException;
import com.ixtavio.cmn.func.dl.base.util.DownloadFileUtils;
import com.ixtavio.cmn.log.Logger2;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class DownloadPreparer {
    private static final String TAG = "";
    Context context;
    DownloadTaskInfo taskInfo;

    public DownloadPreparer(DownloadTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
        this.context = taskInfo.context;
    }

    public final PrepareResult prepare() throws DlException {
        PrepareResult result = new PrepareResult();
        result.fileName = taskInfo.fileName;
        // 快速判断是否有缓存
        if (!TextUtils.isEmpty(result.fileName)) {
            File file = new File(taskInfo.savePath, result.fileName);
            // Cache hit needs the file to exist, pass the MD5 check, and the request not to force
            // a download; there is no size check here because no server length is known yet.
            result.complete = FileUtils.exists2(file) && DownloadFileUtils.checkMd5(taskInfo.md5, file) && !taskInfo.request.forceDownload;
            if (result.complete) {
                // On a quick hit the length comes from the local file, and the server is never
                // contacted.
                result.contentLength = FileUtils.getFileLength(file);
            }
        }
        // 连接服务器判断缓存
        if (!result.complete) {
            RedirectConnection connection = new RedirectConnection(taskInfo.connector);
            try {
                InputStream inputStream = connection.connect(taskInfo.environment.getContext(), taskInfo.url,
                        new RequestOptions2(taskInfo.request.options));
                // Read before the null-stream check so both failure exceptions carry the status
                // code.
                int responseCode = connection.getResponseCode();
                if (inputStream == null) {
                    // A null stream is reported as 1003 when no network is connected, otherwise as
                    // 1001 together with the connection's final URL.
                    if (!NetworkUtil.isNetworkConnected(context)) {
                        throw new DlException(1003, responseCode);
                    } else {
                        throw new DlException(1001, responseCode, connection.getUrl());
                    }
                }
                String contentValue = connection.getHeader(StringLookup.lookup("", ""));
                String contentType = "";

                if (!TextUtils.isEmpty(contentValue)) {
                    // Only the part before the first separator is kept as the content type; an
                    // empty header leaves it as "".
                    String[] contentValues = contentValue.split(StringLookup.lookup("", ""));
                    if (contentValues.length > 0) {
                        contentType = contentValues[0];
                    }
                }
                // A content type starting with the looked-up prefix (compared in lower case)
                // aborts with 1014 before any length or name is recorded.
                if (!TextUtils.isEmpty(contentType) && contentType.toLowerCase().startsWith(StringLookup.lookup("", ""))) {
                    throw new DlException(1014);
                }

                result.contentLength = connection.getContentLength();
                // Resumable when the server answered 206 Partial Content or when the looked-up
                // header equals the looked-up value.
                result.resumable = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL ||
                        StringLookup.lookup("", "").equals(
                                connection.getHeader(StringLookup.lookup("", ""))
                        );
                result.redirectUrl = connection.strategy.getLocation();
                result.contentType = contentType;

                // A name already set on the task wins; only when it is empty is one taken from a
                // response header, reduced to its last path part.
                result.fileName = taskInfo.fileName;
                if (TextUtils.isEmpty(result.fileName)) {
                    result.fileName = toLocalFileName(DownloadFileUtils.extractMatch(
                            connection.getHeader(StringLookup.lookup("",
                                    ""))));
                }
            } catch (DlException dlException) {
                // DlException is logged and rethrown as-is so its code survives; any other
                // exception below is wrapped as 1001.
                Logger2.info(TAG, StringLookup.lookup("",
                        "") + taskInfo.url + StringLookup.lookup("", "") + dlException.toString());
                throw dlException;
            } catch (Exception exception) {
                Logger2.info(TAG, StringLookup.lookup("",
                        "") + taskInfo.url + StringLookup.lookup("", "") + exception.getMessage());
                throw new DlException(1001, exception);
            } finally {
                // Runs on success and on every failure path, so no connection stays open after
                // prepare.
                connection.disconnect();
            }

            // Still no name: derive one from the redirect location if there was one, else from the
            // original URL.
            if (TextUtils.isEmpty(result.fileName)) {
                result.fileName = DownloadFileUtils.getFileName(
                        TextUtils.isEmpty(result.redirectUrl) ? taskInfo.url : result.redirectUrl);
            }
            File file = new File(taskInfo.savePath, result.fileName);
            // This check adds a size match against the server length, so a partial file with the
            // right name does not count as complete.
            result.complete = FileUtils.exists2(file) && DownloadFileUtils.checkSize(
                    result.contentLength, file) && DownloadFileUtils.checkMd5(taskInfo.md5, file) && !taskInfo.request.forceDownload;
        }

        // Copied back on both the quick and the server path; the request's fileName is also
        // overwritten so callers see the resolved name.
        taskInfo.fileName = result.fileName;
        taskInfo.request.fileName = result.fileName;
        taskInfo.contentLength = result.contentLength;
        taskInfo.resumable = result.resumable;
        taskInfo.redirectUrl = result.redirectUrl;
        if (result.complete) {
            File file = taskInfo.getFile();
            // A positive server length is trusted; zero or a negative unknown length falls back to
            // the file's size on disk, and that value becomes both downloaded and total size.
            long length = result.contentLength > 0 ? result.contentLength : file.length();
            taskInfo.setDownloadedSize(length);
            taskInfo.totalLength = length;
        }
        return result;
    }

    /**
     * Strips everything up to the last '/' or '\\': "a/b\\c.apk" gives max(1, 3) + 1 = 4 and
     * returns "c.apk". An empty or null input comes back unchanged, while "dir/", "." or ".."
     * yield null, which sends prepare to its URL-based name.
     */
    private static String toLocalFileName(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (base.isEmpty() || ".".equals(base) || "..".equals(base)) {
            return null;
        }
        return base;
    }

    /**
     * The override is sticky: once true for a task it stays true. Without it, a request that
     * disallows mobile data fails with 1013 while the device is on a mobile network.
     */
    public final void checkNetworkState(boolean networkOverride) throws DlException {
        taskInfo.networkOverride = networkOverride || taskInfo.networkOverride;
        if (!networkOverride && !taskInfo.networkOverride && !taskInfo.request.allowMobileNetwork &&
                NetworkUtil.isMobileNetwork(context)) {
            throw new DlException(1013);
        }
    }

    /**
     * Carries what prepare learned; complete means the existing file can be used without
     * downloading.
     */
    static final class PrepareResult {
        boolean complete = false;
        String redirectUrl;
        String contentType;
        String fileName;
        long contentLength;
        boolean resumable;
    }
}
