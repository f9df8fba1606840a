/*
 * Downloads part of a URL into a file on its own thread, starting at a given offset and writing
 * each chunk at the matching position. The constructor sets the starting offset. run() streams the
 * response body into the file and reports each chunk's size to the owning task, while cancel()
 * asks the loop to stop. After run() returns, the offset reads -1 if the connection could not be
 * opened, an exception occurred or the thread was cancelled. finished becomes true only when the
 * body was read to the end without cancellation.
 */
package com.norvabex.sspsdk.download;

import app.strings.StringLookup;

import com.norvabex.sspsdk.log.Logger2;
import com.norvabex.sspsdk.network.HttpConnector;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

class DownloadThread extends Thread {
    /**
     * Next file position to write. Each chunk's length advances it, so it tracks how far this
     * thread got, and -1 marks failure or cancellation.
     */
    private long offset = 0L;
    private boolean finished = false;
    private boolean cancelled = false;
    private String url;
    private File file;
    private DownloadTask progressListener;
    private long totalSize;

    DownloadThread(DownloadTask progressListener, String url, File file, long totalSize, long start) {
        this.url = url;
        this.file = file;
        this.progressListener = progressListener;
        this.totalSize = totalSize;
        this.offset = start;
    }

    long getOffset() {
        return this.offset;
    }

    void cancel() {
        this.cancelled = true;
    }

    boolean isFinished() {
        return this.finished;
    }

    boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public void run() {
        InputStream is = null;
        RandomAccessFile os = null;

        try {
            Map<String, String> headers = new HashMap<>(1);
            // The only request header embeds the current offset between two looked-up strings.
            headers.put(StringLookup.lookup("", ""), StringLookup.lookup("", "") + this.offset + StringLookup.lookup("", ""));
            HttpURLConnection urlConnection = HttpConnector.openWithRedirects(this.url, StringLookup.lookup("", ""), 5000, headers);
            if (urlConnection == null) {
                this.offset = -1L;
                return;
            }
            urlConnection.getResponseCode();
            is = urlConnection.getInputStream();
            byte[] buf = new byte[1048576];
            int len = 0;
            os = new RandomAccessFile(this.file, StringLookup.lookup("", ""));
            // Writing starts at the offset rather than at the start of the file, so bytes before
            // it are left as they are.
            os.seek(this.offset);
            while((len = is.read(buf, 0, buf.length)) != -1) {
                os.write(buf, 0, len);
                this.offset += (long)len;
                this.progressListener.addDownloaded((long)len);
                // Cancellation is checked only after a chunk has been written and reported, so up
                // to one 1 MiB buffer can still reach the file after cancel() is called.
                if (this.cancelled) {
                    this.offset = -1L;
                    break;
                }
            }

            if (!this.cancelled) {
                this.finished = true;
            }
        } catch (Exception e) {
            this.offset = -1L;
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception closeError) {
                    Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), closeError);
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (Exception closeError) {
                    Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), closeError);
                }
            }

        }

    }
}
