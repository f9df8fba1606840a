/*
 * Recognizes and opens tar archives from a stream. The auto-detecting a(InputStream) needs a
 * stream that supports mark/reset. It peeks at the leading bytes and rewinds after each peek, so
 * the stream is still at its start when a reader is built over it. It first asks tar.b.a to check
 * a 512-byte header block. If that check fails, it tries to read that block as a tar entry. The
 * named a(String, InputStream) skips detection and accepts only the name held in e.
 */
package com.sigmob.sdk.archives;

import app.strings.StringLookup;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class d
{
    public static final String a = StringLookup.lookup("","");

    public static final String b_3 = StringLookup.lookup("","");

    public static final String c = StringLookup.lookup("","");

    public static final String d = StringLookup.lookup("","");

    public static final String e = StringLookup.lookup("","");

    public static final String f = StringLookup.lookup("","");

    /**
     * Any reader it returns wraps the caller's original stream, not a copy, so the caller must not
     * read from `in` before the archive does.
     */
    public c a(InputStream in) throws b
    {
        if (in == null) {
            throw new IllegalArgumentException(StringLookup.lookup("",""));
        }
        // Peeking depends on mark/reset; a BufferedInputStream satisfies this, while a bare
        // FileInputStream would be rejected here.
        if (!in.markSupported()) {
            throw new IllegalArgumentException(StringLookup.lookup("",""));
        }
        byte[] tarHeader;
        try {

            byte[] signature = new byte[12];
            in.mark(signature.length);
            in.read(signature);
            in.reset();

            signature = new byte[32];
            in.mark(signature.length);
            in.read(signature);
            in.reset();

            // read may return fewer than 512 bytes, or -1 at end of stream, so headerLength rather
            // than the array size is what the check below receives.
            tarHeader = new byte[512];
            in.mark(tarHeader.length);
            int headerLength = in.read(tarHeader);
            in.reset();

            if (com.sigmob.sdk.archives.tar.b.a(tarHeader, headerLength)) {
                return new com.sigmob.sdk.archives.tar.b(in);
            }
        }
        catch (IOException ex)
        {
            // Only I/O failures while peeking are wrapped with their cause; recognition failures
            // below are reported without one.
            throw new b(StringLookup.lookup("",""), ex);
        }
        // try to read the header as a tar entry
        try
        {
            // Fallback: parsing a private copy of the header leaves `in` untouched; if c() reads
            // an entry without throwing, the original stream is accepted as tar.
            new com.sigmob.sdk.archives.tar.b(new ByteArrayInputStream(tarHeader)).c();
            return new com.sigmob.sdk.archives.tar.b(in);
        }
        catch (Throwable ex)
        {
            throw new b(StringLookup.lookup("",""));
        }
    }

    public c a(String format, InputStream in) throws b
    {
        if (format == null) {
            throw new IllegalArgumentException(StringLookup.lookup("",""));
        }
        if (in == null) {
            throw new IllegalArgumentException(StringLookup.lookup("",""));
        }
        // The comparison ignores case, so the stored name in any letter case selects the tar
        // reader.
        if (e.equalsIgnoreCase(format)) {
            return new com.sigmob.sdk.archives.tar.b(in);
        }
        throw new b(StringLookup.lookup("","") + format + StringLookup.lookup("",""));
    }
}
