/*
 * Client side of a binder service offering isSupport and getOaid. A caller passes the service's
 * IBinder to Stub.asInterface. A null binder yields null, a same-process object of this type is
 * returned as is, and any other binder is wrapped in Proxy2, which turns each call into a Parcel
 * transaction and reads the typed result.
 */
package com.vivo.mobilead.oaid.query;

import app.strings.StringLookup;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidQuery extends IInterface {

    boolean isSupport() throws RemoteException;

    String getOaid() throws RemoteException;

    abstract class Stub extends Binder implements OaidQuery {

        public static OaidQuery asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface iInterface = iBinder.queryLocalInterface(StringLookup.lookup("", ""));
                return (iInterface == null || !(iInterface instanceof OaidQuery)) ? new Proxy2(iBinder) : (OaidQuery) iInterface;
            }
        }

        public static OaidQuery getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        // Forwards calls over the binder; falls back to defaultImpl when the transaction is not handled.
        private static class Proxy2 implements OaidQuery {
            /**
             * Static, so one fallback serves all proxies of this interface. It is consulted only
             * after transact reports the code unhandled.
             */
            public static OaidQuery defaultImpl;
            private IBinder binder;

            Proxy2(IBinder iBinder) {
                this.binder = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringLookup.lookup("", ""));
                    // Here isSupport is code 2 and getOaid is code 1, a different mapping from the
                    // other interfaces in this package, so the codes cannot be copied between
                    // them.
                    if (!this.binder.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isSupport();
                    }
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Both parcels come from the pool via obtain and are recycled here on every
                    // exit, including the defaultImpl return and a rethrown exception, so neither
                    // may be touched after this point.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringLookup.lookup("", ""));
                    if (!this.binder.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOaid();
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
