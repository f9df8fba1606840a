/*
 * Keeps a short-lived list of just-installed apps, captured from PackageManager when add is
 * called, and matches an ad download against them. Entries are appended in call order, stamped
 * with the current time as installTime, and dropped after 30 minutes by evictExpired, which each
 * public method calls before using the list. findMatch tests each entry installed no earlier than
 * the download's start against label, package name, version name and version code, fills a
 * six-slot ranking, and returns the best filled slot with its code. Changes to the list and
 * iteration over it are synchronized on the list itself.
 */
package com.ss.android.downloadlib.addownload.cache;

import app.strings.StringLookup;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.util.AppUtils;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.util.Iterator;
import java.util.LinkedList;

public class InstalledAppCache {

    private volatile static InstalledAppCache instance = null;
    /**
     * Ordered oldest first by add time; evictExpired relies on this order to stop at the first
     * fresh entry.
     */
    private final LinkedList<InstalledAppInfo> entries = new LinkedList<>();

    /**
     * Paired by index with the bestMatches slots in findMatch; a lower index is a stronger match
     * and wins.
     */
    private static final int[] matchCodes = new int[]{3101, 3102, 3103, 3201, 3202, 3203};
    /**
     * Segments that isSimilarName skips when counting shared words in package names.
     */
    private static final String[] ignoredWords = new String[]{
            StringLookup.lookup("", ""),
            StringLookup.lookup("", ""),
            StringLookup.lookup("", ""),
    };

    private InstalledAppCache() {

    }

