// Stand-in for the Noah SDK downloader's byte buffer (vendor SDK not served): run on the writer thread, it hands itself to its writer.
package com.elravo.external.download.download.downloader.impl.data;

public class DownloadBuffer implements Runnable {

    /** Writes a filled buffer out. */
    public interface TaskCallback {
        void write(DownloadBuffer buffer);
    }

    public final byte[] data;
    public int length;
    private volatile TaskCallback callback;

    public DownloadBuffer(int capacity) {
        this.data = new byte[capacity];
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        TaskCallback c = callback;
        if (c != null) {
            c.write(this);
        }
    }
}
