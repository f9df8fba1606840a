/*
 * Sends memory snapshots to the AdContext's stat manager, at most once per process for each of two
 * report kinds. collectMemoryStats gathers system, JVM and native heap sizes in megabytes, the
 * memory ratio from HttpResponse, the latest trim level and the CPU core count into an ordered
 * map. reportWithExtra adds a creation-time entry to that map; reportBasic sends it as is.
 */
package com.elravo.sdk.business.downgrade;

import android.os.Debug;

import androidx.annotation.Nullable;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.util.HttpResponse;

public class MemoryReporter {
    /**
     * Static flags, so each report kind is sent once per process.
     */
    private static boolean basicReported = false;
    private static boolean extraReported = false;

    public static void reportWithExtra(@Nullable AdContext adContext, String createTime) {
        // A null context leaves the flag unset, so a later call with a context can still report.
        if (adContext != null && !extraReported) {
            extraReported = true;
            String module = app.strings.StringLookup.lookup("", "");
            String monitorPoint = app.strings.StringLookup.lookup("", "");
            Map<String, String> stats = collectMemoryStats();
            stats.put(app.strings.StringLookup.lookup("", ""), createTime);
            adContext.getStatManager().reportEvent(module, monitorPoint, stats);
        }
    }

    public static void reportBasic(@Nullable AdContext adContext) {
        if (adContext != null && !basicReported) {
            basicReported = true;
            String module = app.strings.StringLookup.lookup("", "");
            String monitorPoint = app.strings.StringLookup.lookup("", "");
            Map<String, String> stats = collectMemoryStats();
            adContext.getStatManager().reportEvent(module, monitorPoint, stats);
        }
    }

    private static Map<String, String> collectMemoryStats() {
        // LinkedHashMap keeps the entries in insertion order in the reported map.
        Map<String, String> map = new LinkedHashMap<>();
        long total = DeviceInfo.getTotalMemMb();
        map.put(app.strings.StringLookup.lookup("", ""), String.valueOf(total));
        long available = DeviceInfo.getAvailMemMb();
        map.put(app.strings.StringLookup.lookup("", ""), String.valueOf(available));
        double memRation = HttpResponse.getMemoryRatio();
        DecimalFormat fmt = new DecimalFormat(app.strings.StringLookup.lookup("", ""));
        String formattedMemUseRatio = fmt.format(memRation);
        map.put(app.strings.StringLookup.lookup("", ""), String.valueOf(formattedMemUseRatio));
        // JVM heap figures are converted with 1048576 to whole megabytes, truncating any
        // remainder.
        long maxMemory = Runtime.getRuntime().maxMemory() / 1048576L;
        map.put(app.strings.StringLookup.lookup("", ""), String.valueOf(maxMemory));
        long totalMemory = Runtime.getRuntime().totalMemory() / 1048576L;
        map.put(app.strings.StringLookup.lookup("", ""), String.valueOf(totalMemory));
        long freeMemory = Runtime.getRuntime().freeMemory() / 1048576L;
        map.put(app.strings.StringLookup.lookup("", ""), String.valueOf(freeMemory));
        long nativeSize = Debug.getNativeHeapAllocatedSize() / 1048576L;
        map.put(app.strings.StringLookup.lookup("", ""), String.valueOf(nativeSize));
        int level = DeviceInfo.trimMemoryLevel;
        map.put(app.strings.StringLookup.lookup("", ""), String.valueOf(level));
        // Calls getCpuCoreCount, which may reread the CPU info file when its 100 ms cache has
        // expired.
        int coreCount = DeviceInfo.getCpuCoreCount();
        map.put(app.strings.StringLookup.lookup("", ""), String.valueOf(coreCount));
        return map;
    }

}
