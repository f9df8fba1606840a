// Stand-in for the Noah SDK's shake detector (vendor SDK not served): an accelerometer reading that goes past the
// threshold beyond gravity counts as a shake.
package com.elravo.adn.extend;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.SystemClock;

public class ShakeDetector extends ShakeSensor {

    /** Default extra acceleration, in m/s^2, that makes a shake. */
    public static final float DEFAULT_THRESHOLD = 12f;
    private static final long QUIET_MS = 1500;

    public interface ShakeListener {
        void onShake(ShakeParams params);
    }

    private final ShakeListener listener;
    private float threshold = DEFAULT_THRESHOLD;
    private long lastShake;

    public ShakeDetector(ShakeListener listener) {
        this.listener = listener;
    }

    /** The shake strength from the ad's config: a number in m/s^2; anything else keeps the default. */
    public void setData(String range) {
        if (range == null) {
            return;
        }
        try {
            float value = Float.parseFloat(range.trim());
            if (value > 0) {
                threshold = value;
            }
        } catch (NumberFormatException ignored) {
            // not a strength: keep the default
        }
    }

    public void setPaused(boolean paused) {
        setHidden(paused);
    }

    public void stop() {
        stopShakeSensing();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!isSensing() || event.sensor == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double extra = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        long now = SystemClock.uptimeMillis();
        if (extra > threshold && now - lastShake > QUIET_MS) {
            lastShake = now;
            if (listener != null) {
                listener.onShake(new ShakeParams());
            }
        }
    }
}
