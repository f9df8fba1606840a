// Stand-in for the Noah SDK's turn detector (vendor SDK not served): sums the gyroscope's turn about the axis of the
// interaction style; past the threshold angle it counts as done.
package com.elravo.adn.extend;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.elravo.adn.extend.constant.SplashAdConstant;
import com.elravo.adn.extend.view.rotaion.ShakeView;

public class RotationDetector extends ShakeSensor {

    public interface RotationListener {
        void onShake(ShakeParams params);

        void onDismiss();
    }

    private final RotationListener listener;
    private int axis = 1;
    private float thresholdDegrees = 35f;
    private float angle;
    private long lastTimestamp;
    private boolean fired;

    public RotationDetector(RotationListener listener) {
        this.listener = listener;
    }

    public void setConfig(ShakeView.RotationParams params) {
        if (params == null) {
            return;
        }
        SplashAdConstant.InteractionStyle style = params.interactionStyle;
        if (style == SplashAdConstant.InteractionStyle.SHAKE_ROTATION_FALL) {
            axis = 0;
        } else if (style == SplashAdConstant.InteractionStyle.SHAKE_ROTATION_TWIST) {
            axis = 2;
        } else {
            axis = 1;
        }
        if (params.threshold > 0) {
            thresholdDegrees = params.threshold;
        }
        angle = 0;
        lastTimestamp = 0;
        fired = false;
        stopped = false;
    }

    /** The angle turned so far, in degrees. */
    public float getNowAngle() {
        return angle;
    }

    /** How far the turn is towards the threshold, 0 to 1. */
    public float getAnglePercent() {
        return Math.min(1f, Math.abs(angle) / thresholdDegrees);
    }

    protected void onAngleChanged() {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!isSensing() || event.sensor == null || event.sensor.getType() != Sensor.TYPE_GYROSCOPE) {
            return;
        }
        if (lastTimestamp != 0) {
            float seconds = (event.timestamp - lastTimestamp) / 1e9f;
            angle += (float) Math.toDegrees(event.values[axis] * seconds);
            onAngleChanged();
            if (!fired && Math.abs(angle) >= thresholdDegrees) {
                fired = true;
                if (listener != null) {
                    listener.onShake(new ShakeParams());
                }
            }
        }
        lastTimestamp = event.timestamp;
    }

    @Override
    public void stopShakeSensing() {
        super.stopShakeSensing();
        if (listener != null && !fired) {
            listener.onDismiss();
        }
    }
}
