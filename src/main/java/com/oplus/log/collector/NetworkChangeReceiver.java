/*
 * Listens for one broadcast action and, on each broadcast, logs the current network description
 * from SystemUtils2 on a new background thread.
 */
package com.oplus.log.collector;

import app.strings.StringLookup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.oplus.log.capture.LogRecord;
import com.oplus.log.device.SystemUtils2;
import com.oplus.log.format.LogWriter;

public final class NetworkChangeReceiver extends BroadcastReceiver {
    private LogWriter logSink;

    public NetworkChangeReceiver(LogWriter logSink) {
        this.logSink = logSink;
    }

    public final void register(Context context) {
        try {
            IntentFilter networkFilter = new IntentFilter();
            networkFilter.addAction(StringLookup.lookup("", ""));
            // Any failure while registering is swallowed, leaving the receiver silently
            // unregistered.
            context.registerReceiver(this, networkFilter);
        } catch (Throwable ignored) {}
    }

    @Override
    public final void onReceive(final Context ctx, Intent intent) {
        // A fresh thread per broadcast keeps the network query and the write off the thread
        // onReceive runs on; the intent's contents are not read.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                if (logSink != null) {
                    String networkStatus = SystemUtils2.getNetworkDescription();

                    LogRecord logModel = new LogRecord(StringLookup.lookup("", ""), networkStatus, (byte) 0x04, null, null);
                    logSink.write(logModel);
                }
            }
        }).start();
    }
}
