// Stand-in for the lock-screen engine's rotation sensor: turns the rotation vector into azimuth, pitch and roll
// (degrees) and writes them into the keys' variables.
package com.zk.adengine.lk_sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.zk.adengine.lk_sdk.AdSdkCore;

public class ManagedSensor extends BaseSensor {
    private final float[] matrix = new float[9];
    private final float[] angles = new float[3];

    public ManagedSensor(AdSdkCore callback, String name, int type, Sensor sensor, String[] keys,
                         SensorManager manager) {
        super(callback, name, type, sensor, keys);
    }

    @Override
    public void handleEvent(SensorEvent e) {
        SensorManager.getRotationMatrixFromVector(matrix, e.values);
        SensorManager.getOrientation(matrix, angles);
        for (int i = 0; i < keys.length && i < 3; i++) {
            if (keys[i] != null) {
                callback.setVariable(keys[i], "" + Math.toDegrees(angles[i]));
            }
        }
    }
}
