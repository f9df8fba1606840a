/*
 * Tracks whether the app is hidden or shown from three system broadcasts and forwards visibility
 * to every ad session and to one optional listener. init must run before start, because start
 * registers the receiver on the stored application context and would fail on a null one. start
 * registers, marks the monitor active and pushes the current state; stop unregisters, drops the
 * listener and resets to visible. The hidden flag is shared between the receiver callback and
 * isVisible, and its changes are only forwarded while active.
 */
package com.iab.omid.library.huawei.core;

import app.strings.StringLookup;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

public class AppStateMonitor {

    /**
     * The single eager instance keeps only the application context taken in init, not the context
     * passed in.
     */
    @SuppressLint("StaticFieldLeak")
    private static AppStateMonitor instance = new AppStateMonitor();

    private BroadcastReceiver receiver;
    private VisibilityListener listener;
    private Context appContext;
    /**
     * Defaults to false, so isVisible reports true until a hiding broadcast arrives.
     */
    private boolean hidden;
    private boolean active;

    private AppStateMonitor() {
    }

    public static AppStateMonitor getInstance() {
        return instance;
    }

    public interface VisibilityListener {

        void onVisibilityChanged(boolean visible);
    }

    /**
     * Only real transitions notify: two hiding broadcasts in a row notify once. While inactive the
     * flag still updates but nobody is told.
     */
    private void setHidden(boolean hidden) {
        if (this.hidden != hidden) {
            this.hidden = hidden;
            if (active) {
                notifySessions();
                // Copied to a local so the null check and the call use the same reference even if
                // stop clears the field in between.
                VisibilityListener listener = this.listener;
                if (listener != null) {
                    listener.onVisibilityChanged(isVisible());
                }
            }

        }
    }

    private void registerReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent == null) {
                    return;
                }

                // The first filtered action hides; the second shows unconditionally; the third
                // shows only when the keyguard service exists and is not restricting input; any
                // other action is ignored.
                if (StringLookup.lookup("", "").equals(intent.getAction())) {
                    setHidden(true);
                } else {
                    if (!StringLookup.lookup("", "").equals(intent.getAction())) {
                        if (!StringLookup.lookup("", "").equals(intent.getAction())) {
                            return;
                        }
                        KeyguardManager km =
                                (KeyguardManager) context.getSystemService(StringLookup.lookup("", ""));
                        if (km == null || km.inKeyguardRestrictedInputMode()) {
                            return;
                        }
                    }
                    setHidden(false);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringLookup.lookup("", ""));
        filter.addAction(StringLookup.lookup("", ""));
        filter.addAction(StringLookup.lookup("", ""));
        appContext.registerReceiver(receiver, filter);
    }

    private void unregisterReceiver() {
        // With no receiver, as before start or on a second stop, this does nothing.
        if (appContext != null && receiver != null) {
            appContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private void notifySessions() {
        // Sessions get the inverse of hidden.
        boolean isAppActive = !hidden;
        for (com.iab.omid.library.huawei.adsession.a adSession : com.iab.omid.library.huawei.b.a.a().b())
            adSession.getAdSessionStatePublisher().a(isAppActive);
    }

    public void init(@NonNull Context context) {
        appContext = context.getApplicationContext();
    }

    public void setListener(VisibilityListener listener) {
        this.listener = listener;
    }

    public void start() {
        registerReceiver();
        active = true;
        // Pushes the current state at once so sessions need not wait for a broadcast.
        notifySessions();
    }

    public void stop() {
        unregisterReceiver();
        active = false;
        // Reset so a later start begins from visible.
        hidden = false;
        listener = null;
    }

    public boolean isVisible() {
        return !hidden;
    }

}
