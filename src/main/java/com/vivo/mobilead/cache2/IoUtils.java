package com.vivo.mobilead.cache2;

import app.strings.StringLookup;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

final class IoUtils {

    static final Charset DEFAULT_CHARSET = Charset.forName(StringLookup.lookup("", ""));

    static {
        // Fails early if this charset is not supported
        Charset.forName(StringLookup.lookup("", ""));
    }

    /**
     * delete all files under a directory.
     *
     * @param directory a directory to be cleaned up
     * @throws IOException if deletion of one of the contents fails
     */
    static void deleteContents(File directory) throws IOException {
        File[] files = directory.listFiles();
        if (files == null) {
            throw new IOException(StringLookup.lookup("", "") + directory);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException(StringLookup.lookup("", "") + file);
            }
        }
    }

    /**
     * close reader or writer
     *
     * @param closeable closeable
     */
    static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }
}
