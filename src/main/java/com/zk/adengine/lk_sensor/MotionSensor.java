/*
 * Watches a motion sensor's readings, publishes smoothed per-axis values into the SDK's variables,
 * and counts shakes in another variable. Each event passes a low-pass gravity filter. The reading
 * minus that estimate is compared with a threshold read from the variables. A latch makes each
 * shake count once. It re-arms only after the motion has stayed below the threshold for a quiet
 * period since the last count.
 */
package com.zk.adengine.lk_sensor;

import app.strings.StringLookup;

import com.zk.adengine.lk_sdk.AdSdkCore;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.SystemClock;
import android.text.TextUtils;

public class MotionSensor extends BaseSensor {

    /**
     * Weight kept from the previous gravity estimate. The new reading gets the remaining 0.2.
     */
    private static float SMOOTHING_FACTOR = 0.8f;
    /**
     * Exponentially smoothed readings per axis, which are the values written to the key variables.
     * They stay null when there is no hardware sensor, and then handleEvent fails silently.
     */
    public float[] smoothedValues;
    public long startTime = 0;
    /**
     * Set when a shake is counted, so a continuing shake is not counted again until the latch
     * clears.
     */
    private boolean reported;

    /**
     * Only compared with zero, so the first event after construction just records its timestamp
     * and is otherwise skipped.
     */
    private float lastTimestamp;
    /**
     * Default threshold and quiet period in ms. Both are replaced on each event when the SDK
     * variables hold values.
     */
    private float threshold = 17;
    private float quietPeriod = 1000f;
    private long lastReportTime;

    private float[] gravity = new float[3];
    private float[] linearAcceleration = new float[3];

    public MotionSensor(AdSdkCore callback, String sensorName, int sensorType, Sensor sensor, String[] keys){
        super(callback, sensorName, sensorType, sensor, keys);
        try{
            if(androidSensor == null){
                return;
            }
            smoothedValues = new float[3];
        }catch(Throwable t){
        }
    }

    @Override
    public void reset(){
        super.reset();
        // Clearing startTime restarts the 500 ms start-up window on the next event. lastTimestamp
        // is kept, so that event is processed rather than skipped.
        startTime = 0;
    }

    @Override
    public void handleEvent(SensorEvent e) {
        try{
            if(lastTimestamp==0){

            }else{
                if(startTime==0){
                    startTime = System.currentTimeMillis();
                }
                for(int i = 0; i < 3; i++) {
                    // A null key skips the whole axis, so its gravity estimate is never updated
                    // either. keys needs at least three entries.
                    if(keys[i]==null) continue;
                    // Example: gravity 9.8 and a reading of 30 give 0.8·9.8 + 0.2·30 = 13.84, so
                    // the linear part is 30 − 13.84 = 16.16. That is below the default 17, so no
                    // shake.
                    gravity[i] = SMOOTHING_FACTOR * gravity[i] + (1f - SMOOTHING_FACTOR) * e.values[i];
                    linearAcceleration[i] = e.values[i] - gravity[i];

                    smoothedValues[i] = smoothedValues[i] * 0.85f + e.values[i]*0.15f;

                    callback.setVariable(keys[i], ""+smoothedValues[i]);
                }

                // Re-read on every event, so new settings take effect at once. A non-numeric value
                // throws, and the rest of that event is dropped silently.
                String tmp = callback.getVariable(StringLookup.lookup("",""));
                if(!TextUtils.isEmpty(tmp)){
                    threshold = Float.parseFloat(tmp);
                }
                tmp = callback.getVariable(StringLookup.lookup("",""));
                if(!TextUtils.isEmpty(tmp)){
                    quietPeriod = Float.parseFloat(tmp);
                }

                if(Math.abs(linearAcceleration[0])>threshold || Math.abs(linearAcceleration[1])>threshold || Math.abs(linearAcceleration[2])>threshold){
                    if(!reported){
                        // startTime uses the wall clock. The report timing below uses uptime, and
                        // each clock is compared only with itself.
                        if(System.currentTimeMillis() - startTime<=500){
                            // ignore shakes within 500 ms of the first event
                        }else{
                            // An empty counter variable falls back to a lookup default before
                            // parsing. A parse failure leaves the latch unset.
                            String countC = callback.getVariable(StringLookup.lookup("",""));
                            if(countC==null||countC.isEmpty()){
                                countC = StringLookup.lookup("","");
                            }
                            int count = Integer.parseInt(countC);
                            callback.setVariable(StringLookup.lookup("",""), ((count+1)+""));
                            reported = true;
                            lastReportTime = SystemClock.uptimeMillis();
                        }
                    }
                }else{
                    // The latch clears only on an event where every axis is at or below the
                    // threshold and more than quietPeriod ms have passed since the last count.
                    if(Math.abs(SystemClock.uptimeMillis() - lastReportTime)>quietPeriod){
                        reported = false;
                    }
                }
            }
            lastTimestamp = e.timestamp;
        }catch(Throwable t){
        }
    }

}
