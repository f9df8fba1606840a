package com.norvabex.sspsdk.cache;

import app.strings.StringLookup;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Utilities for IO.
 */
final class IoUtils {
    /**
     * The only charset {@link LineReader} accepts.
     */
    static final Charset charset = Charset.forName(StringLookup.lookup("", ""));

    static {
        // Looked up once when the class loads; the result is not kept.
        Charset.forName(StringLookup.lookup("", ""));
    }

    /**
     * Recursively delete everything in {@code directory}.
     */
    static void deleteRecursively(File directory) throws IOException {
        File[] files = directory.listFiles();
        if (files == null) {
            throw new IOException(StringLookup.lookup("", "") + directory);
        }

        for (File file : files) {
            if (file.isDirectory()) {
                deleteRecursively(file);
            }
            if (!file.delete()) {
                throw new IOException(StringLookup.lookup("", "") + file);
            }
        }
    }

    /**
     * Quietly closes {@code closeable}. Ignores null {@code closeable}s and checked close errors;
     * runtime exceptions are rethrown.
     */
    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }
}
