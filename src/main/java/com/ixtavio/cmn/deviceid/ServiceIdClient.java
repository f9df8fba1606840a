/*
 * Reads a device ID and a tracking flag from a bound remote service using raw Binder transactions.
 * bindIdService looks up the service package, binds with an IdServiceConnection, and blocks on a
 * one-slot queue until onServiceConnected delivers the binder. It then makes two calls through
 * IdServiceProxy and unbinds in a finally block. It returns an immutable IdResult, or null when
 * called on the main thread or when binding is refused. The method is synchronized, so bindings
 * run one at a time.
 */
package com.ixtavio.cmn.deviceid;

import app.strings.StringLookup;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.ixtavio.cmn.log.Logger2;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * External client API to get device ID.
 */
public class ServiceIdClient {

    /**
     * Immutable pair of the ID string and the tracking flag returned by one bindIdService call.
     */
    public static final class IdResult {
        IdResult(String id, boolean limited) {
            this.id = id;
            this.limited = limited;
        }

        private final String id;
        private final boolean limited;

        public String getId() {
            return id;
        }

        public boolean isLimited() {
            return limited;
        }
    }

    private static final class IdServiceProxy implements IInterface {
        public IdServiceProxy(IBinder obj) {
            binder = obj;
        }

        /**
         * Sends only the interface token under FIRST_CALL_TRANSACTION; the reply starts with an
         * exception header, which readException rethrows if the service failed, followed by the ID
         * string.
         */
        public String readId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(StringLookup.lookup("", ""));
                binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                reply.readException();
                String result = reply.readString();
                return result;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        /**
         * Uses the next transaction code and sends the flag as an int, 1 for true; any non-zero
         * int in the reply reads as true.
         */
        public boolean readTracking(boolean enable) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(StringLookup.lookup("", ""));
                data.writeInt(enable ? 1 : 0);
                binder.transact(IBinder.FIRST_CALL_TRANSACTION + 1, data, reply, 0);
                reply.readException();
                int result = reply.readInt();
                return result != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        private IBinder binder;
    }

    private static final class IdServiceConnection implements ServiceConnection {
        boolean connected = false;

        /**
         * One slot carries the binder from onServiceConnected, which the platform runs on the main
         * thread, to the caller waiting in takeBinder; this is why the caller must be on another
         * thread.
         */
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);

        /**
         * Single use: a second call throws IllegalStateException, and take blocks until a binder
         * has been queued.
         */
        public IBinder takeBinder() throws InterruptedException {
            if (connected)
                throw new IllegalStateException();
            connected = true;
            return binderQueue.take();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (InterruptedException e) {
                // empty
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    public static synchronized IdResult bindIdService(Context ctx) throws PackageManager.NameNotFoundException, RemoteException, InterruptedException {
        String TAG = StringLookup.lookup("", "");

        // Binding blocks until connected, so it must not run on the main thread
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger2.info(TAG, StringLookup.lookup("", ""));
            return null;
        }

        PackageManager pm = ctx.getPackageManager();
        // The lookup's result is not kept; it runs before binding, so if it throws, the exception
        // reaches the caller without any binding being made.
        PrivacyProxyCall.Proxy.getPackageInfo(pm, StringLookup.lookup("", ""), 0);

        IdServiceConnection conn = new IdServiceConnection();
        Intent intent = new Intent(StringLookup.lookup("", ""));
        intent.setPackage(StringLookup.lookup("", ""));
        // A refused bind returns null at once, without waiting on the queue.
        if (ctx.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
            try {
                IdServiceProxy proxy = new IdServiceProxy(conn.takeBinder());
                // readId runs first, then readTracking with true, both over the same binder.
                return new IdResult(proxy.readId(), proxy.readTracking(true));
            } finally {
                // Unbinding in finally releases the service even when the wait or a transaction
                // throws.
                ctx.unbindService(conn);
            }
        } else {
            return null;
        }
    }
}
