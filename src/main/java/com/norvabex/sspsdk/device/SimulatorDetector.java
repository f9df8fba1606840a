/*
 * Finds out once, through a bound service, whether the device is an emulator, and keeps the answer
 * in a lazily created singleton. When it is registered for activity lifecycle callbacks, the first
 * resumed activity binds SimulatorDetectService and unregisters the detector. The connection then
 * queries the service over its binder interface, saves the result and a timestamp in PrefStore,
 * and unbinds.
 */
package com.norvabex.sspsdk.device;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.norvabex.sspsdk.ad.cache.ActivityLifecycleAdapter;
import com.norvabex.sspsdk.prefs.PrefStore;
import com.norvabex.sspsdk.log.AppContext;
import com.norvabex.sspsdk.remote.ISimulatorDetect;
import com.norvabex.sspsdk.remote.SimulatorDetectService;

/**
 * This class is used to detect whether the current device is a simulator.
 */
public class SimulatorDetector extends ActivityLifecycleAdapter {

    /**
     * False until onServiceConnected stores the service's answer, so isSimulator reports false
     * before then.
     */
    private boolean simulatorDetected;
    private static SimulatorDetector instance;
    /**
     * Created in getInstance just after the instance; bound in onActivityResumed and unbound once
     * the result is saved.
     */
    private ServiceConnection serviceConnection;

    private SimulatorDetector() {
        simulatorDetected = false;
    }

    public boolean isSimulator() {
        return simulatorDetected;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Unregistering right after binding means only the first resume starts detection; the cast
        // needs AppContext.getContext() to return the Application.
        Intent intent = new Intent(AppContext.getContext(), SimulatorDetectService.class);
        AppContext.getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        ((Application) AppContext.getContext()).unregisterActivityLifecycleCallbacks(this);
    }

    public static SimulatorDetector getInstance() {
        if (instance == null) {
            synchronized (SimulatorDetector.class) {
                if (instance == null) {
                    instance = new SimulatorDetector();
                    instance.serviceConnection = new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                            // asInterface returns the local object for an in-process binder or a
                            // proxy for a remote one.
                            ISimulatorDetect simulateDetect = ISimulatorDetect.Stub.asInterface(service);
                            try {
                                instance.simulatorDetected = simulateDetect.isSimulator();
                            } catch (Exception exception) {
                                // A failed remote call is stored as not a simulator.
                                instance.simulatorDetected = false;
                                exception.printStackTrace();
                            } finally {
                                // Runs on both success and failure, so the flag and a millisecond
                                // timestamp string are saved and the service is unbound on each
                                // connection.
                                PrefStore.getInstance(AppContext.getContext()).saveString(app.strings.StringLookup.lookup("", ""), String.valueOf(instance.simulatorDetected));
                                PrefStore.getInstance(AppContext.getContext()).saveString(app.strings.StringLookup.lookup("", ""), System.currentTimeMillis() + "");
                                AppContext.getContext().unbindService(instance.serviceConnection);
                                app.strings.StringLookup.lookup("", "");
                            }
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                            // Do nothing
                        }
                    };
                }
            }
        }
        return instance;
    }
}
