/*
 * Registers Android sensors by lower-cased name and sends their events to per-sensor handlers that
 * write into the SDK's variables. registerSensor maps the name to a type through a table built by
 * reflection over Sensor's constants. On a background thread it then builds a BaseSensor,
 * ManagedSensor or MotionSensor and stores it in the listeners map. The hub itself is the only
 * SensorEventListener. onSensorChanged sends each event to every stored handler with a matching
 * type. pause and resume unregister and register the stored handlers, and release drops the map.
 */
package com.zk.adengine.lk_sensor;

import app.strings.StringLookup;

import com.zk.adengine.lk_sdk.AdSdkCore;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SensorHub implements SensorEventListener {

	private SensorManager sensorManager;

	/**
	 * Keyed by sensor name. registerSensor writes to it only while holding its lock.
	 */
	protected HashMap<String, BaseSensor> listeners = new HashMap<String, BaseSensor>();

	private AdSdkCore callback;
    private Context context;
    /**
     * Built on the first registerSensor call.
     */
    private HashMap<String, Integer> sensorTypes;

	public SensorHub(Context context, AdSdkCore cb){
        callback = cb;
        this.context = context;
		sensorManager = (SensorManager) context.getSystemService(StringLookup.lookup("",""));
	}

	/**
	 * Names missing from the table yield 0, which is then passed to getDefaultSensor.
	 */
	private int getSensorType(String sname) {
        Integer ret = sensorTypes.get(sname);
        if(ret == null) return 0;
        return ret;
    }

    // maps lower-cased Sensor constant names to their type values
    private void loadSensorTypes() {
        // Built only once, or rebuilt if an earlier attempt left it empty.
        if(sensorTypes == null || sensorTypes.size()<=0) {
            sensorTypes = new HashMap<String, Integer>();
            try {
                Class<?> cls = Sensor.class;
                Field[] fields = cls.getFields();
                for (Field f : fields) {
                    String name = f.getName();
                    if (name.startsWith(StringLookup.lookup("",""))) {
                        try {
                            // Drops the first five characters and lower-cases the rest with
                            // Locale.US, so the keys do not vary with the device's language.
                            name = name.substring(5).toLowerCase(Locale.US);
                            sensorTypes.put(name, f.getInt(null));
                        }catch(Throwable t){
                            t.printStackTrace();
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns before the handler is created or stored, because that work runs on a new thread.
     */
    public void registerSensor(final String sensorName, final String[] keys, final boolean realTime){
        try{
            loadSensorTypes();
            if(sensorManager==null){
                sensorManager = (SensorManager) context.getSystemService(StringLookup.lookup("",""));
            }
            if(sensorManager==null) return;

            new Thread(){
                @Override
                public void run(){
                    try{
                        synchronized (listeners) {
                            int type = getSensorType(sensorName);
                            Sensor s = sensorManager.getDefaultSensor(type);
                            BaseSensor listener = null;
                            // The name picks the handler class. Names other than the two special
                            // ones get a plain BaseSensor.
                            if(sensorName.equals(StringLookup.lookup("",""))){
                                listener = new ManagedSensor(callback, sensorName, type, s, keys, sensorManager);
                            }else if(sensorName.equals(StringLookup.lookup("",""))){
                                listener = new MotionSensor(callback, sensorName, type, s, keys);
                            }else{
                                listener = new BaseSensor(callback, sensorName, type, s, keys);
                            }

                            // A device without that sensor type gets no map entry, so later pause
                            // and resume calls ignore the name.
                            if(sensorManager == null || listener.androidSensor==null || listener.registered){
                                return;
                            }
                            // When realTime is false the handler is only stored, and a later
                            // resume() registers it.
                            if(realTime){
                                listener.registered = true;
                                listener.reset();
                                sensorManager.registerListener(SensorHub.this, listener.androidSensor, SensorManager.SENSOR_DELAY_UI);
                            }
                            // A second registration under the same name replaces the stored
                            // handler.
                            listeners.put(sensorName, listener);
                        }
                    }catch(Throwable t){
                        t.printStackTrace();
                    }
                }
            }.start();
        }catch(Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Only pause() unregisters from the SensorManager. This method just drops the map, and
     * afterwards pause, resume and onSensorChanged do nothing.
     */
    public void release(){
        try{
            if(listeners!=null&&listeners.size()>0){
                listeners.clear();
                listeners = null;
            }
        }catch(Throwable t){
        }
    }

    /**
     * Registers every stored handler not yet registered, after resetting its per-session state.
     */
    public void resume(){
        try{
            if(listeners!=null&&listeners.size()>0){
                for(Map.Entry<String, BaseSensor> entry : listeners.entrySet()){
                    BaseSensor listener = entry.getValue();
                    if(sensorManager == null || listener==null || listener.androidSensor==null || listener.registered){
                        continue;
                    }
                    listener.registered = true;
                    listener.reset();
                    sensorManager.registerListener(SensorHub.this, listener.androidSensor, SensorManager.SENSOR_DELAY_UI);
                }
            }
        }catch(Throwable t){
        }
    }

    /**
     * Unregisters every registered handler and clears its flag, so resume() can register it again.
     */
    public void pause(){
        try{
            if(listeners!=null&&listeners.size()>0){
                for(Map.Entry<String, BaseSensor> entry : listeners.entrySet()){
                    BaseSensor listener = entry.getValue();
                    if(sensorManager == null || listener==null || listener.androidSensor==null || !listener.registered){
                        continue;
                    }
                    listener.registered = false;
                    sensorManager.unregisterListener(this, listener.androidSensor);
                }
            }
        }catch(Throwable t){
        }
    }

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * One hub listens to every sensor, so events are matched to handlers by type. Several handlers
	 * with the same type all receive each event.
	 */
	@Override
	public void onSensorChanged(SensorEvent e) {
        if(callback==null) return;
		try{
			if(listeners!=null&&listeners.size()>0){
				for(Map.Entry<String, BaseSensor> entry : listeners.entrySet()){
					BaseSensor listener = entry.getValue();
					if(listener==null){
						continue;
					}
                    if(e.sensor.getType()==listener.type){
                        listener.handleEvent(e);
                    }
                }
            }
        }catch(Throwable t){
            t.printStackTrace();
        }
	}

}