    public static InstalledAppCache getInstance() {
        if (instance == null) {
            synchronized (InstalledAppCache.class) {
                if (instance == null) {
                    instance = new InstalledAppCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when the package is not installed or any call throws. The label is cast to
     * String, so a label that is some other CharSequence throws ClassCastException, which is
     * caught and also yields null.
     */
    private InstalledAppInfo queryInstalledApp(String pkgName) {
        try {
            Context context = DownloadComponents.getContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo pkgInfo = PrivacyProxyCall.Proxy.getPackageInfo(pm, pkgName, 0);
            if (pkgInfo != null) {
                return new InstalledAppInfo(
                        pkgName,
                        pkgInfo.versionCode,
                        pkgInfo.versionName,
                        (String) pm.getApplicationLabel(pkgInfo.applicationInfo),
                        System.currentTimeMillis()
                );
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * evictExpired runs before the empty check, so even a null name prunes old entries. Only the
     * first entry with this name is removed, and the return right after the removal keeps the
     * for-each loop from advancing over the modified list.
     */
    public void remove(String packageName) {
        evictExpired();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        synchronized (entries) {
            for (InstalledAppInfo entry : entries) {
                if (packageName.equals(entry.packageName)) {
                    entries.remove(entry);
                    return;
                }
            }
        }
    }

    /**
     * PackageManager is queried outside the lock. Nothing removes duplicates, so adding the same
     * package twice keeps two entries.
     */
    public void add(String packageName) {
        evictExpired();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        InstalledAppInfo appInfo = queryInstalledApp(packageName);
        if (appInfo != null) {
            synchronized (entries) {
                entries.add(appInfo);
            }
        }
    }

    /**
     * Returns null for null input, an empty cache, no match or any thrown error; otherwise it
     * returns the best entry paired with its matchCodes value.
     */
    public Pair<InstalledAppInfo, Integer> findMatch(AdDownloadInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        try {
            evictExpired();
            if (entries.isEmpty()) {
                return null;
            }
            String appName = adInfo.getAppName();
            String packageName = adInfo.getPackageName();
            String versionName = adInfo.getVersionName();
            int versionCode = adInfo.getVersionCode();
            int size = matchCodes.length;
            // Slot meanings: 0 exact label, 1 partial label, 2 package name containment, 3 similar
            // package name, 4 exact version name, 5 equal version code.
            InstalledAppInfo[] bestMatches = new InstalledAppInfo[size];
            // Fetched lazily, only when an ad field is blank, and reused once it is non-null.
            PackageInfo downloaded = null;
            synchronized (entries) {
                for (InstalledAppInfo value : entries) {
                    // Apps installed before the download started are skipped.
                    if (value.installTime < adInfo.getStartTime()) {
                        continue;
                    }
                    // Match by app label
                    if (TextUtils.isEmpty(appName)) {
                        if (downloaded == null) {
                            downloaded = AppUtils.getDownloadedPackageInfo(adInfo);
                        }
                        if (downloaded != null) {
                            try {
                                appName = (String) DownloadComponents.getContext().getPackageManager().getApplicationLabel(downloaded.applicationInfo);
                            } catch (Throwable ignore) {
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(appName) && !TextUtils.isEmpty(value.appLabel)) {
                        // Lowercased so it compares with appLabel, which the InstalledAppInfo
                        // constructor already lowercased.
                        appName = appName.toLowerCase();
                        if (appName.equals(value.appLabel)) {
                            // Exact match on app label
                            bestMatches[0] = value;
                            // Slots 0 to 2 end the scan at once, so later entries cannot replace
                            // them. Slots 3 to 5 keep the first entry found and go on looking for
                            // a stronger match.
                            break;
                        } else if (appName.contains(value.appLabel) || value.appLabel.contains(appName)) {
                            // Partial match on app label
                            bestMatches[1] = value;
                            break;
                        }
                    }

                    // Match by package name
                    if (TextUtils.isEmpty(packageName)) {
                        if (downloaded == null) {
                            downloaded = AppUtils.getDownloadedPackageInfo(adInfo);
                        }
                        if (downloaded != null) {
                            packageName = downloaded.packageName;
                        }
                    }
                    if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(value.packageName)) {
                        packageName = packageName.toLowerCase();
                        if (packageName.contains(value.packageName) || value.packageName.contains(packageName)) {
                            // Partial match on package name
                            bestMatches[2] = value;
                            break;
                        }
                        // Once a similar-name entry is held, later entries with a package name
                        // skip the similarity test and both version checks.
                        if (bestMatches[3] != null) {
                            continue;
                        }
                        if (isSimilarName(packageName, value.packageName)) {
                            // Similar match on package name
                            bestMatches[3] = value;
                            continue;
                        }
                    }

                    // Once an exact version name is held, later entries skip both version checks,
                    // so slot 5 can only be filled by entries seen before that point.
                    if (bestMatches[4] != null) {
                        continue;
                    }
                    // Match by version name
                    if (TextUtils.isEmpty(versionName)) {
                        if (downloaded == null) {
                            downloaded = AppUtils.getDownloadedPackageInfo(adInfo);
                        }
                        if (downloaded != null) {
                            versionName = downloaded.versionName;
                        }
                    }
                    if (!TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(value.versionName)) {
                        versionName = versionName.toLowerCase();
                        if (versionName.equals(value.versionName)) {
                            // Exact match on version name
                            bestMatches[4] = value;
                            continue;
                        }
                    }

                    if (bestMatches[5] != null) {
                        continue;
                    }
                    // Match by version code
                    if (versionCode <= 0) {
                        if (downloaded == null) {
                            downloaded = AppUtils.getDownloadedPackageInfo(adInfo);
                        }
                        if (downloaded != null) {
                            versionCode = downloaded.versionCode;
                        }
                    }
                    if (versionCode == value.versionCode) {
                        // Exact match on version code
                        bestMatches[5] = value;
                    }
                }
            }
            // The lowest filled slot wins. Example: if entry A filled slot 5 and a later entry B
            // filled slot 3, B is returned with matchCodes[3].
            for (int i = 0; i < size; ++i) {
                if (bestMatches[i] != null) {
                    return new Pair<>(bestMatches[i], matchCodes[i]);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the oldest entry installed strictly after the start time, whereas findMatch also
     * accepts an install time equal to the start.
     */
    public InstalledAppInfo findInstalledAfter(AdDownloadInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        evictExpired();
        synchronized (entries) {
            for (InstalledAppInfo entry : entries) {
                if (entry.installTime > adInfo.getStartTime()) {
                    return entry;
                }
            }
            return null;
        }
    }

    /**
     * Splits both names on a StringLookup separator and returns true once two segment matches are
     * counted. Example: segments [x, y, z] against [x, q, y]: x matches at the cursor, then y is
     * found further along, giving two matches and true. A segment that appears twice in name2 also
     * counts twice.
     */
    private static boolean isSimilarName(String name1, String name2) {
        try {
            String[] words1 = name1.split(StringLookup.lookup("", ""));
            String[] words2 = name2.split(StringLookup.lookup("", ""));
            if (words1.length == 0 || words2.length == 0) {
                return false;
            }
            // Find the number of matched words
            int matchedCount = 0;
            int i = 0;
            for (String word1 : words1) {
                // For an ignored segment, the cursor steps past the same segment in name2 only
                // when it sits exactly at the cursor.
                boolean ignored = false;
                for (String ignoredWord : ignoredWords) {
                    if (ignoredWord.equals(word1)) {
                        ignored = true;
                        if (i < words2.length && ignoredWord.equals(words2[i])) {
                            ++i;
                        }
                        break;
                    }
                }
                if (ignored) {
                    continue;
                }
                // k holds the cursor and moves forward only when the match is exactly at the
                // cursor. A match further along is counted, but the next segment still scans from
                // the old position.
                int k = i;
                for (; i < words2.length; ++i) {
                    if (word1.equals(words2[i])) {
                        if (i == k) {
                            ++k;
                        }
                        ++matchedCount;
                        if (matchedCount >= 2) {
                            return true;
                        }
                    }
                }
                i = k;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Evict expired entries (older than 30 minutes).
     */
    private void evictExpired() {
        // 30 minutes, which is 1,800,000 ms.
        final long expireTime = 30 * 60 * 1000;
        long currTime = System.currentTimeMillis();
        synchronized (entries) {
            Iterator<InstalledAppInfo> iterator = entries.iterator();
            while (iterator.hasNext()) {
                InstalledAppInfo info = iterator.next();
                // Stops at the first entry that is still fresh, so entries behind it are never
                // examined; this relies on the list being oldest first.
                if (currTime - info.installTime > expireTime) {
                    iterator.remove();
                } else {
                    break;
                }
            }
        }
    }

    public static class InstalledAppInfo {
        public final String packageName;
        public final int versionCode;
        public final String versionName;
        public final String appLabel;
        public final long installTime;

        private InstalledAppInfo(String packageName, int versionCode, String versionName,
                                 String appLabel, long installTime) {
            this.packageName = packageName;
            this.versionCode = versionCode;
            // Version name and label are stored lowercased because findMatch compares them with
            // lowercased inputs; the package name is stored as given.
            this.versionName = versionName != null ? versionName.toLowerCase() : null;
            this.appLabel = appLabel != null ? appLabel.toLowerCase() : null;
            this.installTime = installTime;
        }
    }
}
