/*
 * Gathers build, ROM, priority, storage and app-version details into one map and writes it as the
 * extra data of a single LogRecord.
 */
package com.oplus.log.collector;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.oplus.log.capture.LogRecord;
import com.oplus.log.device.AppInfo2;
import com.oplus.log.device.DeviceRomDetector;
import com.oplus.log.device.PriorityConfig;
import com.oplus.log.device.SystemUtils2;
import com.oplus.log.format.LogWriter;

import java.util.HashMap;

public final class DeviceInfoCollector {
    private com.oplus.log.format.LogWriter logSink;

    public DeviceInfoCollector(LogWriter logSink) {
        this.logSink = logSink;
    }

    public final void collect(Context ctx) {
        HashMap<String, String> deviceInfo = new HashMap<String, String>();

        deviceInfo.put(StringLookup.lookup("", ""), Build.PRODUCT);
        deviceInfo.put(StringLookup.lookup("", ""), DeviceRomDetector.getRomVersion());
        deviceInfo.put(StringLookup.lookup("", ""), Build.VERSION.RELEASE);
        deviceInfo.put(StringLookup.lookup("", ""), Build.DISPLAY);

        // String.valueOf turns a missing priority entry into the text "null" rather than failing.
        deviceInfo.put(StringLookup.lookup("", ""), String.valueOf(PriorityConfig.loadPriorities().get(StringLookup.lookup("", ""))));
        // free space of the data partition in KB
        deviceInfo.put(StringLookup.lookup("", ""), String.valueOf(SystemUtils2.getFreeSpace(Environment.getDataDirectory()) / 1024));

        // Version name and code come from AppInfo2, which caches them after the first successful
        // package lookup.
        deviceInfo.put(StringLookup.lookup("", ""), AppInfo2.getVersionName(ctx));
        deviceInfo.put(StringLookup.lookup("", ""), String.valueOf(AppInfo2.getVersionCode(ctx)));

        // The map is built even without a sink; only the write is skipped.
        if (logSink != null) {
            LogRecord logModel = new LogRecord(StringLookup.lookup("", ""), StringLookup.lookup("", ""), (byte) 0x04, null, deviceInfo);
            logSink.write(logModel);
        }
    }
}
