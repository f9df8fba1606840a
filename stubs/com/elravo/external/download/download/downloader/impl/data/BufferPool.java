// Stand-in for the Noah SDK downloader's buffer pool (vendor SDK not served): keeps a few released buffers.
package com.elravo.external.download.download.downloader.impl.data;

import java.util.concurrent.ArrayBlockingQueue;

public final class BufferPool {

    private static final ArrayBlockingQueue<DownloadBuffer> POOL = new ArrayBlockingQueue<>(8);

    private BufferPool() {
    }

    public static void release(DownloadBuffer buffer) {
        if (buffer != null) {
            buffer.length = 0;
            buffer.setCallback(null);
            POOL.offer(buffer);
        }
    }
}
