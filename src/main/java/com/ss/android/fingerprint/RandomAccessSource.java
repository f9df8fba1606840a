/*
 * Exposes a local file, opened through RandomAccessFile, as a DataSource2 so FileFingerprint can
 * hash segments by seeking and reading. Each call passes straight to the underlying file, and the
 * caller must close it.
 */
package com.ss.android.fingerprint;

import app.strings.StringLookup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomAccessSource implements DataSource2 {
    private final RandomAccessFile file;

    public RandomAccessSource(File f) throws FileNotFoundException {
        // The access mode string comes from StringLookup; construction fails if the file cannot be
        // opened.
        file = new RandomAccessFile(f, StringLookup.lookup("", ""));
    }

    @Override
    public long length() throws IOException {
        return file.length();
    }

    @Override
    public int read(byte[] buffer, int offset, int length)
            throws IOException {
        return file.read(buffer, offset, length);
    }

    @Override
    public void seek(long offset, long length) throws IOException {
        // The length argument is ignored; reads simply continue from the new offset.
        file.seek(offset);
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
