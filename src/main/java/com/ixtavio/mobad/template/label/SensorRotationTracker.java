/*
 * Tracks how far the device pitch has risen since the first reading that combines accelerometer
 * and magnetometer data, and reports to a listener. start() registers for both sensors, and
 * onSensorChanged passes each reading to processEvent. processEvent keeps the newest vector from
 * each sensor, takes a reference pitch once both have arrived, then reports every upward change.
 * When the rise reaches angleThreshold it sets triggered, calls stop() and sends one sample.
 * stop() does not clear triggered, so rearm() is needed before a restarted tracker reports again.
 */
package com.ixtavio.mobad.template.label;

import app.strings.StringLookup;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

public class SensorRotationTracker implements SensorEventListener {

    /**
     * onAngleChanged receives whole degrees, truncated toward zero and carried as floats; this
     * class always passes type 0 to onSampleReady.
     */
    public interface RotationListener {
        void onAngleChanged(float startPitch, float currentPitch);

        /**
         * 达到角阈值后，回传采样到的角度值和时间。
         */
        void onSampleReady(int type, int[] dataList);
    }

    private RotationListener listener;
    private Context context;
    private SensorManager sensorManager;

    /**
     * Each is replaced by a copy of the newest reading from its sensor and stays all-zero until
     * that sensor first reports.
     */
    private float[] gravity = new float[3];
    private float[] geomagnetic = new float[3];
    private float[] rotationMatrix = new float[9];
    private float[] orientation = new float[3];

    /**
     * 当达到角阈值后触发采样通知的角阈值（度）
     */
    private int angleThreshold = 30;

    private int sampleIntervalMs = 1000;

    /**
     * A value of 0 or less means no reference has been taken yet; otherwise it holds the
     * elapsed-realtime time of the reference reading.
     */
    private long lastUpdateTime;
    /**
     * Holds the reference pitch in whole degrees, while refPitchRad keeps the exact radians used
     * for the threshold test.
     */
    private float startAngle = 0f;
    private float refPitchRad = 0f;

    private boolean hasAccelerometer;
    private boolean hasMagnetometer;

    /**
     * 达到角阈值后是否已触发过通知
     */
    private boolean triggered = false;
    private float[] rotationSnapshot; // {startAngle, currentAngle, angleThreshold, elapsedMs}

    public SensorRotationTracker(Context context, RotationListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private void processEvent(SensorEvent event) {
        // 若已触发，则忽略后续事件
        if (triggered) return;
        if (event == null || event.values == null || event.values.length < 3) return;

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            gravity = event.values.clone();
            hasAccelerometer = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
            hasMagnetometer = true;
        }

        // 需要同时有两源传感器做融合
        SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);
        SensorManager.getOrientation(rotationMatrix, orientation);

        if (!hasAccelerometer || !hasMagnetometer) return;

        // 初始化参考角度（首次触发时）
        if (lastUpdateTime <= 0) {
            recordReference(orientation);
            return;
        }

        // 计算相对于参考的角度变化（只关注 pitch，单位：弧度）
        float deltaRad = orientation[1] - refPitchRad;
        // Example: a reference of -0.2 rad gives startAngle -11. At 0.35 rad, deltaDeg is about
        // 31.5, which meets the default threshold of 30, so the sample fires with currentDegrees
        // 20.
        double deltaDeg = deltaRad * 180.0 / Math.PI;

        if (deltaDeg > 0) {

            int currentDegrees = (int) Math.toDegrees(orientation[1]);

            if (listener != null) {
                listener.onAngleChanged(startAngle, currentDegrees);
            }

            if (deltaDeg >= angleThreshold) {

                triggered = true;
                rotationSnapshot = new float[]{startAngle, currentDegrees, angleThreshold, SystemClock.elapsedRealtime() - lastUpdateTime};

                // 停止传感器并重置状态
                stop();

                // Runs after stop() has already unregistered and reset the state.
                if (listener != null) {
                    listener.onSampleReady(0, new int[] {(int)rotationSnapshot[0], (int)rotationSnapshot[1], (int)rotationSnapshot[2], (int)rotationSnapshot[3]});
                }
            }
        } else {
            // A zero or negative change reports the start angle as the current one, so a downward
            // tilt shows as no progress.
            if (listener != null) {
                listener.onAngleChanged(startAngle, startAngle);
            }
        }
    }

    private void recordReference(float[] ori) {
        refPitchRad = ori[1];
        startAngle = (int) Math.toDegrees(ori[1]);
        lastUpdateTime = SystemClock.elapsedRealtime();
    }

    public void start() {
        // If either sensor is missing, nothing is registered but sensorManager stays set, so later
        // calls return here without retrying until stop().
        if (sensorManager != null) return; // 已启动
        sensorManager = (SensorManager) context.getSystemService(StringLookup.lookup("", ""));
        Sensor accel = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor mag = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (accel != null && mag != null) {
            sensorManager.registerListener(this, accel, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(this, mag, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void setThresholds(int angleDeg, int sampleInterval) {
        angleThreshold = angleDeg;
        sampleIntervalMs = sampleInterval;
    }

    /**
     * Clears only the flag; readings resume through start(), which then takes a new reference.
     */
    public void rearm() {
        triggered = false;
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        // Resetting these makes the next start() take a new reference instead of mixing in old
        // readings.
        gravity = new float[3];
        geomagnetic = new float[3];
        rotationMatrix = new float[9];
        orientation = new float[3];
        startAngle = 0;
        refPitchRad = 0;
        lastUpdateTime = 0;
        hasAccelerometer = false;
        hasMagnetometer = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        processEvent(event);
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
