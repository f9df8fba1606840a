/*
 * Provides binder plumbing for an interface with no methods of its own: c.a.a(IBinder) returns
 * null for a null binder, the in-process object when its local interface is a c, and otherwise a
 * proxy a_2 that keeps the binder only for asBinder.
 */
package com.bytedance.download.aidl;

import strings.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface c extends IInterface {
    abstract class a extends Binder implements c {
        /**
         * Looks up the local interface by a decoded descriptor string before falling back to
         * wrapping.
         */
        public static c a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface ii = binder.queryLocalInterface(StringDecoder.decode("",
                    ""));
            if (ii != null && ii instanceof c) {
                return (c) ii;
            }
            return new a_2(binder);
        }

        public static class a_2 implements c {
            public IBinder a;

            public a_2(IBinder a1) {
                a = a1;
            }

            @Override
            public IBinder asBinder() {
                return a;
            }
        }
    }
}
