// Stand-in for the download library's readable source of a file's bytes (the interface its file fingerprint reads).
package com.ss.android.fingerprint;

import java.io.IOException;

public interface DataSource2 {
    long length() throws IOException;

    int read(byte[] buffer, int offset, int length) throws IOException;

    void seek(long offset, long length) throws IOException;

    void close() throws IOException;
}
