/*
 * Compresses and decompresses whole byte arrays with GZIP by wrapping them in in-memory streams
 * and copying through a 4096-byte buffer. The public methods return null for null input or when a
 * stream helper reports failure. The helpers log exceptions instead of throwing them. Each helper
 * closes its GZIP wrapper and both streams it was given, whatever the outcome.
 */
package com.ixtavio.cmn.compress;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipUtils {

    /**
     * Logs close failures so that cleanup in a finally block never replaces the result; a null
     * argument throws inside the try and is logged too.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (Exception e) {
            Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }

    private static boolean compressStream(InputStream inStream, OutputStream outStream) {
        boolean isOk = false;
        if (inStream == null || outStream == null) {
            return false;
        }
        GZIPOutputStream gzipOutputStream = null;
        try {
            // With syncFlush false, flush does not push out pending compressed data; finish below
            // writes the remaining data and the trailer.
            gzipOutputStream = new GZIPOutputStream(outStream, false);

            byte[] buffer = new byte[4096];
            int len = -1;
            while ((len = inStream.read(buffer)) != EOF) {
                gzipOutputStream.write(buffer, 0, len);
            }
            // finish must run before the bytes are taken, otherwise the output lacks the GZIP
            // trailer and fails to decompress.
            gzipOutputStream.finish();
            gzipOutputStream.flush();
            isOk = true;
        } catch (Exception e) {
            isOk = false;
            Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        } finally {
            if (gzipOutputStream != null) {
                // Closing the GZIP stream also closes outStream, so the closes that follow repeat
                // it.
                closeQuietly(gzipOutputStream);
            }

            closeQuietly(inStream);
            closeQuietly(outStream);
        }
        return isOk;
    }

    public static byte[] compress(byte[] inBytes) {
        if (inBytes == null) {
            return null;
        }
        InputStream in = new ByteArrayInputStream(inBytes);
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        if (compressStream(in, bout)) {
            // Closing a ByteArrayOutputStream has no effect, so its bytes can still be read after
            // compressStream closed it; an empty array gives a valid GZIP stream with an empty
            // payload.
            return bout.toByteArray();
        } else {
            return null;
        }
    }

    private static boolean decompressStream(InputStream inStream, OutputStream outStream) {
        boolean isOk = false;
        if (inStream == null || outStream == null) {
            return false;
        }
        GZIPInputStream gzipInputStream = null;
        try {
            // The constructor reads and checks the GZIP header at once, so non-GZIP or empty input
            // fails here and decompress returns null.
            gzipInputStream = new GZIPInputStream(inStream);
            byte[] buffer = new byte[4096];
            int len = -1;
            // Truncated or corrupt data throws while reading, which makes the method return false.
            while ((len = gzipInputStream.read(buffer)) != EOF) {
                outStream.write(buffer, 0, len);
            }
            outStream.flush();
            isOk = true;
        } catch (Exception e) {
            isOk = false;
            Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        } finally {
            if (gzipInputStream != null) {
                closeQuietly(gzipInputStream);
            }
            closeQuietly(inStream);
            closeQuietly(outStream);
        }
        return isOk;
    }

    public static byte[] decompress(byte[] inBytes) {
        if (inBytes == null) {
            return null;
        }
        InputStream in = new ByteArrayInputStream(inBytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Output produced before a failure is thrown away; callers get null and never a partial
        // result.
        if (decompressStream(in, out)) {
            return out.toByteArray();
        } else {
            return null;
        }
    }

    /**
     * The value read returns at end of stream, as the InputStream contract defines.
     */
    private static final int EOF = -1;
}
