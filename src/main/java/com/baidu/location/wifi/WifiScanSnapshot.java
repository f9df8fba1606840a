/*
 * Keeps one Wi-Fi scan list, sorted strongest signal first when the object is built, and turns it
 * into text fingerprints plus age and sameness checks. buildFingerprintDetailed is the core: it
 * walks the sorted list, writes each access point's stripped BSSID and absolute level, marks the
 * connected access point, and adds timing and gateway suffixes. The other builders only call it
 * with different limits and flags. Age methods take the boot clock in microseconds, subtract each
 * ScanResult.timestamp (also microseconds since boot) and divide by a million to get seconds. The
 * match methods compare positions, so they depend on both lists being sorted the same way.
 */
package com.baidu.location.wifi;

import app.strings.StringLookup;

import android.annotation.SuppressLint;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.location.network.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WifiScanSnapshot {
    /**
     * Holds the caller's list itself, not a copy, so the constructor's sort reorders the caller's
     * list in place.
     */
    public List<ScanResult> scanResults = null;

    /**
     * Set only inside buildFingerprintDetailed, from the connected access point's capabilities,
     * and written out as 1 or 0.
     */
    private boolean capabilityMatched;

    /**
     * Wall-clock milliseconds at construction; the freshness checks measure against it, and the
     * fingerprint writes it out.
     */
    private long createTime;

    /**
     * Becomes true once a fingerprint build finds the connected access point; nothing sets it back
     * to false.
     */
    private boolean matched;

    /**
     * Taken from the caller unchanged; it is written into the fingerprint and compared with
     * wall-clock time in isFreshSince.
     */
    private long sampleTime;

    /**
     * 构造函数，按信号从大到小排列
     *
     * @param scanResults wifi扫描结果
     * @param sampleTime 采样时间
     */
    public WifiScanSnapshot(List<ScanResult> scanResults, long sampleTime) {
        this.scanResults = null;
        this.sampleTime = 0L;
        this.createTime = 0L;
        this.matched = false;
        this.sampleTime = sampleTime;
        this.scanResults = scanResults;
        this.createTime = System.currentTimeMillis();
        // An exception while sorting is only printed, so the snapshot can still exist with a list
        // that is only partly ordered.
        try {
            this.sortByLevel();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Null or empty capabilities give false. Flag 2 is Pattern.CASE_INSENSITIVE, and find()
     * accepts a match anywhere in the string.
     */
    private boolean matchesCapabilityPattern(String capabilities) {
        if (TextUtils.isEmpty(capabilities)) {
            return false;
        }

        Pattern pattern = Pattern.compile(StringLookup.lookup("", ""), 2);
        Matcher matcher = pattern.matcher(capabilities);
        if (matcher.find()) {

            return true;
        }
        return false;
    }

    /**
     * The SSID is returned unchanged unless it contains one of the two looked-up substrings, and a
     * null SSID comes back as null.
     */
    private String sanitizeSsid(String ssid) {
        if (ssid != null) {
            if (ssid.contains(StringLookup.lookup("", "")) || ssid.contains(StringLookup.lookup("", ""))) {

                return ssid
                        .replace(StringLookup.lookup("", ""), StringLookup.lookup("", "")).replace(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            }
        }

        return ssid;

    }

    /**
     * Treats a null list as empty; getCount applies the same rule for outside callers.
     */
    private int getSize() {
        return this.scanResults == null ? 0 : this.scanResults.size();
    }

    /**
     * Bubble sort on level, descending. Levels are negative dBm, so [-70, -40, -55] becomes [-40,
     * -55, -70] after one pass. The outer loop stops early once a pass makes no swap. A null entry
     * is never swapped, so it stays where it is and stops values from moving past it. The list
     * must be mutable, because set() is called on it.
     */
    private void sortByLevel() {
        if (this.getSize() < 1) {
            return;
        }

        boolean swapped = true;

        for (int end = this.scanResults.size() - 1; end >= 1 && swapped; --end) {
            swapped = false;
            for (int i = 0; i < end; i += 1) {
                if (this.scanResults.get(i) != null && this.scanResults.get(i + 1) != null && this.scanResults.get(i).level < this.scanResults
                        .get(i + 1).level) {
                    ScanResult tmp = this.scanResults.get(i + 1);
                    this.scanResults.set(i + 1, this.scanResults.get(i));
                    this.scanResults.set(i, tmp);
                    swapped = true;
                }
            }
        }

    }

    public int getCount() {
        return this.scanResults == null ? 0 : this.scanResults.size();
    }

    /**
     * Fingerprint with no per-entry ages and no device timing.
     */
    public String buildFingerprint(int limit) {
        return buildFingerprintDetailed(limit, false, false);
    }

    @SuppressLint({ "NewApi" }) public String buildFingerprintDetailed(int limit, boolean isUseDevice, boolean withExtras) {
        // An empty or null list gives null, the same result as any failure further down.
        if (this.getCount() < 1) {
            return null;
        }
        try {
            long nowMicros = 0L;
            boolean hasTimestamps = false;
            Random random = new Random();
            StringBuffer buffer = new StringBuffer(512);
            List<Long> ts = new ArrayList<>();
            WifiInfo wifiInfo = WifiScanner.getInstance().getCurrentWifiInfo();
            String connectedBssid;
            int connectedRssi;
            String gatewayIp;
            // The connected BSSID is stripped the same way as the scan BSSIDs so the equals check
            // below can match. RSSI is made positive like the levels, and -1 stands for no
            // connection.
            if (wifiInfo != null && wifiInfo.getBSSID() != null) {
                connectedBssid = wifiInfo.getBSSID().replace(StringLookup.lookup("", ""), "");
                connectedRssi = wifiInfo.getRssi();
                gatewayIp = WifiScanner.getInstance().getGatewayIp();
                if (connectedRssi < 0) {
                    connectedRssi = -connectedRssi;
                }
            } else {
                gatewayIp = null;
                connectedBssid = null;
                connectedRssi = -1;
            }

            // elapsedRealtimeNanos needs API 17; an Error such as a missing method leaves
            // nowMicros at 0, which turns age tracking off.
            if (Build.VERSION.SDK_INT >= 17) {
                try {
                    nowMicros = SystemClock.elapsedRealtimeNanos() / 1000L;
                } catch (Error error) {
                    nowMicros = 0L;
                }

                if (nowMicros > 0L) {
                    hasTimestamps = true;
                }
            }

            // Ages are kept only when the caller passes isUseDevice true.
            if (hasTimestamps) {
                if (!hasTimestamps || !isUseDevice) {
                    hasTimestamps = false;
                }
            }

            // Caps the main loop at limit. Entries past it are only looked at when limit is below
            // DeviceUtils.hashLength. With 30 results and limit 15, count becomes 15 and the rest
            // loop starts at index 15.
            int count = scanResults.size();
            boolean appendRest = false;
            if (count > limit) {
                count = limit;
                if (limit < DeviceUtils.hashLength) {
                    appendRest = true;
                }
            }

            // first records whether anything was written. visited counts every slot looked at
            // across both loops. connectedIndex is the 1-based position among appended entries,
            // and 0 means the connected access point was not found.
            boolean first = true;
            int visited = 0;
            StringBuffer mcResponders = null;
            long maxAge = 0L;
            int connectedIndex = 0;
            int appended = 0;
            int ssidCount = 0;

            for (int i = 0; i < count; i++) {
                visited++;
                // Null or zero-level slots still count in visited but add nothing, so the indexes
                // written for 802.11mc responders are list positions, not appended positions.
                if (this.scanResults.get(i) == null || this.scanResults.get(i).level == 0) {
                    continue;
                }

                if (hasTimestamps) {
                    long age;
                    try {
                        // Age in whole seconds. For example, a timestamp 12,500,000 µs before now
                        // gives 12.
                        age = (nowMicros - this.scanResults.get(i).timestamp) / 1000000L;
                    } catch (Exception exception) {
                        age = 0L;
                    }

                    ts.add(age);
                    if (age > maxAge) {
                        maxAge = age;
                    }
                }

                if (Build.VERSION.SDK_INT >= 23) {
                    try {
                        // is80211mcResponder exists from API 23; any Throwable is printed so one
                        // bad entry cannot abort the fingerprint.
                        if (this.scanResults.get(i).is80211mcResponder()) {
                            if (mcResponders == null) {
                                mcResponders = new StringBuffer();
                            }

                            mcResponders.append(i);
                            mcResponders.append(StringLookup.lookup("", ""));
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                // The separator is written before the BSSID null check, so a null BSSID leaves a
                // separator with no entry after it.
                if (first) {
                    buffer.append(StringLookup.lookup("", ""));
                    first = false;
                } else {
                    buffer.append(StringLookup.lookup("", ""));
                }

                String bssid = this.scanResults.get(i).BSSID;
                if (bssid == null) {
                    continue;
                }

                bssid = bssid.replace(StringLookup.lookup("", ""), "");
                buffer.append(bssid);

                int level = this.scanResults.get(i).level;
                if (level < 0) {
                    level = -level;
                }

                // Locale.CHINA fixes the number formatting, so a level of -67 is always written as
                // 67 whatever the device locale.
                buffer.append(String.format(Locale.CHINA, StringLookup.lookup("", ""), level));
                appended++;

                boolean isConnected = false;
                // For the connected access point the capability flag is computed, and
                // connectedIndex takes the running count. If it is the third entry written,
                // connectedIndex is 3.
                if (connectedBssid != null && connectedBssid.equals(bssid)) {
                    this.capabilityMatched = this.matchesCapabilityPattern(this.scanResults.get(i).capabilities);
                    connectedIndex = appended;
                    isConnected = true;
                }

                if (!isConnected) {
                    // at most two other SSIDs are added, each picked at random
                    try {
                        // The first extra SSID is added with a 1-in-10 chance, and a second only
                        // after that with a 1-in-20 chance. An SSID is used only if it is non-null
                        // and shorter than 30 characters. Exceptions here are dropped so only the
                        // SSID is lost.
                        if (ssidCount == 0) {
                            if (random.nextInt(10) == 2 && this.scanResults.get(i).SSID != null && this.scanResults.get(i).SSID
                                    .length() < 30) {
                                buffer.append(this.sanitizeSsid(this.scanResults
                                        .get(i).SSID));
                                ssidCount = 1;
                            }
                        } else if (ssidCount == 1) {
                            if (random.nextInt(20) == 1 && this.scanResults.get(i).SSID != null && this.scanResults.get(i).SSID
                                    .length() < 30) {
                                buffer.append(this.sanitizeSsid(this.scanResults
                                        .get(i).SSID));
                                ssidCount = 2;
                            }
                        }
                    } catch (Exception exception) {
                    }
                } else {
                    // The connected access point always gets its SSID, with no chance draw and no
                    // length limit.
                    buffer.append(this.sanitizeSsid(this.scanResults.get(i).SSID));
                }
            }

            // entries past the limit, until DeviceUtils.hashLength entries have been visited
            if (appendRest) {
                // These extra entries carry only BSSID and level: no SSID, no age, no responder
                // index and no connected check. The break is checked only after a non-null,
                // non-zero entry.
                boolean firstExtra = true;
                for (int i = count; i < scanResults.size(); ++i) {
                    visited++;
                    if (this.scanResults.get(i) != null && this.scanResults.get(i).level != 0) {
                        if (firstExtra) {
                            firstExtra = false;
                            buffer.append(StringLookup.lookup("", ""));
                        } else {
                            buffer.append(StringLookup.lookup("", ""));
                        }

                        String bssid = this.scanResults.get(i).BSSID;
                        if (bssid != null) {

                            bssid = bssid.replace(StringLookup.lookup("", ""), "");
                            buffer.append(bssid);

                            int level = this.scanResults.get(i).level;
                            if (level < 0) {
                                level = -level;
                            }

                            buffer.append(String.format(Locale.CHINA, StringLookup.lookup("", ""), level));
                        }

                        if (visited >= DeviceUtils.hashLength) {
                            break;
                        }
                    }
                }
            }

            // If the main loop wrote nothing, the result is null, even if the extra loop added
            // entries.
            if (!first) {
                // connectedIndex is always written when entries exist, and 0 marks that the
                // connected access point was absent.
                buffer.append(StringLookup.lookup("", "") + connectedIndex);
                if (mcResponders != null) {
                    buffer.append(StringLookup.lookup("", "")).append(mcResponders.toString());
                }

                // RSSI is written only when a connection was seen.
                if (connectedBssid != null && connectedRssi != -1) {
                    buffer.append(StringLookup.lookup("", "") + connectedRssi);
                }

                // Ages are written only when some age is over 10 seconds and the first age is
                // positive. Ages [12, 12, 15] are written as 12, then nothing, then 3, each
                // followed by a separator.
                if (maxAge > 10L) {
                    if (ts.size() > 0) {
                        if (ts.get(0) > 0L) {
                            // first age as is, the others relative to it
                            StringBuffer ages = new StringBuffer(128);
                            ages.append(StringLookup.lookup("", ""));
                            boolean firstAge = true;
                            Long baseAge = ts.get(0);
                            for (Long age : ts) {
                                if (firstAge) {
                                    firstAge = false;
                                    ages.append(age.longValue());
                                } else {
                                    long diff = age - baseAge;
                                    if (diff != 0L) {
                                        ages.append("" + diff);
                                    }
                                }

                                ages.append(StringLookup.lookup("", ""));
                            }
                            buffer.append(ages.toString());
                        }
                    }
                }

                // sampleTime, createTime and WifiScanner.lastScanSeconds are always written, in
                // this order.
                buffer.append(StringLookup.lookup("", "")).append(this.sampleTime);
                buffer.append(StringLookup.lookup("", "")).append(this.createTime);
                buffer.append(StringLookup.lookup("", "")).append(WifiScanner.lastScanSeconds);
                // This is the only place matched is set, and the capability flag is written only
                // alongside it.
                if (connectedIndex > 0) {
                    this.matched = true;
                    buffer.append(StringLookup.lookup("", "")).append(this.capabilityMatched ? 1 : 0);
                }
                if (gatewayIp != null) {
                    buffer.append(StringLookup.lookup("", "")).append(gatewayIp);
                }

                return buffer.toString();
            }

            return null;
        } catch (Error error) {
            return null;
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Compares seconds × 1000 with ageLimit, so the limit is in milliseconds. Only the first 16
     * slots count. For example, ages 3 and 8 with a limit of 5000 give 8000 > 5000, so the result
     * is true. Without a boot clock, or with an empty list, the result is false.
     */
    public boolean isOlderThan(long ageLimit) {
        boolean hasTimestamps = false;
        long nowNanos = 0L;

        if (Build.VERSION.SDK_INT >= 17) {
            try {
                nowNanos = SystemClock.elapsedRealtimeNanos() / 1000L;
            } catch (Exception | Error ignored) {
            }

            if (nowNanos > 0L) {
                hasTimestamps = true;
            }
        }

        if (!hasTimestamps) {
            return false;
        }

        if (this.scanResults != null && this.scanResults.size() != 0) {
            long totalAge = 0L;
            long maxAge = 0L;

            int limit = this.scanResults.size();
            if (limit > 16) {
                limit = 16;
            }

            for (int i = 0; i < limit; i++) {
                // check for null references and zero level signals
                if (this.scanResults.get(i) == null || this.scanResults.get(i).level == 0) {
                    continue;
                }

                if (hasTimestamps) {
                    long age = 0L;

                    try {
                        age = (nowNanos - this.scanResults.get(i).timestamp) / 1000000L;
                    } catch (Exception | Error ignored) {
                    }

                    totalAge += age;

                    if (age > maxAge) {
                        maxAge = age;
                    }
                }
            }

            // The total is divided by the number of slots examined, including skipped ones.
            long averageAge = totalAge / limit;

            return (maxAge * 1000L) > ageLimit || (averageAge * 1000L) > ageLimit;
        }

        return false;
    }

    /**
     * Compares at each position the BSSID. If at any point they are different these are not the same networks.
     **/
    public boolean matchesBssids(WifiScanSnapshot snapshot1) {
        // Compares only up to the shorter length, so a matching prefix counts as a match, and two
        // empty lists match. A null entry or an empty BSSID on this side is skipped.
        if (this.scanResults == null || snapshot1 == null || snapshot1.scanResults == null) {
            return false;
        }

        int limit = this.scanResults.size() < snapshot1.scanResults.size() ? this.scanResults.size() : snapshot1.scanResults.size();

        for (int i = 0; i < limit; i++) {
            if (this.scanResults.get(i) == null) {
                continue;
            }

            String bssidFirst = this.scanResults.get(i).BSSID;
            String bssidSecond = snapshot1.scanResults.get(i).BSSID;

            if (!TextUtils.isEmpty(bssidFirst)) {
                if (!bssidFirst.equals(bssidSecond)) {
                    return false;
                }
            }

        }

        return true;
    }

    /**
     * Uses DeviceUtils.bufferSizeSmall as the limit with device ages turned on.
     */
    public String buildFullFingerprint() {
        try {
            return this.buildFingerprintDetailed(DeviceUtils.bufferSizeSmall, true, true);
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Bit n of mask picks the n-th non-null entry among the first bufferSizeSmall slots. The bit
     * moves on only past non-null entries, so null slots do not use up bits. Mask 5 (binary 101)
     * picks non-null entries 0 and 2. If no bit hits an entry, the result is an empty string
     * rather than null.
     */
    public String buildFingerprintByMask(int mask) {
        if (mask == 0) {
            return null;
        } else if (this.getCount() < 1) {
            return null;
        } else {
            StringBuffer buffer = new StringBuffer(256);
            int bit = 1;
            int appended = 0;
            int size = this.scanResults.size();
            int maxCount = DeviceUtils.bufferSizeSmall;
            if (size > maxCount) {
                size = maxCount;
            }

            for (int i = 0; i < size; ++i) {
                if (this.scanResults.get(i) != null) {
                    if ((bit & mask) != 0 && this.scanResults.get(i).BSSID != null) {
                        if (appended == 0) {
                            buffer.append(StringLookup.lookup("", ""));
                        } else {
                            buffer.append(StringLookup.lookup("", ""));
                        }

                        String bssid = this.scanResults.get(i).BSSID;
                        bssid = bssid.replace(StringLookup.lookup("", ""), "");
                        buffer.append(bssid);
                        buffer.append(StringLookup.lookup("", ""));
                        buffer.append(this.sanitizeSsid(this.scanResults.get(i).SSID));
                        appended++;
                    }

                    bit <<= 1;
                }
            }

            return buffer.toString();
        }
    }

    /**
     * Compares at each position the BSSID and the levels. If at any point they are different these are not the same networks.
     **/
    public boolean matchesBssidsAndLevels(WifiScanSnapshot snapshot1) {
        if (this.scanResults == null || snapshot1 == null || snapshot1.scanResults == null) {
            return false;
        }

        // limit ends up as the shorter of the two sizes.
        int thisSize = this.scanResults.size();
        int limit = snapshot1.scanResults.size();
        if (thisSize < limit) {
            limit = this.scanResults.size();
        } else {
            limit = snapshot1.scanResults.size();
        }

        for (int i = 0; i < limit; ++i) {
            if (this.scanResults.get(i) != null) {
                String bssidFirst = this.scanResults.get(i).BSSID;
                int levelFirst = this.scanResults.get(i).level;
                String bssidSecond = snapshot1.scanResults.get(i).BSSID;
                int levelSecond = snapshot1.scanResults.get(i).level;
                if (!TextUtils.isEmpty(bssidFirst)) {
                    if (!bssidFirst.equals(bssidSecond)) {
                        return false;
                    }
                }

                // Levels are compared even when this side's BSSID is empty, so an empty BSSID
                // still needs the same signal level.
                if (levelFirst != levelSecond) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Same limit as buildFullFingerprint, with device ages on and withExtras false.
     */
    public String buildShortFingerprint() {
        try {
            return this.buildFingerprintDetailed(DeviceUtils.bufferSizeSmall, true, false);
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Hands the decision to WifiScanner.isSameScan, passing the other snapshot first.
     */
    public boolean matchesScan(WifiScanSnapshot snapshot1) {
        return WifiScanner.isSameScan(snapshot1, this);
    }

    /**
     * Up to 15 entries, with no ages.
     */
    public String buildLimitedFingerprint() {
        try {
            return this.buildFingerprint(15);
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Uses DeviceUtils.bestAccuracy as the millisecond limit for isOlderThan.
     */
    public boolean isStale() {
        boolean stale = this.isOlderThan((long) DeviceUtils.bestAccuracy);

        return stale;
    }

    /**
     * Returns the smallest age among the first 16 entries, or 0 when it cannot be determined.
     */
    @SuppressLint({ "NewApi" }) public long getMinAge() {
        if (this.scanResults == null) {
            return 0L;
        }

        if (this.scanResults.size() == 0) {
            return 0L;
        }

        // Ages are in seconds; minAge starts high so that the first age examined replaces it.
        long minAge = Integer.MAX_VALUE;

        boolean hasTimestamp = false;
        long nowNanos = 0L;
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                nowNanos = SystemClock.elapsedRealtimeNanos() / 1000L;
            } catch (Error | Exception ignored) {
            }

            if (nowNanos > 0L) {
                hasTimestamp = true;
            }
        }

        if (!hasTimestamp) {
            return 0;
        }


        int length = this.scanResults.size();
        if (length > 16) {
            length = 16;
        }

        for (int i = 0; i < length; i++) {
            // check for null references and zero level signals
            if (this.scanResults.get(i) == null || this.scanResults.get(i).level == 0) {
                continue;
            }

            if (hasTimestamp) {
                long age = 0L;
                try {
                    age = (nowNanos - this.scanResults.get(i).timestamp) / 1000000L;
                } catch (Exception | Error ignored) {
                }

                if (age < minAge) {
                    minAge = age;
                }
            }
        }
        if (!hasTimestamp) {
            minAge = 0L;
        }
        // A negative minimum, from a timestamp later than the current clock reading, is reported
        // as 0.
        if (minAge >= 0L) {
            return minAge;
        }

        return 0L;
    }

    /**
     * Average age of the first 16 entries, leaving out the largest age.
     * With a single entry that entry's age is returned.
     */
    @SuppressLint({ "NewApi" }) public long getAverageAge() {
        // Skips the single largest age. Ages 2, 3 and 30 give (35 - 30) / 2 = 2 with integer
        // division. With no usable clock or an empty list, the result is 0.
        if (this.scanResults == null) {
            return 0L;
        }

        if (this.scanResults.size() == 0) {
            return 0L;
        }

        boolean hasTimestamps = false;
        long nowNanos = 0;

        if (Build.VERSION.SDK_INT >= 17) {
            try {
                nowNanos = SystemClock.elapsedRealtimeNanos() / 1000L;
            } catch (Error | Exception ignored) {
            }

            if (nowNanos > 0L) {
                hasTimestamps = true;
            }
        }

        if (!hasTimestamps) {
            return 0L;
        }


        long totalAge = 0;
        long count = 0;

        long maxAge = 0;
        int limit = this.scanResults.size();
        if (limit > 16) {
            limit = 16;
        }

        for (int i = 0; i < limit; i++) {
            // check for null references and zero level signals
            if (this.scanResults.get(i) == null || this.scanResults.get(i).level == 0) {
                continue;
            }

            if (hasTimestamps) {
                long age = 0L;
                try {
                    age = (nowNanos - this.scanResults.get(i).timestamp) / 1000000L;
                } catch (Exception | Error ignored) {
                }

                totalAge += age;

                count++;

                if (age > maxAge) {
                    maxAge = age;
                }

            }
        }

        if (count > 1L) {
            return (totalAge - maxAge) / (count - 1L);
        }

        return maxAge;
    }

    /**
     * Returns the level of the first non-null entry whose level is below zero, made positive.
     * Because the list is sorted, that is the strongest one; a level of -48 gives 48. If there is
     * none, the result is 0.
     */
    public int getStrongestSignal() {
        int result = 0;

        for (int i = 0; i < this.getCount(); ++i) {
            if (this.scanResults.get(i) != null) {
                int signal = -this.scanResults.get(i).level;
                if (signal > 0) {
                    return signal;
                }
            }
        }

        return result;
    }

    /**
     * Stays false until some fingerprint build has found the connected access point.
     */
    public boolean isMatched() {
        return this.matched;
    }

    /**
     * True only if createTime lies strictly in the past and less than 5000 ms ago; isRecent
     * applies the same rule.
     */
    public boolean isFresh() {
        return System.currentTimeMillis() - this.createTime > 0L && System.currentTimeMillis() - this.createTime < 5000L;
    }

    public boolean isRecent() {
        return System.currentTimeMillis() - this.createTime > 0L && System.currentTimeMillis() - this.createTime < 5000L;
    }

    /**
     * createTime must still lie in the past, but the 5000 ms window is measured from sampleTime
     * against wall-clock milliseconds.
     */
    public boolean isFreshSince() {
        return System.currentTimeMillis() - this.createTime > 0L && System.currentTimeMillis() - this.sampleTime < 5000L;
    }
}
