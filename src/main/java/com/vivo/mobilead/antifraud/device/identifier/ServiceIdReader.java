/*
 * Reads an identifier from a bound service. readId binds to an explicit component and waits for
 * the connection callback to pass over the IBinder through a one-slot queue. It then makes a
 * single transaction and reads a string from the reply.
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

/**
 * 通过服务的方式取数据
 */

public final class ServiceIdReader extends AbstractIdentifierProvider {
    private Context context;

    /**
     * The one slot carries the binder from onServiceConnected to readId. put blocks while an
     * earlier binder is still waiting to be taken.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName className, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (Exception e) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName className) {
        }
    };

    ServiceIdReader(Context context) {
        this.context = context;
    }

    /**
     * take() waits with no timeout until the service connects. Connection callbacks arrive on the
     * main thread, so this must be called from another thread. Returns an empty string if binding
     * fails or any step throws.
     */
    @Override
    public final String readId() {
        String id = "";
        // 1、bind service
        Intent i = new Intent();
        final String SERVICE_ACTION = StringLookup.lookup("", "");
        final String SERVICE_PACKAGE = StringLookup.lookup("", "");
        final String SERVICE_CLASS = StringLookup.lookup("", "");
        i.setAction(SERVICE_ACTION);
        i.setComponent(new ComponentName(SERVICE_PACKAGE, SERVICE_CLASS));
        boolean isBinded = context.bindService(i, connection, Context.BIND_AUTO_CREATE);
        if (isBinded) {
            try {
                IBinder iBinder = binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    final String DESCRIPTOR = StringLookup.lookup("", "");
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Transaction code 3 carries the interface token. readException rethrows an
                    // exception written by the service before the string is read. The service is
                    // unbound only after a successful read.
                    iBinder.transact(3, data, reply, 0);
                    reply.readException();
                    id = reply.readString();
                    context.unbindService(connection);
                } catch (Throwable e) {
                }
                // Both parcels are recycled whether or not the transaction succeeded.
                data.recycle();
                reply.recycle();
            } catch (Exception e) {
            }
        }
        return id;
    }
}
