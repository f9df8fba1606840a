/*
 * Watches accelerometer and magnetic-field readings to detect when the device is tilted or rocked
 * past an angle threshold, and reports that once through a Callback2. The constructor reads the
 * screen orientation once, configure sets the rules, and start registers this listener for both
 * sensors. Each event recomputes the orientation, and once both sensors have reported, the first
 * usable reading becomes the baseline. Later readings are then judged either by simple mode, which
 * tracks the largest tilt on each side, or by distance from the baseline. Firing calls stop, which
 * unregisters and resets the state, but triggered stays set until clearTriggered.
 */
package com.ixtavio.mobad.template.label;

import app.strings.StringLookup;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.ixtavio.cmn.log.Logger2;

/**
 * 通过加速度和地磁场传感器监测设备的倾斜/摇晃
 */
public class OrientationDetector implements SensorEventListener {

    /** 上下文对象 */
    private Context context;
    /** 当前屏幕方向是否为竖屏 */
    private boolean isPortrait = true;
    /** 感应器管理器 */
    private SensorManager sensorManager;
    // 感应数据
    private float[] gravityValues = new float[3];
    private float[] magneticValues = new float[3];
    // 屏幕方向角度
    private float[] rotationMatrix = new float[9];
    /**
     * Filled by getOrientation with azimuth, pitch and roll in radians; roll (index 2) is used in
     * portrait and pitch (index 1) in landscape.
     */
    private float[] orientationAngles = new float[3];

    /** 触发阈值(角度) */
    private int threshold = 30;
    /** 简单模式下清零的毫秒数 */
    private int timeoutMs = 2000;
    /** 是否开启简单模式 */
    private boolean simpleMode = true;

    /** 起始角度(度) */
    private float currentDegrees = 0f;
    /** 起始角度(弧度) */
    private float lastRadians = 0f;

    /** 开始监测的时间戳 */
    private long lastEventTime;
    /** 是否已经触发 */
    private boolean triggered = false;
    /** 感应器是否准备好 */
    private boolean accelReady, magReady;

    // 简单感应模式参数
    /** 最大正向偏差(角度) */
    private float maxPositive = 0f;
    /** 最大负向偏差(角度) */
    private float maxNegative = 0f;
    /** 正向达到最大偏差时的时间戳 */
    private long positiveTime;
    /** 负向达到最大偏差时的时间戳 */
    private long negativeTime;

    /** 触发数据 */
    private float[] triggerData;
    /** 回调接口 */
    private Callback2 callback;

    /**
     * Orientation is captured only here, so a later screen rotation does not change which axis is
     * measured.
     */
    public OrientationDetector(Context context, Callback2 callback) {
        this.context = context;
        this.callback = callback;
        initOrientation();
    }

