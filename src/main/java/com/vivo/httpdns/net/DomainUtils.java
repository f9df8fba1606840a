/*
 * Static helpers for the DNS layer: joining and splitting host lists on one shared separator,
 * checking host and IPv4 text, hex digests of strings, differences between string arrays, and
 * filtering a DnsRecord's addresses against exclusion patterns. buildRequestString is the only
 * helper that reads shared state, the detail cached by NetworkStates, so its output depends on
 * NetworkStates.updateNetworkDetail having run first.
 */
package com.vivo.httpdns.net;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.core.NetType;
import com.vivo.httpdns.log.Logger2;

import java.io.IOException;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class DomainUtils {
    private static final String reservedText = StringLookup.lookup("", "");
    private static final String logTag = StringLookup.lookup("", "");
    public static final String separator = StringLookup.lookup("", "");
    private static final char[] hexDigits = StringLookup.lookup("", "").toCharArray();
    private static Pattern ipv4Pattern = Pattern.compile(StringLookup.lookup("", ""));

    /**
     * Returns null for null input and an empty string for an empty array; otherwise the separator
     * goes only between elements, so {a, b, c} gives a, sep, b, sep, c with no trailing separator.
     */
    public static String join(String[] array) {
        if (array == null) {
            return null;
        }
        StringBuilder separatorBuilder = new StringBuilder();
        int index = 0;
        while (index < array.length) {
            if (index != 0) {
                separatorBuilder.append(separator);
            }
            separatorBuilder.append(array[index]);
            index++;
        }
        return separatorBuilder.toString();
    }

    public static boolean isIpv4Address(String address) {
        if (address != null && address.length() >= 7 && address.length() <= 15 && !address.equals("")) {
            return ipv4Pattern.matcher(address).matches();
        }
        return false;
    }

    /**
     * Returns true whenever resolving the host and probing it with a 1000 ms timeout throw no
     * IOException, and logs the elapsed milliseconds.
     */
    private boolean isReachable2(String host) {
        try {
            long start = System.currentTimeMillis();
            InetAddress.getByName(host).isReachable(1000);
            long time = System.currentTimeMillis() - start;
            if (Logger2.loggingEnabled) {
                Logger2.info(logTag, StringLookup.lookup("", "") + time);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Logs and returns an empty string when the digest algorithm is unavailable; otherwise
     * bytesToHex yields two hex characters per digest byte.
     */
    public static String hashString(String preString) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance(StringLookup.lookup("", ""));
        } catch (NoSuchAlgorithmException nse) {
            if (Logger2.loggingEnabled) {
                Logger2.error(logTag, StringLookup.lookup("", ""), nse);
            }
        }
        if (digest == null) {
            return "";
        }
        byte[] inBytes = preString.getBytes();
        digest.update(inBytes, 0, preString.length());
        byte[] mdbytes = digest.digest();
        return bytesToHex(mdbytes);
    }

    /**
     * Empty or null text yields an empty array rather than one empty element, and String.split
     * drops trailing empty strings, so a trailing separator adds nothing.
     */
    public static String[] splitByDelimiter(String text) {
        return TextUtils.isEmpty(text) ? new String[0] : text.split(separator);
    }

    /**
     * Same steps as hashString, with its own looked-up digest name and the same empty-string
     * result when that digest cannot be created.
     */
    public static String hashStringFallback(String preString) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance(StringLookup.lookup("", ""));
        } catch (NoSuchAlgorithmException nse) {
            if (Logger2.loggingEnabled) {
                Logger2.error(logTag, StringLookup.lookup("", ""), nse);
            }
        }
        if (digest == null) {
            return "";
        }
        byte[] inBytes = preString.getBytes();
        digest.update(inBytes, 0, preString.length());
        return bytesToHex(digest.digest());
    }

    public static String trimOrEmpty(String value) {
        return TextUtils.isEmpty(value) ? "" : value.trim();
    }

    // Returns all items of b followed by the items of a that b does not contain
    public static String[] subtractArrays(String[] a, String[] b) {
        // Null or empty a gives an empty array; null or empty b returns a itself. Otherwise a =
        // {x, y, z} and b = {y, w} give {y, w, x, z}, and duplicates in a are kept.
        if (a == null || a.length <= 0) {
            return new String[0];
        }
        if (b == null || b.length <= 0) {
            return a;
        }
        List<String> bList = Arrays.asList(b);
        List<String> result = new ArrayList<>();
        result.addAll(bList);
        for (String item : a) {
            if (!bList.contains(item)) {
                result.add(item);
            }
        }
        return result.toArray(new String[0]);
    }

    /**
     * PRIMARY and SECONDARY each append their own pair of looked-up strings after appId, and every
     * other enabled type takes the default pair. If updateNetworkDetail has not run yet, the
     * cached detail is null and concatenation writes it as null.
     */
    public static String buildRequestString(String appId, NetType netType) {
        if (netType == NetType.DISABLED) {
            throw new IllegalArgumentException(StringLookup.lookup("", ""));
        }
        StringBuilder sb = new StringBuilder();
        sb.append(appId);
        switch (netType) {
            case PRIMARY:
                sb.append(StringLookup.lookup("", ""));
                sb.append(StringLookup.lookup("", ""));
                break;
            case SECONDARY:
                sb.append(StringLookup.lookup("", ""));
                sb.append(StringLookup.lookup("", ""));
                break;
            default:
                sb.append(StringLookup.lookup("", ""));
                sb.append(StringLookup.lookup("", ""));
                break;
        }
        return NetworkStates.getNetworkDetail() + StringLookup.lookup("", "") + sb.toString();
    }

    /**
     * Accepts 1 to 255 characters drawn only from ASCII letters, digits, dot and hyphen, so
     * a_b.com fails on the underscore.
     */
    public static boolean isValidDomain(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return false;
            }
            char[] lowerCase = str.toCharArray();
            if (lowerCase.length <= 0 || lowerCase.length > 255) {
                return false;
            }
            for (char c : lowerCase) {
                if ((c < 'A' || c > 'Z') && ((c < 'a' || c > 'z') && (c < '0' || c > '9'))) {
                    if (c != '.' && c != '-') {
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the high nibble first: byte 0xAB becomes v = 171, giving hexDigits[10] and then
     * hexDigits[11]; masking with 255 keeps negative bytes from indexing below zero.
     */
    private static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 255;
            hexChars[j * 2] = hexDigits[v >>> 4];
            hexChars[(j * 2) + 1] = hexDigits[v & 15];
        }
        return new String(hexChars);
    }

    // Drops the record's IPs that equal or match one of the given patterns
    public static boolean removeMatchingDomains(DnsRecord record, String[] omitHosts) {
        // Returns false for a null record or invalid IPs, and true with all IPs kept for a null or
        // empty omit list.
        if (record == null || record.isIpsInvalid()) {
            return false;
        }
        if (omitHosts == null || omitHosts.length == 0) {
            return true;
        }
        List<String> result = new ArrayList<>();
        for (String ip : record.getIps()) {
            if (!TextUtils.isEmpty(ip)) {
                boolean isOmit = false;
                for (String host : omitHosts) {
                    if (!TextUtils.isEmpty(host)) {
                        String omitHost = host;
                        // Entries starting with the looked-up prefix get another looked-up string
                        // prepended. Each entry is tried as exact text and then through
                        // String.matches, which throws PatternSyntaxException on an invalid
                        // pattern; empty IPs are dropped as well.
                        if (host.startsWith(StringLookup.lookup("", ""))) {
                            omitHost = StringLookup.lookup("", "") + host;
                        }
                        if (omitHost.equals(ip) || ip.matches(omitHost)) {
                            isOmit = true;
                            break;
                        }
                    }
                }
                if (!isOmit) {
                    result.add(ip);
                }
            }
        }
        // If every IP was excluded, the record keeps its old IPs and false is returned.
        if (result.isEmpty()) {
            return false;
        }
        String[] newArray = new String[result.size()];
        for (int i = 0; i < newArray.length; i++) {
            newArray[i] = result.get(i);
        }
        record.setIps(newArray);
        return true;
    }

    /**
     * Returns false for an empty host or when any entry equals the host or matches it after the
     * same prefix rewrite as removeMatchingDomains; a null list allows every non-empty host.
     */
    public static boolean isAllowedHost(String host, String[] relevantTestDomains) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        if (relevantTestDomains == null) {
            return true;
        }
        for (String testHost : relevantTestDomains) {
            if (!TextUtils.isEmpty(testHost)) {
                if (testHost.equals(host)) {
                    return false;
                }
                if (testHost.startsWith(StringLookup.lookup("", ""))) {
                    testHost = StringLookup.lookup("", "") + testHost;
                }
                if (host.matches(testHost)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Unlike subtractArrays, b's items are not put first: a = {x, y, z} and b = {y, w} give {x,
     * z}, in a's order.
     */
    public static String[] subtractArraysPlain(String[] a, String[] b) {
        if (a == null || a.length <= 0) {
            return new String[0];
        }
        if (b == null || b.length <= 0) {
            return a;
        }
        List<String> bList = Arrays.asList(b);
        List<String> result = new ArrayList<>();
        for (String item : a) {
            if (!bList.contains(item)) {
                result.add(item);
            }
        }
        return result.toArray(new String[0]);
    }
}
