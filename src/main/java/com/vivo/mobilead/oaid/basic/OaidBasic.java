/*
 * Gives a caller a typed getOAID call on an IBinder. Stub.asInterface returns the object itself
 * when the binder is local and of this type; otherwise it returns a Proxy2 that sends the call as
 * binder transaction 1 and reads back a string. The static defaultImpl, when set, answers calls
 * the remote side does not handle.
 */
package com.vivo.mobilead.oaid.basic;

import app.strings.StringLookup;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidBasic extends IInterface {

    String getOAID() throws RemoteException;

    abstract class Stub extends Binder implements OaidBasic {

        public static OaidBasic asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                // A non-null result only comes from a binder in this process registered under the
                // same descriptor, and the instanceof test sends any other local object to the
                // proxy.
                IInterface iInterface = iBinder.queryLocalInterface(StringLookup.lookup("", ""));
                return (iInterface == null || !(iInterface instanceof OaidBasic)) ? new Proxy2(iBinder) : (OaidBasic) iInterface;
            }
        }

        public static OaidBasic getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        // Forwards calls over the binder; falls back to defaultImpl when the transaction is not handled.
        private static class Proxy2 implements OaidBasic {
            public static OaidBasic defaultImpl;
            private IBinder binder;

            Proxy2(IBinder iBinder) {
                this.binder = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringLookup.lookup("", ""));
                    if (!this.binder.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOAID();
                    }
                    // Rethrows an exception the remote side wrote into the reply, before the
                    // result string is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

    }
}
