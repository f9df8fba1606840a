/*
 * Records ad events (ad shown, touch down and up, jump, page open) in a bounded in-memory list,
 * and samples the accelerometer and gyroscope while an opened page is on screen. Opening a page
 * registers the sensor listener and schedules its removal after 5 s. A touch-up or jump removes it
 * sooner and zeroes the peak motion values. When an intent launches, a jump event gets a token
 * with the target, the peak rotation and acceleration and the launching call stack; 1.5 s later
 * the nearby events are logged in time order and the most related press or ad event is reported to
 * stats. Motion statistics are static fields written by the listener and read when the token is
 * built; recentEvents is touched only inside tasks posted to ThreadUtils with id 3.
 */
package com.elravo.sdk.business.detective;

import app.strings.StringLookup;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.engine.SdkEngine;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.stats.analytics.WaStatsHelper;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 传感器点击监控
 */
public class ClickSensorMonitor {
    private static final String TAG = StringLookup.lookup("", "");
    /**
     * Event type codes stored in AdDetectionInfo and switched on in recordEvent and
     * findRelatedEvent.
     */
    public static final int TYPE_AD_SHOW = 1;
    public static final int TYPE_WIDGET_SHOW = 2;
    public static final int TYPE_ACTION_DOWN = 3;
    public static final int TYPE_ACTION_UP = 4;
    public static final int TYPE_JUMP = 5;
    public static final int TYPE_PAGE_OPEN = 6;
    /**
     * Upper bound on recentEvents; recordEvent drops the oldest entries once the size passes 150.
     */
    private static final int MAX_RECENT_EVENTS = 150;
    /**
     * Turns a nanosecond gap between SensorEvent timestamps into seconds, e.g. 20,000,000 ns
     * becomes 0.02 s.
     */
    private static final float NANOS_TO_SECONDS = 1.0f / 1_000_000_000;
    /**
     * -1 means not drawn yet; once drawn it holds 0..99 for the life of the process.
     */
    private static int sampleBucket = -1;
    /**
     * Insertion order, oldest first; it is not sorted by time, so readers sort copies themselves.
     */
    private final List<AdDetectionInfo> recentEvents = new ArrayList<>();
    private final SensorListener sensorListener = new SensorListener();
    // 从配置中心获取阻断的组件和 URI 前缀
    private static List<String> blockedComponents;
    /**
     * Filled on the first isBlockedUri call and kept, so later config changes are not read.
     */
    private static List<String> blockedUriPrefixes;
    /**
     * Peak length of the acceleration vector since the last reset; gravity is included, so a
     * device at rest reads about 9.8.
     */
    private static float maxAcceleration = 0;
    /**
     * 0 means no gyroscope sample since the reset, so the next sample only seeds it.
     */
    private static float lastGyroTimestamp = 0;
    /**
     * Gates the listener: it is set after registration and cleared by resetSensorState, so
     * callbacks outside that span change nothing.
     */
    private static final AtomicBoolean sensorActive = new AtomicBoolean(false);
    /**
     * Guards against registering twice; startSensors claims it with getAndSet and stopSensors
     * clears it.
     */
    private static final AtomicBoolean sensorsRegistered = new AtomicBoolean();
    @NonNull
    private static final float[] maxRotationDelta = new float[3];
    @NonNull
    private static final float[] rotationAngles = new float[3];
    @Nullable
    private static float[] initialAngles = null;
    @Nullable
    private SensorManager sensorManager;

    /**
     * The instance is created when getInstance first touches Holder, not when ClickSensorMonitor
     * loads.
     */
    static class Holder {
        static ClickSensorMonitor INSTANCE = new ClickSensorMonitor();
    }

    public static ClickSensorMonitor getInstance() {
        return Holder.INSTANCE;
    }

    private ClickSensorMonitor() {
    }

