// Stand-in for the Noah SDK downloader's file-writer contract (vendor SDK not served).
package com.elravo.external.download.download.downloader.impl.writer;

import com.elravo.external.download.download.downloader.impl.data.DownloadBuffer;

import java.io.File;
import java.io.IOException;

public interface FileWriter2 {

    /** Told what the writer did. */
    interface Callback {
        void onWritten(int length);

        void onError(int code, String message);

        void onClosed();
    }

    int open(File file, long startPos, Callback callback);

    boolean submit(DownloadBuffer buffer);

    void seek(long offset) throws IOException;

    String getErrorMessage();

    void close();
}