    /** 初始化方向 */
    private void initOrientation() {
        if (context != null && context.getResources() != null
                && context.getResources().getConfiguration() != null) {
            // Any value other than landscape, including an undefined orientation, counts as
            // portrait.
            isPortrait = (context.getResources().getConfiguration().orientation
                    != Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 配置摇一摇参数
     * @param threshold 触发的角度阈值
     * @param timeoutMs 简单模式下在该时间内未达到阈值，则将计算值清零
     * @param simpleMode 是否启用简单计算模式
     */
    public void configure(int threshold, int timeoutMs, boolean simpleMode) {
        // Takes effect on the next events; simple mode uses threshold / 3 with integer division,
        // so a threshold of 30 gives 10.
        this.threshold = threshold;
        this.timeoutMs = timeoutMs;
        this.simpleMode = simpleMode;
        Logger2.debug(StringLookup.get("", ""),
                StringLookup.get("", "") + threshold
                + StringLookup.get("", "") + timeoutMs
                + StringLookup.get("", "") + simpleMode
                + StringLookup.get("", "") + isPortrait);
    }

    /**
     * 感应器摇晃时的回调接口(angle > threshold 触发)
     */
    public interface Callback2 {
        /**
         * 偏转角度回调
         * @param startDegrees 起始角度
         * @param currentDegrees 当前角度
         */
        void onAngles(float startDegrees, float currentDegrees);

        /**
         * 摇动时的回调
         * @param strategy 触发策略
         * @param triggerData 传输触发器参数(数据格式：角度,偏移量,阈值,耗时)
         */
        void onTrigger(int strategy, int[] triggerData);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        handleSensorEvent(event);
    }

    /** 处理加速度和地磁场传感器数据 */
    private void handleSensorEvent(SensorEvent event) {
        // Once triggered, every event is dropped until clearTriggered is called.
        if (triggered || event == null || event.values == null || event.values.length < 3) {
            return;
        }

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // 加速度传感器监测
            gravityValues = event.values.clone();
            accelReady = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            // 地磁场传感器监测
            magneticValues = event.values.clone();
            magReady = true;
        }
        // 计算旋转矩阵
        SensorManager.getRotationMatrix(rotationMatrix, null, gravityValues, magneticValues);
        // 根据以上计算得到的数据计算手机的当前角度
        SensorManager.getOrientation(rotationMatrix, orientationAngles);

        // The rotation is computed on every event, but it is only used after both sensors have
        // delivered at least one reading since the last stop.
        if (accelReady && magReady) {
            // lastEventTime is 0 after construction and after stop, so the first complete reading
            // only records the baseline and returns.
            if (lastEventTime <= 0L) {
                handleAngle(isPortrait ? orientationAngles[2] : orientationAngles[1]);
                return;
            }
            // 监测用于摇一摇操作
            if (simpleMode) {
                // Radians are truncated to whole degrees, e.g. 0.6 rad gives 34.37 and then 34.
                int currAngle = (int) Math.toDegrees(isPortrait
                        ? orientationAngles[2] : orientationAngles[1]);
                int direct = 0;

                // Only a new extreme counts; an angle of exactly 0 falls on the negative side.
                if (currAngle > 0 && currAngle > maxPositive) {
                    maxPositive = currAngle;
                    direct = 1;
                    positiveTime = SystemClock.elapsedRealtime();
                } else if (currAngle <= 0 && currAngle < maxNegative) {
                    maxNegative = currAngle;
                    direct = 2;
                    negativeTime = SystemClock.elapsedRealtime();
                }

                // The time checked belongs to the opposite side's extreme, e.g. a new positive
                // maximum tests how old the negative maximum is.
                long timing = 0;
                if (direct == 1) {
                    timing = negativeTime;
                } else if (direct == 2) {
                    timing = positiveTime;
                } else {
                    // No new extreme on either side, so there is nothing to evaluate.
                    return;
                }
                checkTimeout(timing);
                return;
            }

            double deltaAngle;
            double currentAngle;
            if (isPortrait) {
                // Because the comparison uses the absolute value, the sign choice does not affect
                // triggering; e.g. baseline 0.2 rad and current -0.4 rad differ by 0.6 rad, about
                // 34.4 degrees, which meets a threshold of 30.
                deltaAngle = (currentDegrees > 0 ? lastRadians - orientationAngles[2]
                        : orientationAngles[2] - lastRadians) * 180.0 / Math.PI;
                currentAngle = orientationAngles[2];
            } else {
                deltaAngle = (orientationAngles[1] - lastRadians) * 180.0 / Math.PI;
                currentAngle = orientationAngles[1];
            }
            int deltaInt = (int) Math.toDegrees(currentAngle);
            if (callback != null) {
                // The second argument is the current absolute angle in whole degrees, not the
                // difference from the baseline.
                callback.onAngles(currentDegrees, deltaInt);
            }
            if (Math.abs(deltaAngle) >= threshold) {
                triggered = true;
                // The data holds baseline degrees, current degrees, threshold, and the
                // milliseconds since the baseline, and it is passed as ints with strategy 1.
                triggerData = new float[]{currentDegrees, deltaInt, threshold,
                        SystemClock.elapsedRealtime() - lastEventTime};
                // Listening stops before the callback runs; triggered stays true, so restarting
                // also needs clearTriggered.
                stop();
                if (callback != null) {
                    callback.onTrigger(1, new int[]{(int) triggerData[0],
                            (int) triggerData[1], (int) triggerData[2], (int) triggerData[3]});
                }
            }
        }
    }

    /**
     * 检查简单摇晃模式超时
     * @param timing 另一方向达到最大偏差时的时间戳
     */
    private void checkTimeout(long timing) {
        Logger2.debug(StringLookup.get("", ""),
                StringLookup.get("", "") + maxPositive
                + StringLookup.get("", "") + positiveTime
                + StringLookup.get("", "") + maxNegative
                + StringLookup.get("", "") + negativeTime);
        // A timing of 0 means the opposite side has no timestamp. If that extreme is older than
        // timeoutMs, both extremes are cleared, including the one just set, e.g. a negative peak
        // 2500 ms old with a 2000 ms timeout.
        if (timing != 0 && (SystemClock.elapsedRealtime() - timing) > timeoutMs) {
            maxPositive = 0f;
            maxNegative = 0f;
            positiveTime = 0L;
            negativeTime = 0L;
            return;
        }
        // With threshold 30, each side must exceed 10 and together reach 60; peaks of +35 and -26
        // give 61 and fire.
        if (Math.abs(maxPositive) > threshold / 3 && Math.abs(maxNegative) > threshold / 3
                && (Math.abs(maxPositive) + Math.abs(maxNegative)) >= threshold * 2) {
            triggered = true;
            // Here the second value is the total swing across both sides, and the last is the
            // milliseconds since the opposite extreme.
            triggerData = new float[]{
                    currentDegrees,
                    Math.abs(maxPositive) + Math.abs(maxNegative),
                    threshold, SystemClock.elapsedRealtime() - timing
            };
            Logger2.debug(StringLookup.get("", ""),
                    StringLookup.get("", "") + maxPositive
                    + StringLookup.get("", "") + positiveTime
                    + StringLookup.get("", "") + maxNegative
                    + StringLookup.get("", "") + negativeTime);
            stop();
            if (callback != null) {
                callback.onTrigger(1, new int[] {
                        (int) triggerData[0], (int) triggerData[1],
                        (int) triggerData[2], (int) triggerData[3]});
            }
        }
    }

    /**
     * 记录起始角度
     * @param angle 当前感应器角度(弧度)
     */
    private void handleAngle(float angle) {
        // Keeps the baseline in radians for the normal-mode comparison and in truncated degrees
        // for reporting.
        lastRadians = angle;
        currentDegrees = (int) Math.toDegrees(angle);
        lastEventTime = SystemClock.elapsedRealtime();
        Logger2.debug(StringLookup.get("", ""),
                StringLookup.get("", "") + currentDegrees
                + StringLookup.get("", "") + lastEventTime
                + StringLookup.get("", "") + simpleMode);
        // The baseline seeds one extreme without a timestamp, so that side's time stays 0 and
        // skips the timeout check.
        if (simpleMode) {
            if (currentDegrees > 0) {
                maxPositive = currentDegrees;
            } else {
                maxNegative = currentDegrees;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // 无需考虑精准度变化
    }

    /**
     * 判断当前屏幕方向是否竖屏
     * @return true 表示竖屏, false 表示横屏
     */
    public boolean isPortrait() {
        return isPortrait;
    }

    /**
     * 开启监听
     */
    public void start() {
        // 已经开启则不重复注册
        if (sensorManager != null) {
            return;
        }
        // The system service is looked up by a name from StringLookup and cast to SensorManager.
        sensorManager = (SensorManager) context.getSystemService(StringLookup.get("", ""));
        Sensor sensor_acceler = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor sensor_megnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // If either sensor is absent, nothing is registered, yet sensorManager stays set, so
        // further start calls return early until stop.
        if (sensor_acceler != null && sensor_megnetic != null) {
            // 加速度传感器
            sensorManager.registerListener(this, sensor_acceler, SensorManager.SENSOR_DELAY_UI);
            // 地磁场传感器
            sensorManager.registerListener(this, sensor_megnetic, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /** 清除已触发标志 */
    public void clearTriggered() {
        // Only lifts the event gate; after a trigger, start must also be called because stop has
        // already unregistered.
        triggered = false;
    }

    /**
     * 注销监听并重置数据
     */
    public void stop() {
        // Setting the manager to null lets a later start register again.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        // Fresh arrays and cleared flags make the next start wait for both sensors and record a
        // new baseline; triggered is deliberately left as it is.
        gravityValues = new float[3];
        magneticValues = new float[3];
        rotationMatrix = new float[9];
        orientationAngles = new float[3];
        currentDegrees = 0f;
        lastRadians = 0f;
        lastEventTime = 0;
        accelReady = false;
        magReady = false;
        maxPositive = 0f;
        maxNegative = 0f;
        positiveTime = 0L;
        negativeTime = 0L;
    }
}
