/*
 * Wraps a binder whose one call, getSerID, sends three strings and returns a string.
 * Stub.asInterface hands back a same-process object of this type when there is one. Otherwise it
 * returns a Proxy2 that writes the arguments into a transaction with code 1 and reads the reply
 * string, deferring to the static defaultImpl when the remote side leaves the code unhandled.
 */
package com.vivo.mobilead.oaid.serial;

import app.strings.StringLookup;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SerialId extends IInterface {

    String getSerID(String s, String s2, String s3) throws RemoteException;

    abstract class Stub extends Binder implements SerialId {

        public static SerialId asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(StringLookup.lookup("", ""));
            if (iInterface == null || !(iInterface instanceof SerialId)) {
                return new Proxy2(iBinder);
            }
            return (SerialId) iInterface;
        }

        public static SerialId getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        // Forwards calls over the binder; falls back to defaultImpl when the transaction is not handled.
        private static class Proxy2 implements SerialId {
            public static SerialId defaultImpl;
            private IBinder binder;

            Proxy2(IBinder iBinder) {
                this.binder = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }

            @Override
            public String getSerID(String s, String s2, String s3) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringLookup.lookup("", ""));
                    // The descriptor token comes first and the strings follow in argument order s,
                    // s2, s3. The receiving side reads them by position, so reordering these
                    // writes would swap the arguments it sees.
                    data.writeString(s);
                    data.writeString(s2);
                    data.writeString(s3);
                    if (!this.binder.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        // The fallback receives the original arguments, not the parcel.
                        return Stub.getDefaultImpl().getSerID(s, s2, s3);
                    }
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