    /**
     * 传感器数据采样判断
     *
     * @return true 则表示无需记录和计算
     */
    private boolean shouldSkipRecording() {
        // Returns true (skip) when the SDK switch is off, when a config integer (default 1) is
        // anything but 1, or when this process's bucket is above the configured rate.
        if (!SdkEngine.getSdkConfig().isOpenClickDectiv()) {
            Log.e(TAG, StringLookup.lookup("", ""));
            return true;
        }
        // 判断配置中心的开关
        final int sampleRate = AdEngine.getAdContext().getConfig().getInt(StringLookup.lookup("", ""), 1);
        if (sampleRate != 1) {
            Log.e(TAG, StringLookup.lookup("", ""));
            return true;
        }
        // 采样值只生成一次
        if (sampleBucket < 0) {
            // Drawn once, so a process records either every event or none for its lifetime.
            sampleBucket = new Random().nextInt(100);
        }
        // 从配置中读取采样率
        final int CONFIG_SAMPLE_RATE = AdEngine.getAdContext().getConfig().getInt(StringLookup.lookup("", ""), 100);
        // Buckets at or below the rate record: a rate of 100 lets all of 0..99 through, a rate of
        // 30 lets 0..30 (31 of 100) through, and a rate of 0 lets only bucket 0 through.
        if (sampleBucket > CONFIG_SAMPLE_RATE) {
            Log.e(TAG, StringLookup.lookup("", "") + sampleBucket + StringLookup.lookup("", "") + CONFIG_SAMPLE_RATE);
        }
        return sampleBucket > CONFIG_SAMPLE_RATE;
    }

    private boolean isBlockedComponent(String component) {
        // Built once from a config string split on a separator, which String.split reads as a
        // regex; a missing or empty value leaves the list empty, so nothing is blocked.
        if (blockedComponents == null) {
            blockedComponents = new ArrayList<>();
            String componentList = AdEngine.getAdContext().getConfig().getString(StringLookup.lookup("", ""), "");
            if (StringUtil.isNotEmpty(componentList)) {
                blockedComponents.addAll(Arrays.asList(componentList.split(StringLookup.lookup("", ""))));
            }
        }
        for (final String blockedComponent : blockedComponents) {
            // Matching is exact equality on the class name, not a prefix.
            if (blockedComponent.equals(component)) {
                return true;
            }
        }
        return false;
    }

