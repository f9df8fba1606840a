/*
 * Keeps at most one BroadcastReceiver per action string, registered on the app context, and
 * forwards each received broadcast to its listener. One action is answered with the current music
 * stream volume and another with DeviceInfo.isWifiNetwork(); any other action is ignored. The
 * listener must be a MonitorEventHandler, because ChangeListener has no methods and every delivery
 * casts to that class. Each registered action stays registered with the context until unregister
 * is called for it.
 */
package com.norvabex.sspsdk.player;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.log.AppContext;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Monitors volume and network changes through broadcasts.
 */
class VolumeMonitor {
    /**
     * Static, so each new instance replaces the manager that all instances use. The service name
     * comes from UxhSlYxRhr_2.
     */
    private static AudioManager audioManager;
    private final Map<String, BroadcastReceiver> receivers = new HashMap<>();
    private ChangeListener listener;

    public VolumeMonitor() {
        audioManager = (AudioManager) AppContext.getContext()
                .getSystemService(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
    }

    public ChangeListener getListener() { return listener; }

    /**
     * Obtains volume value.
     *
     * @return - The current volume value.
     */
    public float getVolume() {
        // Returns the stream's volume index as a float, for example 7 for step 7, or -1 when no
        // AudioManager was obtained.
        return (audioManager != null) ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : -1;
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The map entry is removed only when unregistering succeeds. A failure is ignored and leaves
     * the entry in the map.
     */
    public synchronized void unregister(String action) {
        BroadcastReceiver receiver = receivers.get(action);
        if (receiver != null) {
            try {
                AppContext.getContext().unregisterReceiver(receiver);
                receivers.remove(action);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Registers a broadcast receiver for the action to listen to changes.
     * For one of the actions the current status is delivered to the listener right away.
     *
     * @param action pre-defined action constant.
     */
    public void register(String action) {
        // For one action, the current DeviceInfo.isWifiNetwork() result is delivered before
        // registering and outside the lock, so the listener gets a value without waiting for a
        // broadcast.
        if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(action) && listener != null) {
            Boolean status = DeviceInfo.isWifiNetwork();
            ((MonitorEventHandler) listener).handleEvent(action, status);
        }
        synchronized (this) {
            BroadcastReceiver receiver = receivers.get(action);
            // An action already in the map is not registered twice. A failed registration leaves
            // the action out of the map, so a later call tries again.
            if (receiver == null) {
                receiver = new ActionReceiver(this);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(action);
                try {
                    AppContext.getContext().registerReceiver(receiver, intentFilter);
                    receivers.put(action, receiver);
                } catch (Exception ignored) {}
            }
        }
    }

    /**
     * Holds the monitor weakly so the registered receiver does not keep it alive, and broadcasts
     * that arrive after it is collected are dropped.
     */
    private static class ActionReceiver extends BroadcastReceiver {
        private final WeakReference<VolumeMonitor> controllerRef;

        public ActionReceiver(VolumeMonitor controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            VolumeMonitor controller = controllerRef.get();
            if (controller == null) {
                return;
            }
            ChangeListener listener = controller.getListener();
            if (listener == null) {
                return;
            }
            String action = intent.getAction();
            Object value;
            if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(action)) {
                value = controller.getVolume();
            } else if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(action)) {
                value = DeviceInfo.isWifiNetwork();
            } else {
                return;
            }
            ((MonitorEventHandler) listener).handleEvent(action, value);
        }
    }

    /**
     * Receives the event when change happens.
     */
    public interface ChangeListener {}
}
