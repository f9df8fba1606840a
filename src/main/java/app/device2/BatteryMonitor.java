/*
 * Keeps a short rolling history of battery readings in one shared instance, and reads charge
 * state, raw level and a whole-number percentage from the current sticky broadcast. recordSample
 * packs level and percent into one int and appends it, trimming the list once it grows past twenty
 * entries. getRecentSamples copies out up to the ten newest. Each reader queries the broadcast
 * afresh through the context stored by the first getInstance call.
 */
package app.device2;

import app.strings.StringLookup;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.ArrayList;
import java.util.List;

public class BatteryMonitor {
    private static BatteryMonitor instance;


    private Context context = null;
    /**
     * Packed samples, oldest first; this list is replaced by a new one, not trimmed in place, once
     * it grows past twenty.
     */
    private List<Integer> samples = new ArrayList<>();

    public void recordSample() {
        Integer value;
        // Failure marker, equal to the value produced when no broadcast is available, since -1 *
        // 10000 + -1 = -10001.
        int s = -10001;
        try {
            synchronized (this) {
                // Packs both readings into one int, with level in the upper digits and percent in
                // the last four: level 57 and percent 57 give 570057.
                s = getBatteryLevel() * 10000 + getBatteryPercent();
            }
        } catch (Exception e) {
            // ignore
        } finally {
            value = s;
        }
        if (value == null) return;
        samples.add(value);
        try {
            final int len = samples.size();
            final int EFFECTIVE_LENGTH = 20;
            // With 21 entries this keeps indices 11 to 20, the ten newest, so the list swings
            // between ten and twenty entries.
            if (len > EFFECTIVE_LENGTH) {
                ArrayList<Integer> latestForce = new ArrayList<>(samples.subList(len - EFFECTIVE_LENGTH / 2, len));
                samples.clear();
                samples = latestForce;
            }
        } catch (Throwable t) {
            // ignore
        }
    }

    private BatteryMonitor(Context context) {
        this.context = context;
    }

    /**
     * Only the context from the first call is kept; later callers get the same instance whatever
     * context they pass.
     */
    public static BatteryMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (BatteryMonitor.class) {
                if (instance == null) {
                    instance = new BatteryMonitor(context);
                }
            }
        }
        return instance;
    }

    public synchronized int[] getRecentSamples() {
        int len = samples.size();
        if (len <= 0) {
            return new int[0];
        }
        if (len == 1) {
            return new int[]{ samples.get(0)};
        }
        try {
            final int recentLength = 10;
            List<Integer> effectiveSamples;
            // Returns at most the ten newest samples, in oldest-first order.
            if (len - recentLength > 0) {
                effectiveSamples = samples.subList(len - recentLength, len);
            } else {
                effectiveSamples = samples.subList(0, len);
            }
            int[] result = new int[effectiveSamples.size()];
            for (int i = 0; i < effectiveSamples.size(); ++i) {
                result[i] = effectiveSamples.get(i);
            }
            return result;
        } catch (Throwable t) {
            return new int[0];
        }
    }

    public int getChargingState() {
        // A null receiver returns the current sticky intent without registering anything; when
        // there is no such intent the result is -1.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter((String) ReflectBridge.call(0x1000001, 0, 0L, StringLookup.lookup("", ""), new byte[0])));
        if (batteryStatus == null) {
            return -1;
        }
        int status = batteryStatus.getIntExtra((String) ReflectBridge.call(0x1000001, 0, 0L, StringLookup.lookup("", ""), new byte[0]), -1);
        // Any other status reports 0, including a missing extra read as -1.
        return (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL) ? 1 : 0;
    }


    public int getBatteryLevel() {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter((String) ReflectBridge.call(0x1000001, 0, 0L, StringLookup.lookup("", ""), new byte[0])));
        if (batteryStatus == null) {
            return -1;
        }
        int level = batteryStatus.getIntExtra((String) ReflectBridge.call(0x1000001, 0, 0L, StringLookup.lookup("", ""), new byte[0]), -1);
        return level;
    }

    public int getBatteryPercent() {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter((String) ReflectBridge.call(0x1000001, 0, 0L, StringLookup.lookup("", ""), new byte[0])));
        if (batteryStatus == null) {
            return -1;
        }
        int level = batteryStatus.getIntExtra((String) ReflectBridge.call(0x1000001, 0, 0L, StringLookup.lookup("", ""), new byte[0]), -1);
        int scale = batteryStatus.getIntExtra((String) ReflectBridge.call(0x1000001, 0, 0L, StringLookup.lookup("", ""), new byte[0]), -1);
        // Scales to tenths, rounds, then divides by ten in integers, so the result is a whole
        // percent: level 573 of scale 1000 gives round(573) / 10 = 57.
        return Math.round(((float)level / scale) * 100.0f * 10) / 10;
    }


}
