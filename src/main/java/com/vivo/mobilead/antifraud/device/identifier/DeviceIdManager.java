/*
 * Chooses one identifier reader per device by matching the lowercased manufacturer name against a
 * series of looked-up strings. It then asks that reader for an identifier on each getDeviceId
 * call, passing the fixed 150 ms value to readId. The reader is set only in the context
 * constructor. A manager built without a context, or running on an unmatched device, therefore
 * keeps a null reader and answers with an empty string. A separate static helper copies battery
 * fields from the sticky battery broadcast, using the application context held by
 * AppContextHolder.
 */
package com.vivo.mobilead.antifraud.device.identifier;

import app.strings.StringLookup;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.context.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public class DeviceIdManager {
    private AbstractIdentifierProvider reader;
    private Context context;

    private final static long timeoutMillis = 150L;

    /**
     * Leaves reader null, so getDeviceId on this instance returns an empty string.
     */
    public DeviceIdManager() {
    }

    public DeviceIdManager(Context context) {
        this.context = context;
        this.reader = createReader();
    }

    // Picks the identifier reader that matches the device manufacturer.
    private AbstractIdentifierProvider createReader() {

        if (context == null) return null;
        String MANUFACTURER = Build.MANUFACTURER.toLowerCase();

        // Checks run in this order and the first contains match wins. A manufacturer name that
        // contains several of the keys gets the reader of the earliest one.
        if (MANUFACTURER.contains(StringLookup.lookup("", ""))) {
            return new VendorIdReaderA(context);
        }

        if (MANUFACTURER.contains(StringLookup.lookup("", ""))) {
            return new VendorIdReaderB(context);
        }

        if (MANUFACTURER.contains(StringLookup.lookup("", ""))) {
            return new VendorIdReaderC(context);
        }

        if (MANUFACTURER.contains(StringLookup.lookup("", ""))) {
            return new ProviderIdReader(context);
        }

        if (MANUFACTURER.contains(StringLookup.lookup("", ""))) {
            return new ContentProviderIdReader(context);
        }

        if (MANUFACTURER.contains(StringLookup.lookup("", ""))) {
            return new VendorIdReaderE(context);
        }

        if (MANUFACTURER.contains(StringLookup.lookup("", ""))) {
            return new VendorIdReaderF(context);
        }

        if (MANUFACTURER.contains(StringLookup.lookup("", ""))) {
            return new VendorIdReaderG(context);
        }

        if (MANUFACTURER.contains(StringLookup.lookup("", ""))) {
            return new ResolverIdReader(context);
        }

        if (MANUFACTURER.contains(StringLookup.lookup("", ""))) {
            return new ReflectionIdReader(context);
        }

        if (MANUFACTURER.contains(StringLookup.lookup("", ""))) {
            return new ServiceIdFetcher(context);
        }


        // With no match the reader stays null, which getDeviceId turns into an empty string.
        return null;
    }


    public final String getDeviceId() {

        if (reader == null) {
            return "";
        }

        String id = reader.readId(timeoutMillis);
        return id;
    }



    public static Map<String, Integer> getBatteryInfo() {
        Map<String, Integer> batteryInfo = new HashMap<String, Integer>();
        Context ctx = AppContextHolder.appContext;
        if (ctx == null) {
            return batteryInfo;
        }
        try {
            // A null receiver returns the current sticky broadcast
            Intent batteryIntent = ctx.registerReceiver(null, new IntentFilter(StringLookup.lookup("", "")));
            if (batteryIntent == null) {
                return batteryInfo;
            }
            int status = batteryIntent.getIntExtra(StringLookup.lookup("", ""), 0);
            int plugged = batteryIntent.getIntExtra(StringLookup.lookup("", ""), 0);
            // Only level defaults to 100 when its extra is absent; the other four fields default
            // to 0.
            int level = batteryIntent.getIntExtra(StringLookup.lookup("", ""), 100);
            int rawlevel = batteryIntent.getIntExtra(StringLookup.lookup("", ""), 0);
            int scale = batteryIntent.getIntExtra(StringLookup.lookup("", ""), 0);
            // A failure partway through the puts keeps the entries already added, and the outer
            // catch covers earlier failures. The returned map is never null but may be partial or
            // empty.
            try {
                batteryInfo.put(StringLookup.lookup("", ""), status);
                batteryInfo.put(StringLookup.lookup("", ""), plugged);
                batteryInfo.put(StringLookup.lookup("", ""), level);
                batteryInfo.put(StringLookup.lookup("", ""), rawlevel);
                batteryInfo.put(StringLookup.lookup("", ""), scale);
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
        return batteryInfo;
    }
}
