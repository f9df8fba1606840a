// Stand-in for the lock-screen engine's sensor binding: an Android sensor whose values it writes into the engine's
// variables named by its keys (value i into key i).
package com.zk.adengine.lk_sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.zk.adengine.lk_sdk.AdSdkCore;

public class BaseSensor {
    protected final AdSdkCore callback;
    protected final String name;
    public final int type;
    public final Sensor androidSensor;
    protected final String[] keys;
    public boolean registered;

    public BaseSensor(AdSdkCore callback, String name, int type, Sensor sensor, String[] keys) {
        this.callback = callback;
        this.name = name;
        this.type = type;
        this.androidSensor = sensor;
        this.keys = keys == null ? new String[0] : keys;
    }

    public void reset() {
    }

    public void handleEvent(SensorEvent e) {
        for (int i = 0; i < keys.length && i < e.values.length; i++) {
            if (keys[i] != null) {
                callback.setVariable(keys[i], "" + e.values[i]);
            }
        }
    }
}
