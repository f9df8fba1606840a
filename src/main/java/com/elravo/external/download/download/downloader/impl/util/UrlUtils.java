/*
 * Static helpers for HTTP downloads. They classify response codes, read numeric headers and search
 * header maps without regard to case. They derive a file name from a disposition value, the URL
 * and a MIME type, and parse a three-part range value into RangeInfo. They also test URL prefixes
 * and format a host with its port. The methods keep no shared state beyond one compiled pattern:
 * guessFileName relies on parseDispositionFileName and MimeTypeMap, getHostAndPort relies on
 * getDefaultPort, and isValidUrl combines the prefix checks.
 */
package com.elravo.external.download.download.downloader.impl.util;

import app.strings.StringLookup;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UrlUtils {
    private static final Pattern DISPOSITION_PATTERN =
            Pattern.compile(StringLookup.lookup("", ""),
                    Pattern.CASE_INSENSITIVE);

    /**
     * Accepts 200 and 206 only.
     */
    public static boolean isSuccessCode(int code) {
        return code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL;
    }

    /**
     * A missing header gives null, and Long.parseLong(null) throws. That case, like a non-numeric
     * value such as "abc", returns def.
     */
    public static long getHeaderLong(HttpURLConnection connection, String key, long def) {
        String value = connection.getHeaderField(key);
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    /**
     * This is a linear scan in HashMap order. If two keys differ only in case, which one matches
     * first is unspecified.
     */
    public static String getValueIgnoreCase(String key, HashMap<String, String> map) {
        if (TextUtils.isEmpty(key) || map == null || map.size() == 0) {
            return null;
        }

        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (key.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    public static String removeValueIgnoreCase(String key, HashMap<String, String> map) {
        if (TextUtils.isEmpty(key) || map == null || map.size() == 0) {
            return null;
        }

        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (key.equalsIgnoreCase(entry.getKey())) {
                String value = entry.getValue();
                // The method returns right after the removal, so the for-each iterator is never
                // advanced over the changed map.
                map.remove(entry.getKey());
                return value;
            }
        }
        return null;
    }


    /**
     * Matches 400 through 499, plus the two extra codes 608 and 610.
     */
    public static boolean isClientErrorCode(int code) {
        return (code >= HttpURLConnection.HTTP_BAD_REQUEST
                && code < HttpURLConnection.HTTP_INTERNAL_ERROR)
                || code == 610
                || code == 608;
    }

    /**
     * The name is taken from the first source that gives one: the disposition value, then the last
     * path segment of the decoded URL, then a looked-up default. The extension is kept if the name
     * has a dot, or otherwise derived from the content type.
     */
    public static String guessFileName(String url, String contentDisposition, String contentType) {
        String filename;
        String extension = null;
        if (contentDisposition != null) {
            String dispositionFileName = parseDispositionFileName(contentDisposition);
            if (dispositionFileName != null) {
                // Keeps only the text after the last '/', so "a/b/c.txt" becomes "c.txt". With no
                // slash the index is 0 and the name stays whole.
                int index = dispositionFileName.lastIndexOf('/') + 1;
                if (index > 0) {
                    dispositionFileName = dispositionFileName.substring(index);
                }
            }
            filename = dispositionFileName;
        } else {
            filename = null;
        }

        if (filename == null) {
            String decodedUrl = Uri.decode(url);
            if (decodedUrl != null) {
                // 63 is the character code of '?'. A '?' at position 0 is not treated as a query
                // start, because the next check needs an index above 0.
                int queryIndex = decodedUrl.indexOf(63);
                if (queryIndex > 0) {
                    decodedUrl = decodedUrl.substring(0, queryIndex);
                }

                // When the decoded URL ends with the looked-up suffix, no name is taken from it
                // and filename stays null.
                if (!decodedUrl.endsWith(StringLookup.lookup("", ""))) {
                    int slashIndex = decodedUrl.lastIndexOf('/') + 1;
                    if (slashIndex > 0) {
                        filename = decodedUrl.substring(slashIndex);
                    }
                }
            }
        }

        if (filename == null) {
            filename = StringLookup.lookup("", "");
        }

        // The split uses the first dot, so "a.tar.gz" gives base "a" and extension ".tar.gz".
        int dotIndex = filename.indexOf('.');
        if (dotIndex < 0) {
            if (contentType != null) {
                // MimeTypeMap returns the extension without a leading prefix, so the looked-up
                // string is prepended. An unknown type gives null and falls through to the next
                // step.
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);
                if (extension != null) {
                    extension = StringLookup.lookup("", "") + extension;
                }
            }
            // When there is no usable MIME mapping, the extension depends on whether the
            // lowercased content type starts with a looked-up prefix. If it does, an exact
            // case-insensitive match selects one extension and anything else selects another.
            if (extension == null) {
                if (contentType != null && contentType.toLowerCase(Locale.ROOT)
                        .startsWith(StringLookup.lookup("", ""))) {
                    if (contentType.equalsIgnoreCase(StringLookup.lookup("", ""))) {
                        extension = StringLookup.lookup("", "");
                    } else {
                        extension = StringLookup.lookup("", "");
                    }
                } else {
                    extension = StringLookup.lookup("", "");
                }
            }
        } else {
            if (contentType != null) {
                int lastDotIndex = filename.lastIndexOf('.');
                String typeFromExt = MimeTypeMap.getSingleton().getMimeTypeFromExtension(filename.substring(lastDotIndex + 1));
                if (typeFromExt != null) {
                    typeFromExt.equalsIgnoreCase(contentType);
                }
            }

            extension = filename.substring(dotIndex);
            filename = filename.substring(0, dotIndex);
        }
        // For a name that already contained a dot, this rebuilds it unchanged.
        return filename + extension;
    }

    /**
     * The fields keep Java's default of 0 when parsing does not set them. Only explicit marker
     * values set -1.
     */
    public static class RangeInfo {
        public static final long UNSET = -1L;

        public String unit;

        public long rangeStart;

        public long rangeEnd;

        public long fileSize;

        @Override
        public String toString() {
            return unit + " " + rangeStart + StringLookup.lookup("", "") + rangeEnd + StringLookup.lookup("", "") + fileSize;
        }

    }

    /**
     * Returns null for an empty value, for a value that does not split into exactly two parts on
     * single spaces, or for a second part that does not split into exactly two pieces. A piece
     * that cannot be parsed leaves its field at 0 and does not cause a null result.
     */
    public static RangeInfo parseRangeInfo(String contentRange) {
        if (TextUtils.isEmpty(contentRange)) {
            return null;
        }
        String[] splits = contentRange.split(" ");
        if (splits.length != 2)
            return null;

        RangeInfo rangeInfo = new RangeInfo();
        rangeInfo.unit = splits[0];
        String rangeStr = splits[1];
        // String.split takes a regular expression, so the looked-up separator is matched as a
        // regex, here and at the later split.
        splits = rangeStr.split(StringLookup.lookup("", ""));
        if (splits.length != 2)
            return null;

        // A second piece equal to the looked-up marker means the total size is not given, which is
        // stored as -1.
        if (StringLookup.lookup("", "").equals(splits[1])) {
            rangeInfo.fileSize = -1L;
        } else {
            try {
                rangeInfo.fileSize = Long.parseLong(splits[1]);
            } catch (NumberFormatException ignored) {
            }
        }

        if (StringLookup.lookup("", "").equals(splits[0])) {
            rangeInfo.rangeEnd = -1L;
            rangeInfo.rangeStart = -1L;
        } else {
            // The first piece must split into exactly two numbers. Otherwise rangeStart and
            // rangeEnd both stay 0.
            splits = splits[0].split(StringLookup.lookup("", ""));
            if (splits.length == 2) {
                try {
                    rangeInfo.rangeStart = Long.parseLong(splits[0]);
                } catch (NumberFormatException ignored) {
                }

                try {
                    rangeInfo.rangeEnd = Long.parseLong(splits[1]);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return rangeInfo;
    }

    public static boolean isHttpUrl(String url) {
        // The length check guarantees at least 7 characters before substring(0, 7), so short input
        // returns false instead of throwing. The prefix comparison ignores case.
        return url != null && url.length() > 6 && url.substring(0, 7).equalsIgnoreCase(StringLookup.lookup("", ""));
    }

    public static boolean isHttpsUrl(String url) {
        // The same pattern as isHttpUrl, using an 8-character prefix.
        return url != null && url.length() > 7 && url.substring(0, 8).equalsIgnoreCase(StringLookup.lookup("", ""));
    }

    public static boolean isValidUrl(String url) {
        return url != null && (url.length() != 0) && (isHttpUrl(url) || isHttpsUrl(url) || isOtherSchemeUrl(url));
    }

    public static boolean isOtherSchemeUrl(String url) {
        // Uses a 6-character prefix, guarded by a length above 5.
        return url != null && url.length() > 5 && url.substring(0, 6).equalsIgnoreCase(StringLookup.lookup("", ""));
    }

    public static boolean isHttpOrHttpsUrl(String url) {
        return isHttpUrl(url) || isHttpsUrl(url);
    }

    /**
     * The file name is the pattern's second capture group. When find() fails, the result is null.
     */
    static String parseDispositionFileName(String contentDisposition) {
        try {
            Matcher m = DISPOSITION_PATTERN.matcher(contentDisposition);
            if (m.find()) {
                return m.group(2);
            }
        } catch (IllegalStateException ex) {
        }
        return null;
    }

    /**
     * Returns 80 or 443 for a known scheme, -1 otherwise.
     */
    public static int getDefaultPort(String scheme) {
        // The comparison is case-sensitive, and a null scheme throws.
        if (scheme.equals(StringLookup.lookup("", ""))) {
            return 80;
        } else if (scheme.equals(StringLookup.lookup("", ""))) {
            return 443;
        }
        return -1;
    }

    public static String replaceSpaces(String url) {
        if (TextUtils.isEmpty(url))
            return url;

        String result = url;
        if (url.contains(" ")) {
            // replaceAll treats both arguments as regex input: every single space is replaced, and
            // any '$' or '\' in the replacement string has special meaning.
            result = result.replaceAll(" ", StringLookup.lookup("", ""));
        }
        return result;
    }

    public static String getHostAndPort(URL url, boolean appendDefaultPort) {
        String host;
        // A host containing the looked-up marker is wrapped between two looked-up strings before
        // the port is added.
        if (url.getHost().contains(StringLookup.lookup("", ""))) {
            host = StringLookup.lookup("", "") + url.getHost() + StringLookup.lookup("", "");
        } else {
            host = url.getHost();
        }

        int port = url.getPort();
        String hostAndPort = host;
        // The port is appended when it differs from the scheme's default, or always when
        // appendDefaultPort is set. With a default of 80, an explicit port of 80 gives only the
        // host, and 8080 gives the host, the separator and 8080. With no explicit port and
        // appendDefaultPort set, the default port is used, which is -1 for an unknown scheme.
        if ((port != -1) || appendDefaultPort) {
            int defaultPort = getDefaultPort(url.getProtocol());
            if (appendDefaultPort || port != defaultPort) {
                hostAndPort = hostAndPort + StringLookup.lookup("", "") + (port != -1 ? port : defaultPort);
            }
        }
        return hostAndPort;
    }
}
