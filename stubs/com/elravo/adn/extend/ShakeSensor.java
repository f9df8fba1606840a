// Stand-in for the Noah SDK's motion sensing base (vendor SDK not served): a sensor listener that can be hidden or stopped.
package com.elravo.adn.extend;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;

public abstract class ShakeSensor implements SensorEventListener {

    protected volatile boolean hidden;
    protected volatile boolean stopped;

    /** While hidden, readings are ignored. */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void stopShakeSensing() {
        stopped = true;
    }

    protected boolean isSensing() {
        return !hidden && !stopped;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
