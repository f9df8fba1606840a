/*
 * Provides client-side binder plumbing for a remote interface with one no-argument call that
 * returns a string. h.a.a(IBinder) returns the local object in-process and otherwise wraps the
 * binder in the proxy a_2. The proxy's a() sends transaction code 1 and reads a string back. A
 * static default implementation in a_2.b, reached through h.a.a(), answers instead when the remote
 * side does not handle the transaction.
 */
package com.bytedance.download.aidl;

import strings.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface h extends IInterface {
    abstract class a extends Binder implements h {
        /**
         * Returns the default implementation, which is null until a_2.b is assigned.
         */
        public static h a() {
            return a_2.b;
        }

        /**
         * A null binder gives null; a binder whose local interface is an h is returned as is, so
         * in-process calls avoid parceling.
         */
        public static h a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface ii = binder.queryLocalInterface(StringDecoder.decode("",
                    ""));
            if (ii != null && ii instanceof h) {
                return (h) ii;
            }
            return new a_2(binder);
        }

        public static class a_2 implements h {
            /**
             * Default implementation shared by all proxies and consulted only by the fallback in
             * a().
             */
            public static h b;
            public IBinder a_4;

            public a_2(IBinder a_4) {
                this.a_4 = a_4;
            }

            /**
             * Writes just the interface token. On the success path, the fallback path and each
             * throwing path, both parcels are recycled before the method returns or throws.
             */
            public String a() throws RemoteException {
                try {
                    Parcel parcel = Parcel.obtain();
                    Parcel parcel1 = Parcel.obtain();
                    String s;
                    l1: {
                        h h1;
                        Throwable e;
                        try {
                            parcel.writeInterfaceToken(StringDecoder.decode("",
                                    ""));
                            // Falls back to the default implementation only when the transaction is not handled.
                            if (a_4.transact(1, parcel, parcel1, 0) || h.a.a() == null) {
                                parcel1.readException();
                                s = parcel1.readString();
                                break l1;
                            }
                            h1 = h.a.a();
                        } catch (Throwable e1) {
                            e = e1;
                            parcel1.recycle();
                            parcel.recycle();
                            throw e;
                        }
                        a_2 a_ = (a_2) h1;
                        try {
                            // Delegates to the default; its exception is rethrown only after both
                            // parcels are recycled.
                            s = a_.a();
                            break l1;
                        } catch (Throwable e1) {
                            e = e1;
                        }
                        parcel1.recycle();
                        parcel.recycle();
                        throw e;
                    }
                    parcel1.recycle();
                    parcel.recycle();
                    return s;
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public IBinder asBinder() {
                return a_4;
            }

            /**
             * Throws the given Throwable unchanged while the compiler treats it as unchecked,
             * letting checked exceptions pass through without wrapping.
             */
            private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
