/*
 * Reads device facts for the downgrade checks: the Android major version, CPU core count and
 * maximum frequency from system files, system and JVM memory in megabytes, and the latest
 * trim-memory level. Results are cached in static fields with different rules: the Android version
 * is kept once parsed, the core count for 100 ms, and the CPU info text until a caller forces a
 * reread. trimMemoryLevel is updated by the callback set up in registerMemoryCallbacks, which must
 * be called for it to leave 0.
 */
package com.elravo.sdk.business.downgrade;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileReader;

import com.elravo.sdk.business.engine.AdContext;

public class DeviceInfo {

    private static boolean cpuInfoLoaded = false;
    private static String cpuInfoCache;

    private static int cachedAndroidVersion = -1;

    private static long cpuCountTime = -1;
    private static int cachedCpuCount = -1;

    private static int cachedCpuMaxFreq = -1;

    public static int trimMemoryLevel = 0;

    /**
     * Swallows and prints any close failure so cleanup in finally blocks cannot throw.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the cached text unless forceRefresh is set; the loaded flag is set before reading,
     * so a failed read caches an empty or partial string.
     */
    public static String readCpuInfo(boolean forceRefresh) {
        if (cpuInfoLoaded && !forceRefresh) {
            return cpuInfoCache;
        }
        cpuInfoLoaded = true;
        String result = "";
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(app.strings.StringLookup.lookup("", ""));
            bufferedReader = new BufferedReader(fileReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Each line is rejoined with a newline, which getCpuCoreCount relies on to find
                // where a value ends.
                result += line + "\n";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileReader);
            closeQuietly(bufferedReader);
        }
        cpuInfoCache = result;
        return result;
    }

    public static int getAndroidVersion() {
        // Only a positive version is cached, so after a failed parse the next call tries again.
        if (cachedAndroidVersion > 0) {
            return cachedAndroidVersion;
        }
        String version = Build.VERSION.RELEASE;
        try {
            // Keeps the text before the first occurrence of the looked-up separator, and only when
            // it appears after the first character.
            if (version.indexOf(app.strings.StringLookup.lookup("", "")) > 0) {
                version = version.substring(0, version.indexOf(app.strings.StringLookup.lookup("", "")));
            }
            cachedAndroidVersion = Integer.parseInt(version);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cachedAndroidVersion;
    }

    public static int getCpuCoreCount() {
        // Reuses the last count for 100 ms; after that it rereads the CPU info file with
        // forceRefresh set.
        if (cachedCpuCount > -1 && System.currentTimeMillis() - cpuCountTime < 100) {
            return cachedCpuCount;
        }
        int result = -1;
        String cpuInfoResult = readCpuInfo(true);

        String val = app.strings.StringLookup.lookup("", "");
        int startIndex = cpuInfoResult.indexOf(val);
        if (startIndex >= 0) {
            // Skips the matched text plus two more characters to reach the value: a match at index
            // 10 for text of length 5 puts the value start at 17.
            startIndex += (val.length() + 2);
            int endIndex = cpuInfoResult.indexOf("\n", startIndex);
            if (endIndex >= 0) {
                // The value runs to the next newline and is trimmed; with no following newline the
                // result stays -1.
                String cpuCountStr = cpuInfoResult.substring(startIndex, endIndex).trim();
                try {
                    result = Integer.parseInt(cpuCountStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        cachedCpuCount = result;
        cpuCountTime = System.currentTimeMillis();
        return cachedCpuCount;
    }

    /**
     * Rereads the first line of the file on every call; if reading or parsing fails, the previous
     * value (initially -1) is returned.
     */
    public static int getCpuMaxFreq() {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            String filePath = app.strings.StringLookup.lookup("", "");
            fileReader = new FileReader(filePath);
            bufferedReader = new BufferedReader(fileReader, 8192);
            String line = bufferedReader.readLine();
            cachedCpuMaxFreq = Integer.parseInt(line);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(bufferedReader);
            closeQuietly(fileReader);
        }
        Log.d(app.strings.StringLookup.lookup("", ""), app.strings.StringLookup.lookup("", "") + cachedCpuMaxFreq);
        return cachedCpuMaxFreq;
    }

    public static long getTotalMemMb() {
        // Divides by 1048576 (1024 × 1024) to turn bytes into megabytes, so 3221225472 bytes gives
        // 3072.
        return getMemoryInfo().totalMem / 1048576L;
    }

    public static long getAvailMemMb() {
        return getMemoryInfo().availMem / 1048576L;
    }

    public static long getThresholdMb() {
        return getMemoryInfo().threshold / 1048576L;
    }

    /**
     * Builds and fills a new MemoryInfo on each call, so the three megabyte getters each query the
     * system separately.
     */
    private static ActivityManager.MemoryInfo getMemoryInfo() {
        ActivityManager am = (ActivityManager)
                AdContext.getApplicationContext().getSystemService(app.strings.StringLookup.lookup("", ""));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    public static long getJvmTotalMemory() {
        return Runtime.getRuntime().totalMemory();
    }

    public static void registerMemoryCallbacks() {
        AdContext.getApplicationContext().registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                // Records the level from each trim callback; matchCondition and MemoryReporter
                // read it directly.
                trimMemoryLevel = level;
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
            }
        });
    }
}