    private boolean isBlockedUri(@NonNull String uri) {
        if (blockedUriPrefixes == null) {
            blockedUriPrefixes = new ArrayList<>();
            String prefixList = AdEngine.getAdContext().getConfig().getString(StringLookup.lookup("", ""), "");
            if (StringUtil.isNotEmpty(prefixList)) {
                blockedUriPrefixes.addAll(Arrays.asList(prefixList.split(StringLookup.lookup("", ""))));
            }
        }
        // An empty URI skips the prefix checks, so it is never blocked.
        if (StringUtil.isNotEmpty(uri)) {
            for (final String blockedUriPrefix : blockedUriPrefixes) {
                if (uri.startsWith(blockedUriPrefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 重置传感器相关状态
     */
    private void resetSensorState() {
        Log.e(TAG, StringLookup.lookup("", ""));
        // Clearing the flag stops the listener writing, and a zero lastGyroTimestamp makes the
        // next gyro sample only a seed, so a new window starts clean.
        sensorActive.set(false);
        maxAcceleration = 0;
        initialAngles = null;
        lastGyroTimestamp = 0;
        Arrays.fill(rotationAngles, 0);
        Arrays.fill(maxRotationDelta, 0);
    }

    /**
     * 停止传感器监控
     */
    private void stopSensors() {
        // A stop with no prior start only resets state. Clearing sensorsRegistered lets the next
        // page open register again.
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        sensorsRegistered.set(false);
        resetSensorState();
    }

    private void startSensors() {
        // A repeated start returns here. The flag stays true even if registration below throws, so
        // later starts are skipped until stopSensors clears it.
        if (sensorsRegistered.getAndSet(true)) {
            return;
        }
        try {
            sensorManager = (SensorManager) SdkEngine.getApplicationContext().getSystemService(StringLookup.lookup("", ""));
            sensorManager.registerListener(sensorListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(sensorListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_UI);
            // Set only after both registration calls return, so readings that arrive before this
            // are dropped.
            sensorActive.set(true);
            Log.d(TAG, StringLookup.lookup("", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录一个广告事件
     */
    private void recordEvent(@NonNull AdDetectionInfo adInfo) {
        if (shouldSkipRecording()) {
            return;
        }
        Log.d(TAG, StringLookup.lookup("", "") + adInfo.getTypeName() + StringLookup.lookup("", "") + adInfo.getAdnName());
        // Appended and then trimmed from the front, so the list keeps the newest 150 events.
        recentEvents.add(adInfo);
        while (recentEvents.size() > MAX_RECENT_EVENTS) {
            recentEvents.remove(0);
        }
        // ACTION_UP falls through to JUMP, so the motion window runs from page open to the first
        // touch-up, jump or 5 s timer.
        switch (adInfo.getType()) {
            case TYPE_ACTION_UP:
                // 取消当前的传感器监听
            case TYPE_JUMP:
                stopSensors();
                break;
            // Each page open schedules its own stop, so an earlier page's timer can stop sensors
            // that a later page started.
            case TYPE_PAGE_OPEN:
                // 启动传感器监测
                startSensors();
                Log.d(TAG, StringLookup.lookup("", ""));
                // 5s 之后关闭传感器
                ThreadUtils.postDelayed(2, new Runnable() {
                    @Override
                    public void run() {
                        stopSensors();
                    }
                }, 5_000L);
                break;
        }
    }

    /**
     * 提交一个广告事件到工作线程记录
     */
    public void postEvent(@NonNull final AdDetectionInfo adInfo) {
        // Callers never touch recentEvents directly; the work runs as a task posted with id 3.
        ThreadUtils.post(3, new Runnable() {
            @Override
            public void run() {
                recordEvent(adInfo);
            }
        });
    }

    public void onIntentLaunched(@NonNull final Intent intent, @Nullable Bundle bundle) {
        // Created on the calling thread so its stack trace shows the code that launched the
        // intent; created inside the task it would show only worker frames.
        final Throwable throwable = new Throwable(StringLookup.lookup("", ""));
        final AdDetectionInfo report = new AdDetectionInfo(TYPE_JUMP);
        ThreadUtils.post(3, new Runnable() {
            @Override
            public void run() {
                if (shouldSkipRecording()) {
                    return;
                }
                // The token is built before recordEvent because recording a jump calls
                // stopSensors, which zeroes the peak rotation and acceleration the token reads.
                report.setToken(buildReportLog(intent, throwable));
                recordEvent(report);
            }
        });
        ThreadUtils.postDelayed(3, new Runnable() {
            @Override
            public void run() {
                // report.isValid decides whether the delayed summary runs.
                if (shouldSkipRecording() || !report.isValid()) {
                    Log.e(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    return;
                }
                // 取出跳转前 1 分钟到跳转后 10 秒内的事件，按时间排序打印
                final List<AdDetectionInfo> eventList = new ArrayList<>();
                // The window extends 10 s past the jump, but only events recorded within the 1.5 s
                // delay can be in the list. Example: a jump at 100,000 ms takes events from 40,000
                // to 110,000 inclusive.
                final long minTime = report.getTime() - 60_000L;
                final long maxTime = report.getTime() + 10_000L;
                for (AdDetectionInfo event : recentEvents) {
                    if (event.getTime() >= minTime && event.getTime() <= maxTime) {
                        eventList.add(event);
                    }
                }
                // Sorted on a copy, so recentEvents keeps its insertion order.
                sortByTime(eventList, true);
                StringBuilder timeLine = new StringBuilder();
                for (AdDetectionInfo ev : eventList) {
                    timeLine.append("\n" + ev.toString());
                }
                RunLog.i(StringLookup.lookup("", ""), timeLine.toString());
                // 上报一个数据
                reportEventStats(report, intent);
            }
        }, 1_500L);
    }

    /**
     * 生成跳转的日志：目标组件、URI、传感器数据和调用栈；组件或 URI 被阻断时返回空串
     */
    private String buildReportLog(@NonNull final Intent intent, @NonNull final Throwable throwable) {
        // Starts from a looked-up default for intents with no explicit component.
        String componentName = StringLookup.lookup("", "");
        if (intent.getComponent() != null) {
            componentName = intent.getComponent().getClassName();
        }
        if (isBlockedComponent(componentName)) {
            // A blocked component or URI gives an empty token and no motion or stack data.
            return "";
        }
        String uri = StringLookup.lookup("", "");
        if (intent.getData() != null) {
            uri = intent.getData().toString();
        }
        if (isBlockedUri(uri)) {
            return "";
        }
        StringBuilder message = new StringBuilder().append(StringLookup.lookup("", "") + componentName).append(StringLookup.lookup("", "") + uri).append(StringLookup.lookup("", ""));
        // Token layout: component, URI, the three rotation peaks in degrees, peak acceleration, a
        // newline, then the stack trace.
        StringBuilder sb = message.append(maxRotationDelta[0]).append(StringLookup.lookup("", "")).append(maxRotationDelta[1]).append(StringLookup.lookup("", "")).append(maxRotationDelta[2]).append(StringLookup.lookup("", "")).append(maxAcceleration).append('\n');
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final PrintStream ps = new PrintStream(baos);
        throwable.printStackTrace(ps);
        // Appending the stream adds its toString(), the stack trace decoded with the platform
        // default charset.
        sb.append(baos);
        try {
            ps.close();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 将事件列表按时间戳排序，asc 为 true 时升序，否则降序
     */
    private static void sortByTime(@NonNull List<AdDetectionInfo> list, final boolean asc) {
        // Long.compare avoids the overflow that subtracting timestamps could cause, and
        // Collections.sort is stable, so equal times keep their list order.
        Collections.sort(list, asc ? new Comparator<AdDetectionInfo>() {
            @Override
            public int compare(AdDetectionInfo e1, AdDetectionInfo e2) {
                return Long.compare(e1.getTime(), e2.getTime());
            }
        } : new Comparator<AdDetectionInfo>() {
            @Override
            public int compare(AdDetectionInfo e1, AdDetectionInfo e2) {
                return Long.compare(e2.getTime(), e1.getTime());
            }
        });
    }


    /**
     * 上报与本次跳转相关的广告事件信息
     */
    private void reportEventStats(@NonNull AdDetectionInfo verifyEvent, @NonNull Intent intent) {
        // Default outcomes for the three search steps; findRelatedEvent replaces them, except when
        // recentEvents is empty.
        String[] detectResults = new String[]{
                StringLookup.lookup("", ""),
                StringLookup.lookup("", ""),
                StringLookup.lookup("", "")
        };
        AdDetectionInfo eventOfPress = findRelatedEvent(verifyEvent, detectResults);
        HashMap<String, String> extras = new HashMap<>();
        extras.put(StringLookup.lookup("", ""), detectResults[0]);
        extras.put(StringLookup.lookup("", ""), detectResults[1]);
        extras.put(StringLookup.lookup("", ""), detectResults[2]);
        String adTagId = "";
        String eventAdNetworkId = "";
        if (eventOfPress != null) {
            adTagId = eventOfPress.getSlotId();
            eventAdNetworkId = eventOfPress.getAdnName();
            // The event's extras are merged after the three outcome keys, so an extra with the
            // same key replaces that outcome.
            if (eventOfPress.getExtras() != null) {
                extras.putAll(eventOfPress.getExtras());
            }
        }
        // These four keys are written last, so they replace any event extra that uses the same
        // key.
        extras.put(StringLookup.lookup("", ""), eventAdNetworkId);
        extras.put(StringLookup.lookup("", ""), adTagId);
        String pkgClass = StringLookup.lookup("", "");
        if (intent.getComponent() != null) {
            pkgClass = intent.getComponent().getClassName();
        }
        String uriString = StringLookup.lookup("", "");
        if (intent.getData() != null) {
            uriString = intent.getData().toString();
        }
        extras.put(StringLookup.lookup("", ""), uriString);
        extras.put(StringLookup.lookup("", ""), pkgClass);
        Log.d(TAG, StringLookup.lookup("", "")  + extras);
        WaStatsHelper.report(AdEngine.getAdContext(), extras);
    }

    /**
     * 找到最相关的事件
     */
    @Nullable
    private AdDetectionInfo findRelatedEvent(@NonNull AdDetectionInfo verifyEvent, @NonNull String[] detectResults) {
        // With no events the detectResults defaults are left as they are.
        if (recentEvents.isEmpty()) {
            return null;
        }
        long eventTime = verifyEvent.getTime();
        List<AdDetectionInfo> pressedEventList = new ArrayList<>();
        for (AdDetectionInfo event : recentEvents) {
            // Open interval around the jump: at 100,000 ms it keeps events from 100,001 - 10,001 =
            // 90,001 through 104,999.
            if (event.getTime() > eventTime - 10_000L && event.getTime() < eventTime + 5_000L) {
                pressedEventList.add(event);
            }
        }
        // Newest first, so each search below takes the latest matching event.
        sortByTime(pressedEventList, false);
        // 1. 最近的抬起事件
        AdDetectionInfo firstActionUp = null;
        for (AdDetectionInfo firstEvent : pressedEventList) {
            if (firstEvent.getType() == TYPE_ACTION_UP) { // 第一个抬起事件
                firstActionUp = firstEvent;
                Log.d(TAG, StringLookup.lookup("", ""));
                break;
            }
        }
        if (firstActionUp != null) {
            // The cutoff becomes the earlier of the latest touch-up and the jump; events after it
            // are removed next.
            eventTime = Math.min(firstActionUp.getTime(), eventTime);
        }
        Iterator<AdDetectionInfo> firstEvent = pressedEventList.iterator();
        while (firstEvent.hasNext()) {
            AdDetectionInfo wrapEvent = firstEvent.next();
            if (wrapEvent.getTime() > eventTime) {
                firstEvent.remove();
            }
        }
        // 2. 按压事件
        AdDetectionInfo firstActionDn = null;
        for (AdDetectionInfo secondlEvent : pressedEventList) {
            if (secondlEvent.getType() == TYPE_ACTION_DOWN) {
                firstActionDn = secondlEvent;
                Log.d(TAG, StringLookup.lookup("", ""));
                break;
            }
        }
        if (firstActionDn != null) {
            // The latest touch-down is already at or before the cutoff, so it replaces the cutoff
            // directly and only earlier events remain for the ad search.
            eventTime = firstActionDn.getTime();
        }
        Iterator<AdDetectionInfo> secondEvent = pressedEventList.iterator();
        while (secondEvent.hasNext()) {
            AdDetectionInfo wrapEvent = secondEvent.next();
            if (wrapEvent.getTime() > eventTime) {
                secondEvent.remove();
            }
        }
        // 3. 广告事件
        AdDetectionInfo adEvent = null;
        for (AdDetectionInfo finalEvent : pressedEventList) {
            // Example: ad shown at 95,000, down at 97,000, up at 97,200, jump at 97,500. Up gives
            // cutoff 97,200, down gives 97,000, and the ad at 95,000 is found.
            if (finalEvent.getType() == TYPE_AD_SHOW) {
                Log.d(TAG, StringLookup.lookup("", ""));
                adEvent = finalEvent;
                break;
            }
        }
        // Each slot records whether its step found an event; the array built in reportEventStats
        // always has three slots.
        if (detectResults.length > 2) {
            // 记录各步是否找到对应事件
            if (firstActionUp != null) {
                detectResults[0] = StringLookup.lookup("", "");
            } else {
                detectResults[0] = StringLookup.lookup("", "");
            }
            if (firstActionDn != null) {
                detectResults[1] = StringLookup.lookup("", "");
            } else {
                detectResults[1] = StringLookup.lookup("", "");
            }
            if (adEvent != null) {
                detectResults[2] = StringLookup.lookup("", "");
            } else {
                detectResults[2] = StringLookup.lookup("", "");
            }
        }
        // Priority is touch-up, then touch-down, then ad shown; null only when all three searches
        // failed.
        AdDetectionInfo result = firstActionUp == null ? firstActionDn : firstActionUp;
        return result == null ? adEvent : result;
    }

    private static class SensorListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Ignores readings when monitoring is off or the event carries no sensor.
            if (!sensorActive.get() || event == null || event.sensor == null) {
                return;
            }
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // Length of the acceleration vector, e.g. (0, 0, 9.81) gives 9.81.
                float accel = (float) Math.sqrt((event.values[0] * event.values[0])
                        + (event.values[1] * event.values[1]) + (event.values[2] * event.values[2]));
                maxAcceleration = Math.max(maxAcceleration, accel);
            } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                // The first gyro sample after a reset has no earlier timestamp, so it only stores
                // its own.
                if (lastGyroTimestamp != 0) {
                    // Gyroscope values are rad/s; multiplying by the gap in seconds adds radians
                    // to each running angle.
                    float dT = (event.timestamp - lastGyroTimestamp) * NANOS_TO_SECONDS;
                    rotationAngles[0] += event.values[0] * dT;
                    rotationAngles[1] += event.values[1] * dT;
                    rotationAngles[2] += event.values[2] * dT;
                    float x = (float) Math.toDegrees(rotationAngles[0]);
                    float y = (float) Math.toDegrees(rotationAngles[1]);
                    float z = (float) Math.toDegrees(rotationAngles[2]);
                    // The reference is the angle after the first integration step, so deviations
                    // are measured from that point, not from zero.
                    if (initialAngles == null) {
                        // 记录初始角度
                        initialAngles = new float[]{x, y, z};
                    }
                    // 计算相较于初始角度的最大偏差
                    maxRotationDelta[0] = Math.max(maxRotationDelta[0], Math.abs(x - initialAngles[0]));
                    maxRotationDelta[1] = Math.max(maxRotationDelta[1], Math.abs(y - initialAngles[1]));
                    maxRotationDelta[2] = Math.max(maxRotationDelta[2], Math.abs(z - initialAngles[2]));
                }
                lastGyroTimestamp = event.timestamp;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // 静默忽略变化
        }
    }
}
