// Stand-in for the MobAd SDK's sensor settings of an interactive ad (shake or twist): mode, type, sampling interval,
// trigger duration, thresholds and direction (the response carries none in this build).
package com.ixtavio.mobad.model.data;

public class InteractionSensorData {
    private int mode;
    private int type;
    private int sampleInterval;
    private int triggerDuration;
    private float accelerationThreshold;
    private float angleThreshold;
    private int direction;

    public int getMode() {
        return mode;
    }

    public int getType() {
        return type;
    }

    public int getSampleInterval() {
        return sampleInterval;
    }

    public int getTriggerDuration() {
        return triggerDuration;
    }

    public float getAccelerationThreshold() {
        return accelerationThreshold;
    }

    public float getAngleThreshold() {
        return angleThreshold;
    }

    public int getDirection() {
        return direction;
    }
}
