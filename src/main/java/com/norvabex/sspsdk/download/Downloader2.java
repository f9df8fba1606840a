/*
 * Downloads a URL into a directory, resuming from a partial temporary file, and notifies listeners
 * when the attempt ends. downloadAsync hands the request to the compute pool. download then names
 * the target file, registers the listener under the MD5 hex of the URL and retries fetchToFile. On
 * success it renames the temporary file to the target, then calls each still-reachable listener
 * for that key and removes the key. fetchToFile makes one HTTP attempt, appending to or rewriting
 * the temporary file and recording the byte count on the request. The static listener map is
 * shared across threads and guarded by the class lock.
 */
package com.norvabex.sspsdk.download;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.strings.StringLookup;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.log.CommonUtils;
import com.norvabex.sspsdk.log.Logger2;
import com.norvabex.sspsdk.network.HttpConnector;
import com.norvabex.sspsdk.threadpool.ThreadManager;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Downloader2 {
    /**
     * Listeners waiting on each URL key. They are held weakly, so a listener object with no other
     * references can be collected. Entries are created on registration and removed once notified.
     */
    private static Map<String, List<WeakReference<DownloadListener3>>> listeners = new HashMap<>();

    static void download(DownloadRequest2 request, DownloadListener3 listener) {
        String url = request.getUrl();
        String key = CommonUtils.md5Hex(url);

        // 存储名称默认使用md5
        if (request.getFileName() == null) {
            String suffix = "";
            if (!WebViewUtils.isWebViewUrl(url)) {
                int qidx = url.indexOf('?');
                suffix = qidx > 0 ? url.substring(0, qidx) : url;
                int didx = suffix.lastIndexOf('.');
                suffix = didx > 0 ? suffix.substring(didx) : url;
                if (suffix.indexOf('/') >= 0 || suffix.indexOf('\\') >= 0) {
                    suffix = "";
                }
            }
            request.setFileName(key + suffix);
        }
        File file = new File(request.getDirectory(), request.getFileName());
        StringLookup.lookup("", "");
        request.getFileName();
        if (!file.exists()) {
            // Registration runs under the class lock because other download calls for the same URL
            // may read or clear this key at the same time.
            synchronized(Downloader2.class) {
                boolean contains = listeners.containsKey(key);
                if (contains) {
                    List<WeakReference<DownloadListener3>> tmp = listeners.get(key);
                    if (tmp != null) {
                        tmp.add(new WeakReference(listener));
                    } else {
                        tmp = new ArrayList();
                        tmp.add(new WeakReference(listener));
                        listeners.put(key, tmp);
                    }
                } else {
                    List<WeakReference<DownloadListener3>> tmp = new ArrayList();
                    tmp.add(new WeakReference(listener));
                    listeners.put(key, tmp);
                }
            }
            // 若下载超出重试次数，或者结果为200（OK）、206（Partial Content），都表示下载结束。
            int i = 0;
            int code = -1;
            // At most getRetryCount attempts are made. With a count of zero or less no fetch
            // happens, code stays -1 and listeners get onFailure. An exception in an attempt
            // resets code to -1 and the loop continues.
            while(i++ < request.getRetryCount()) {
                try {
                    code = fetchToFile(request, url, key);
                    if (code == 200 || code == 206) {
                        // The temporary name is the key plus a looked-up suffix, the same name
                        // fetchToFile writes to, so a successful fetch is moved onto the final
                        // name.
                        File tmp = new File(request.getDirectory(), key + StringLookup.lookup("", ""));
                        if (tmp.exists()) {
                            tmp.renameTo(file);
                            tmp.toString();
                        }
                        break;
                    }
                } catch (Exception e) {
                    Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
                    code = -1;
                }
            }

            long jcode = (long)code;
            synchronized(Downloader2.class) {
                // Each call runs its own fetch, but the first call to reach this point notifies
                // all listeners for the key and removes it. A later call for the same key finds no
                // list and returns without notifying anyone.
                List<WeakReference<DownloadListener3>> tmp = listeners.get(key);
                if (tmp == null) {
                    return;
                }

                if (jcode == 200L || jcode == 206L) {
                    Iterator<WeakReference<DownloadListener3>> iterator = tmp.iterator();

                    while(iterator.hasNext()) {
                        WeakReference<DownloadListener3> refListener = iterator.next();
                        // A listener whose referent has been collected is skipped without notice.
                        if (refListener.get() != null) {
                            refListener.get().onSuccess(request);
                        }
                    }
                } else {
                    Iterator<WeakReference<DownloadListener3>> iterator = tmp.iterator();

                    while(iterator.hasNext()) {
                        WeakReference<DownloadListener3> refListener = iterator.next();
                        if (refListener.get() != null) {
                            refListener.get().onFailure(request);
                        }
                    }
                }

                listeners.remove(key);
            }
        } else {
            // An existing target is reported as a success at once with its length, without
            // registering the listener or using the network.
            request.setDownloaded(file.length());
            listener.onSuccess(request);
        }
    }

    public static void downloadAsync(@NonNull final DownloadRequest2 request, final DownloadListener3 listener) {
        // Requests with a web-view URL or no directory are dropped here, and the listener is never
        // called.
        if (!WebViewUtils.isWebViewUrl(request.getUrl()) && request.getDirectory() != null) {
            ThreadManager.getComputePool().execute(new Runnable() {
                @Override
                public void run() {
                    Downloader2.download(request, listener);
                }
            });
        }
    }

    private static int fetchToFile(DownloadRequest2 request, String url, String name) {
        InputStream stream = null;
        RandomAccessFile file = null;
        int code = -1;
        long downloaded = -1L;

        try {
            String tmpName = name + StringLookup.lookup("", "");
            File tmpFile = new File(request.getDirectory(), tmpName);
            // Bytes already in the temporary file from an earlier attempt. The request header
            // embeds this count, and on a 206 reply writing continues from it.
            long existedSize = 0L;
            if (tmpFile.exists()) {
                tmpFile.toString();
                if (tmpFile.length() >= 0L) {
                    existedSize = tmpFile.length();
                }
            }

            Map<String, String> headers = new HashMap(1);
            headers.put(StringLookup.lookup("", ""), StringLookup.lookup("", "") + existedSize + StringLookup.lookup("", ""));
            HttpURLConnection urlConnection = HttpConnector.openWithRedirects(url, StringLookup.lookup("", ""), 5000, headers);
            if (urlConnection == null) {
                request.setDownloaded(existedSize);
                return -1;
            }

            int responseCode = urlConnection.getResponseCode();
            // Only 200 and 206 replies write to disk. Any other code is returned as is, with
            // downloaded left at -1.
            if (responseCode == 200 || responseCode == 206) {
                file = new RandomAccessFile(tmpFile, StringLookup.lookup("", ""));
                // On 206 the body is appended after the existing bytes: 4000 bytes on disk plus a
                // 6000-byte body gives downloaded = 10000. On 200 the body is written from the
                // start and counted from zero.
                if (responseCode == 206) {
                    file.seek(existedSize);
                    downloaded = existedSize;
                } else {
                    file.seek(0L);
                    downloaded = 0L;
                }

                byte[] buf = new byte[1048576];
                stream = urlConnection.getInputStream();

                int len;
                while((len = stream.read(buf)) != -1) {
                    file.write(buf, 0, len);
                    downloaded += (long)len;
                }
            }
            code = responseCode;
        } catch (Exception e) {
            // An exception leaves code at -1, while downloaded keeps whatever count it had
            // reached, and that count is still stored on the request below.
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (Exception e) {
                    Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
                }
            }

            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ex) {
                    Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), ex);
                }
            }
        }

        request.setDownloaded(downloaded);
        return code;
    }
}
