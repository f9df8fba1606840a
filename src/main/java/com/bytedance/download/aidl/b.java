/*
 * Provides client-side binder plumbing for a remote interface with a single no-argument call that
 * returns a string. a.a(IBinder) hands back the local object in-process and otherwise wraps the
 * binder in the proxy a_2.
 */
package com.bytedance.download.aidl;

import strings.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface b extends IInterface {
    abstract class a extends Binder implements b {
        /**
         * Returns null for a null binder, the local object if it implements b, and otherwise a new
         * proxy.
         */
        public static b a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface ii = binder.queryLocalInterface(StringDecoder.decode("",
                    ""));
            if (ii != null && ii instanceof b) {
                return (b) ii;
            }
            return new a_2(binder);
        }

        public static class a_2 implements b {
            public IBinder a;

            public a_2(IBinder a1) {
                a = a1;
            }

            /**
             * Sends transaction code 1 carrying only the interface token. The result of transact
             * is ignored, so there is no fallback; readException rethrows any remote exception
             * before the string is read.
             */
            public String a() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(StringDecoder.decode("",
                            ""));
                    a.transact(1, parcel, parcel1, 0);
                    parcel1.readException();
                    return parcel1.readString();
                } finally {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return a;
            }
        }
    }
}
