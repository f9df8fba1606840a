/*
 * Obtains an identifier string from an Android service: it binds with an explicit intent carrying
 * this app's package name, waits for the connection callback to hand over the binder through a
 * one-slot queue, then makes one binder call and reads the reply string. A refused bind or a
 * failure after binding yields an empty string.
 */
package com.vivo.mobilead.antifraud.device.identifier;

import app.strings.StringLookup;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceIdFetcher extends AbstractIdentifierProvider{
    private final Context context;
    /**
     * Capacity one: carries the binder from the connection callback to the caller blocked in
     * fetchId.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);
    private ServiceConnection serviceConnection = new ServiceConnection() {
        public final void onServiceConnected(ComponentName componentName, IBinder service) {
            try {
                ServiceIdFetcher.this.binderQueue.put(service);
            } catch (InterruptedException e) {
            }
        }

        public final void onServiceDisconnected(ComponentName componentName) {
        }
    };

    ServiceIdFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        Intent intent = new Intent();
        intent.setClassName(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        intent.setAction(StringLookup.lookup("", ""));
        String packageName = this.context.getPackageName();
        intent.putExtra(StringLookup.lookup("", ""), packageName);
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if not yet running.
        if (this.context.bindService(intent, this.serviceConnection, 1)) {
            try {
                // Blocks until the service connection delivers the binder.
                IBinder iBinder = this.binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String readString;
                try {
                    data.writeInterfaceToken(StringLookup.lookup("", ""));
                    // Transaction code 3 with flags 0 is a synchronous call, and readException
                    // rethrows any exception the remote side wrote into the reply.
                    iBinder.transact(3, data, reply, 0);
                    reply.readException();
                    readString = reply.readString();
                } catch (Throwable th) {
                    data.recycle();
                    reply.recycle();
                    this.context.unbindService(this.serviceConnection);
                    return "";
                }
                data.recycle();
                reply.recycle();
                return readString;
            } catch (Exception e) {
                // Covers interruption while waiting in take.
                return "";
            }
        } else {
            return "";
        }
    }
}
