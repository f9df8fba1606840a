/*
 * Computes a hex digest over sampled segments of a file or DataSource2 and checks a data source
 * against an expected fingerprint string. fileHash and sampledHash open the file as a
 * RandomAccessSource and pass it to hashSample, which feeds the first, evenly spaced middle and
 * last segments into a MessageDigest through feedDigest, hex-encodes the result with toHex and
 * prefixes a header from formatHeader when only part of the source was hashed. verifyWith parses
 * the expected value with parseHeader, rehashes with the same segment count and length, and
 * compares either whole strings or the parsed header fields and digests.
 */
package com.ss.android.fingerprint;

import app.strings.StringLookup;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;

public class FileFingerprint
{
    /**
     * Indexed by a 4-bit nibble in toHex, so it must keep exactly 16 entries.
     */
    private static final char[] hexDigits = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102 };

    /**
     * The RandomAccessSource opened here is closed by hashSample's finally block.
     */
    private static String hashFile(final File file, final int n, final long n2) throws Exception {
        return hashSample(new RandomAccessSource(file), n, n2);
    }

    /**
     * Defaults to 9 segments of 8192 bytes: a 1,000,000-byte file is sampled (73,728 ≤ 800,000),
     * while a 50,000-byte file is hashed whole since 73,728 exceeds 40,000.
     */
    public static String fileHash(final File file) {
        return sampledHash(file, 9, 8192L);
    }

    /**
     * Returns an empty string for a null or missing file and for any failure while hashing, never
     * throwing.
     */
    public static String sampledHash(final File file, final int n, final long n2) {
        String hashFile;
        try {
            hashFile = "";
            if (file != null && file.exists()) {
                hashFile = hashFile(file, n, n2);
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
            hashFile = "";
        }
        return hashFile;
    }

    /**
     * Inverse of toHexLong: "af" parses to 175, and (175 − 31) >> 4 gives back 9; non-hex text
     * becomes a RuntimeException carrying the input.
     */
    private static long parseHexLong(final String s) throws RuntimeException {
        long long1;
        try {
            long1 = Long.parseLong(s, 16);
        }
        catch (Throwable t) {
            throw new RuntimeException(StringLookup.lookup("", "") + s);
        }
        return (long1 - 31L) >> 4;
    }

    /**
     * Without a DataSource2, verifyWith hashes the file itself.
     */
    public static int verify(final String s, final File file) {
        return verifyWith(s, file, null);
    }

    /**
     * Returns 0 on a match, 1 on a mismatch, 2 for an empty expected value, 3 for an unsupported
     * version, 4 for an unparsable expected value, 5 for a missing or empty source, 6 if hashing
     * failed and 99 on any other error.
     */
    public static int verifyWith(final String s, final File file, final DataSource2 dataSource2) {
        int n;
        if (s == null || s.length() == 0) {
            n = 2;
        }
        else {
            // With no data source, the file must be non-null and exist; with one, its length
            // decides instead and the file is ignored.
            if (dataSource2 == null) {
                if (file == null) {
                    return 5;
                }
                try {
                    if (!file.exists()) {
                        return 5;
                    }
                }
                catch (Throwable t) {
                    return 99;
                }
            }
            else {
                try {
                    // An empty source is closed here because hashSample, which would otherwise
                    // close it, is never reached.
                    if (dataSource2.length() <= 0L) {
                        try {
                            dataSource2.close();
                            return 5;
                        }
                        catch (Throwable t2) {
                            return 5;
                        }
                    }
                }
                catch (Throwable t3) {
                    return 99;
                }
            }
            int n3;
            long segmentLength;
            try {
                // These −1 defaults stay when the expected value has no header, which makes
                // hashSample hash the entire source.
                n3 = -1;
                segmentLength = -1L;
            }
            catch (Throwable t4) {
                return 99;
            }
            FingerprintHeader parseHeader;
            try {
                // A missing header prefix yields null rather than an error; malformed headers
                // throw and map to 4.
                parseHeader = parseHeader(s);
            }
            catch (Throwable t5) {
                return 4;
            }
            FingerprintHeader fingerprintHeader;
            int n4;
            try {
                fingerprintHeader = null;
                if (parseHeader != null) {
                    if (parseHeader.version > 1) {
                        return 3;
                    }
                    n3 = parseHeader.segments;
                    segmentLength = parseHeader.segmentLength;
                }
                // Hashing exceptions are swallowed so they surface as code 6 through the
                // empty-result check.
                String hashFile = null;
                try {
                    if (dataSource2 != null) {
                        hashFile = hashSample(dataSource2, n3, segmentLength);
                    }
                    else {
                        hashFile = hashFile(file, n3, segmentLength);
                    }
                }
                catch (Throwable t6) {
                    t6.printStackTrace();
                }
                if (hashFile == null || hashFile.length() == 0) {
                    return 6;
                }
                // Without a header, or for version 1 mode 1, the complete recomputed string,
                // header included, must equal the expected one.
                if (parseHeader == null || (parseHeader.version == 1 && parseHeader.mode == 1)) {
                    n4 = ((hashFile.equals(s)) ? 0 : 1);
                    return n4;
                }
                // Otherwise the recomputed string is parsed back and must match segment count,
                // segment length and digest field by field.
                if (parseHeader.digest != null) {
                    try {
                        fingerprintHeader = parseHeader(hashFile);
                    }
                    catch (Throwable t7) {
                        // an unparsable result counts as a mismatch
                    }
                    if (fingerprintHeader != null && parseHeader.segments == fingerprintHeader.segments && parseHeader.segmentLength == fingerprintHeader.segmentLength && parseHeader.digest.equals(fingerprintHeader.digest)) {
                        return 0;
                    }
                    return 1;
                }
            }
            catch (Throwable t8) {
                return 99;
            }
            return 1;
        }
        return n;
    }

    /**
     * n is the segment count and i the segment length; the source is always closed on return, even
     * after a failure.
     */
    private static String hashSample(final DataSource2 dataSource2, int n, long i) throws Exception {
        final MessageDigest instance = MessageDigest.getInstance(StringLookup.lookup("", ""));
        if (instance == null) {
            return "";
        }
        try {
            final long length = dataSource2.length();
            // fall back to hashing the whole source when the sampling does not fit
            if (n <= 0 || i <= 0L || n * i > 8L * length / 10L) {
                i = length;
                n = 1;
            }
            // Reads go through one reusable 8192-byte buffer; the first segment always starts at
            // offset 0.
            final byte[] array = new byte[8192];
            long n2 = 0L;
            feedDigest(dataSource2, instance, array, 0L, i);
            // n − 2 middle segments sit at a fixed gap; for length 1,000,000, n = 9, i = 8192 the
            // gap is (1,000,000 − 73,728) / 8 = 115,784, so the second segment starts at 123,976.
            if (n > 2) {
                final int n3 = n - 1;
                final long n4 = (length - n * i) / n3;
                for (int j = 1; j < n3; ++j) {
                    n2 += i + n4;
                    feedDigest(dataSource2, instance, array, n2, i);
                }
            }
            // The last segment ends exactly at the source end, so first, middle and last add up to
            // n segments.
            if (n > 1) {
                feedDigest(dataSource2, instance, array, length - i, i);
            }
            final String hex = toHex(instance.digest());
            // Only a whole-source hash is returned bare, which lets it match an expected value
            // without a header.
            if (n > 1 || i != length) {
                return formatHeader(n, i) + StringLookup.lookup("", "") + hex;
            }
            return hex;
        }
        finally {
            try {
                dataSource2.close();
            }
            catch (Throwable t) {}
        }
    }

    /**
     * Reads exactly n2 bytes from offset n in chunks of at most the buffer size; a read returning
     * zero or less before that throws, reporting bytes read and expected.
     */
    private static void feedDigest(final DataSource2 dataSource2, final MessageDigest messageDigest, final byte[] array, final long n, final long n2) throws IOException {
        dataSource2.seek(n, n2);
        long n3 = 0L;
        while (n3 < n2) {
            final int read = dataSource2.read(array, 0, (int)Math.min(n2 - n3, array.length));
            if (read <= 0) {
                throw new IOException(StringLookup.lookup("", "") + read + StringLookup.lookup("", "") + n3 + StringLookup.lookup("", "") + n2);
            }
            messageDigest.update(array, 0, read);
            n3 += read;
        }
    }

    /**
     * Each byte becomes two characters, high nibble first; masking with 0xF keeps the index in
     * 0..15 even for negative bytes, so a byte of −1 maps to entry 15 twice.
     */
    private static String toHex(final byte[] array) {
        if (array == null) {
            throw new NullPointerException(StringLookup.lookup("", ""));
        }
        int n = 0;
        final int length = array.length;
        final int n2 = length * 2;
        final char[] value = new char[n2];
        int n3 = 0;
        while (true) {
            if (n >= length) {
                break;
            }
            final int n4 = array[n + 0] + 0;
            final int n5 = n3 + 1;
            value[n3] = FileFingerprint.hexDigits[n4 >> 4 & 0xF];
            n3 = n5 + 1;
            value[n5] = FileFingerprint.hexDigits[n4 & 0xF];
            ++n;
        }
        return new String(value, 0, n2);
    }

    /**
     * Both numbers are offset-encoded by toHexLong and read back by parseHeader through
     * parseHexLong.
     */
    private static String formatHeader(final int n, final long n2) {
        return StringLookup.lookup("", "") + toHexLong(n) + StringLookup.lookup("", "") + toHexLong(n2);
    }

    /**
     * A version above 1 is returned with only version set; otherwise missing fields or bad numbers
     * throw, which verifyWith reports as 4.
     */
    private static FingerprintHeader parseHeader(final String s) throws Exception {
        FingerprintHeader fingerprintHeader = null;

        if (!s.startsWith(StringLookup.lookup("", ""))) {
            return null;
        }
        final String[] split = s.split(StringLookup.lookup("", ""));
        final String[] split2 = split[0].split(StringLookup.lookup("", ""));
        final FingerprintHeader fingerprintHeader2 = new FingerprintHeader();
        fingerprintHeader = fingerprintHeader2;
        fingerprintHeader2.version = Integer.parseInt(split2[1]);
        if (fingerprintHeader.version > 1) {
            return fingerprintHeader;
        }
        fingerprintHeader.mode = Integer.parseInt(split2[2]);
        final String[] split3 = split2[3].split(StringLookup.lookup("", ""));
        fingerprintHeader.segments = (int)parseHexLong(split3[0]);
        fingerprintHeader.segmentLength = parseHexLong(split3[1]);
        fingerprintHeader.digest = split[1];
        return fingerprintHeader;
    }

    /**
     * Encodes n as hex of 31 + 16·n, so 9 becomes 175, written "af".
     */
    private static String toHexLong(final long n) {
        return Long.toHexString(31L + (n << 4));
    }

    /**
     * Holds the fields parsed from a fingerprint header; segments and segmentLength drive
     * rehashing during verification.
     */
    private static class FingerprintHeader
    {
        private int mode;
        private String digest;
        private int segments;
        private long segmentLength;
        private int version;
    }
}
