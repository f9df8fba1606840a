/*
 * Provides binder plumbing for an interface with no methods of its own: d.a.a(IBinder) returns
 * null for a null binder, the in-process object when its local interface is a d, and otherwise a
 * proxy a_2 holding the binder for asBinder.
 */
package com.bytedance.download.aidl;

import strings.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface d extends IInterface {
    abstract class a extends Binder implements d {
        /**
         * Checks the local interface under a decoded descriptor string before wrapping the binder.
         */
        public static d a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface ii = binder.queryLocalInterface(StringDecoder.decode("",
                    ""));
            if (ii != null && ii instanceof d) {
                return (d) ii;
            }
            return new a_2(binder);
        }

        public static class a_2 implements d {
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
