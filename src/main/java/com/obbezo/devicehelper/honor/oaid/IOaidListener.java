/*
 * Defines a Binder interface with two calls, registerListener and unregisterListener, that each
 * pass an IOaidService stub to a remote process. IOaidListenerProxy is the client side: it writes
 * the interface token and the stub's binder into a Parcel, sends it synchronously, then rethrows
 * any remote exception. The remote side can later call back into the stub it received.
 */
package com.obbezo.devicehelper.honor.oaid;

import app.strings.StringLookup;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOaidListener extends IInterface {
    void registerListener(IOaidService.IOaidServiceStub iOaidServiceStub) throws RemoteException;

    void unregisterListener(IOaidService.IOaidServiceStub iOaidServiceStub) throws RemoteException;

    public abstract class IOaidListenerStub extends Binder implements IOaidListener {
        private static final String DESCRIPTOR = StringLookup.lookup("","");

        /**
         * Wraps a remote IBinder and turns each interface call into one Binder transaction on it.
         */
        public static class IOaidListenerProxy implements IOaidListener {
            public IBinder remote;

            public IOaidListenerProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void registerListener(IOaidService.IOaidServiceStub iOaidServiceStub) throws RemoteException {
                Parcel data = null;
                // The reply Parcel is obtained before the try, and both Parcels are recycled in
                // the finally block so they go back to the pool even when the transaction throws.
                Parcel reply = Parcel.obtain();
                try {
                    data = Parcel.obtain();
                    data.writeInterfaceToken(StringLookup.lookup("",""));
                    // Sends the stub as a strong binder so the receiving process holds a live
                    // reference it can call back through.
                    data.writeStrongBinder(iOaidServiceStub != null ? iOaidServiceStub : null);
                    // Transaction code 2 with flags 0 is a two-way call that blocks until the
                    // remote side has written its reply.
                    this.remote.transact(2, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply, so the caller
                    // sees a failed registration.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void unregisterListener(IOaidService.IOaidServiceStub iOaidServiceStub) throws RemoteException {
                Parcel data = null;
                Parcel reply = Parcel.obtain();
                try {
                    data = Parcel.obtain();
                    data.writeInterfaceToken(StringLookup.lookup("",""));
                    data.writeStrongBinder(iOaidServiceStub != null ? iOaidServiceStub : null);
                    // Uses code 3, which tells the remote side to remove the listener.
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
