/*
 * Tracks device heading from the rotation-vector sensor through one shared instance.
 * registerSensors subscribes to rotation-vector and magnetic-field events only when enabled, and
 * unregisterSensors releases them; the registered flag keeps the two calls paired. Each rotation
 * event becomes a heading in whole degrees from 0 to 359, which getHeading returns.
 */
package com.baidu.location.cache;

import app.strings.StringLookup;

import android.annotation.SuppressLint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.baidu.location.LocationApp;

public class OrientationSensor implements SensorEventListener {
	/**
	 * SingleTon OrientationSensor
	 */
	private static OrientationSensor instance = null;

	private SensorManager sensorManager;
	private float rotationVector[];
	private float magneticField[];
	private float heading;

	/**
	 * Must be true before registerSensors; setting it false later does not unregister anything.
	 */
	private boolean enabled = false;
	private boolean ready = false;
	private boolean registered = false;

	private OrientationSensor() {
	}

	public synchronized static OrientationSensor getInstance() {
		if (instance == null) {
			instance = new OrientationSensor();
		}
		return instance;
	}

	public void setEnabled(boolean _enabled) {
		enabled = _enabled;
	}

	public synchronized void registerSensors() {
		
		if(registered) 
			return;
		
		if (!enabled)
			return;
		
		if (sensorManager == null) {
			sensorManager = (SensorManager) LocationApp.getServiceContext().getSystemService(StringLookup.lookup("",""));
		}

		if (sensorManager != null) {
			Sensor rotationVectorSensor = sensorManager
					.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
			if (rotationVectorSensor != null && enabled) {
				sensorManager.registerListener(this,
						rotationVectorSensor,
						SensorManager.SENSOR_DELAY_NORMAL);
			} 

			Sensor magSensor = sensorManager
					.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
			if (magSensor != null && enabled) {
				sensorManager.registerListener(this, magSensor,
						SensorManager.SENSOR_DELAY_NORMAL);
			}
		}
		
		// Set even when no manager or sensor was found, so further calls do nothing until
		// unregisterSensors.
		registered = true;
	}

	public synchronized void unregisterSensors() {
		
		if(!registered)
			return;
		
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
			// The manager is dropped so the next registration fetches it again.
			sensorManager = null;
		}
		
		registered = false;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public float getHeading() {
		return heading;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@SuppressLint("NewApi")
	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		if (sensorType == Sensor.TYPE_ROTATION_VECTOR) {
			// Copied so the stored vector is independent of the event's array.
			rotationVector = (float[]) event.values.clone();
			float[] rotM = new float[9];
			try {
				SensorManager.getRotationMatrixFromVector(rotM, rotationVector);
				float[] values = new float[3];
				SensorManager.getOrientation(rotM, values);
				// 单位：°
				heading = (float) Math.toDegrees(values[0]);

				// getOrientation gives azimuth in radians from −π to π; negatives are wrapped,
				// e.g. −90.4° becomes 269.6° and the floor gives 269.
				if (heading >= 0)
					;
				else
					heading = heading + 360;
				heading = (float) Math.floor(heading);
			} catch (Exception ex) {
				// Any failure leaves a heading of 0.
				heading = 0;
			}

		} else if (sensorType == Sensor.TYPE_MAGNETIC_FIELD) {
			magneticField = (float[]) event.values.clone();
			double magnitude = Math.sqrt(magneticField[0] * magneticField[0]
					+ magneticField[1] * magneticField[1] + magneticField[2]
					* magneticField[2]);
		}
	}
}
