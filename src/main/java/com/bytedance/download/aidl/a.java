/*
 * Provides client-side binder plumbing for a remote interface with one string-to-string call.
 * a_2.a(IBinder) returns the local object when the binder lives in the same process; otherwise it
 * wraps the binder in the proxy a_3. The proxy's a(String) sends the argument as transaction code
 * 2 and reads back a string. A static default implementation held in a_3.b and reached through
 * a_2.a() serves the call when the remote side does not handle the transaction.
 */
package com.bytedance.download.aidl;

import strings.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface a extends IInterface {
    abstract class a_2 extends Binder implements a {
        /**
         * Returns the default implementation, which stays null until something assigns a_3.b.
         */
        public static a a() {
            return a_3.b;
        }

        /**
         * A null binder gives null; a binder whose local interface is an a is used directly, so
         * in-process calls skip parceling.
         */
        public static a a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface ii = binder.queryLocalInterface(StringDecoder.decode("",
                    ""));
            if (ii != null && ii instanceof a) {
                return (a) ii;
            }
            return new a_3(binder);
        }

        public static class a_3 implements a {
            /**
             * Default implementation shared by every proxy and used by the fallback in a(String).
             */
            public static a b;
            public IBinder a_4;

            public a_3(IBinder a_4) {
                this.a_4 = a_4;
            }

            /**
             * Marshals the interface token and then the argument. Both parcels are recycled on the
             * success path, the fallback path and each throwing path before the method returns or
             * throws.
             */
            public String a(String s) throws RemoteException {
                try {
                    Parcel parcel = Parcel.obtain();
                    Parcel parcel1 = Parcel.obtain();
                    String s1;
                    l1: {
                        a a1;
                        Throwable e;
                        try {
                            parcel.writeInterfaceToken(StringDecoder.decode("",
                                    ""));
                            parcel.writeString(s);
                            // Falls back to the default implementation only when the transaction is not handled.
                            if (a_4.transact(2, parcel, parcel1, 0) || a.a_2.a() == null) {
                                parcel1.readException();
                                s1 = parcel1.readString();
                                break l1;
                            }
                            a1 = a.a_2.a();
                        } catch (Throwable e1) {
                            e = e1;
                            parcel1.recycle();
                            parcel.recycle();
                            throw e;
                        }
                        a_3 a_ = (a_3) a1;
                        try {
                            // Delegates with the same argument; an exception from the default is
                            // rethrown only after both parcels are recycled.
                            s1 = a_.a(s);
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
                    return s1;
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            @Override
            public IBinder asBinder() {
                return a_4;
            }

            /**
             * Throws the given Throwable unchanged while the compiler treats it as unchecked, so
             * checked exceptions escape without wrapping.
             */
            private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
