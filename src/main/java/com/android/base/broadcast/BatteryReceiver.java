package com.android.base.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/** Keeps the battery's last level (percent) and status, as the system broadcasts them. */
public class BatteryReceiver extends BroadcastReceiver {

    public static volatile int batteryLevel = -1;
    public static volatile int batteryStatus = BatteryManager.BATTERY_STATUS_UNKNOWN;

    public static void register(Context context) {
        Intent sticky = context.registerReceiver(new BatteryReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (sticky != null) {
            update(sticky);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        update(intent);
    }

    private static void update(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        batteryLevel = level < 0 || scale <= 0 ? -1 : level * 100 / scale;
        batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
    }
}
