/*
 * Builds one string per device sensor, in the order SensorManager lists them. Each string joins
 * the sensor's numeric type, a looked-up separator and its vendor.
 */
package com.vivo.mobilead.antifraud.device;

import app.strings.StringLookup;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.context.AppContextHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 获取设备的传感器信息
 */
public final class SensorInfo {

    /**
     * Never returns null. A missing application context gives an empty list, and an exception
     * keeps the entries added before it.
     */
    public static List<String> getSensorInfos() {
        List<String> sensorInfos = new ArrayList<>();
        try {
            Context context = AppContextHolder.appContext;
            if (context != null) {
                final String KEY_SENSOR_SERVICE
                        = StringLookup.lookup("", "");
                Object sm = context.getSystemService(KEY_SENSOR_SERVICE);
                // TYPE_ALL requests every sensor regardless of type. A service that is not a
                // SensorManager makes the cast throw, which yields an empty list.
                List<Sensor> sensors = ((SensorManager) sm).getSensorList(Sensor.TYPE_ALL);

                for (Iterator iterator = sensors.iterator(); iterator.hasNext(); ) {
                    Sensor sensor = (Sensor) iterator.next();
                    final String KEY_SENSOR_HEAD = StringLookup.lookup("", "");
                    String sensorInfo = sensor.getType() + KEY_SENSOR_HEAD + sensor.getVendor();
                    sensorInfos.add(sensorInfo);
                }
            }
        } catch (Exception e) {
        }
        return sensorInfos;
    }
}
