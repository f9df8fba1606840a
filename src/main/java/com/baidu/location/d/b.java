/*
 * Delayed task that onDestroy posts to the main looper; it stops the service's components if the
 * normal stop has not happened within one second.
 */
package com.baidu.location.d;

import app.strings.StringLookup;

import android.util.Log;

import java.lang.ref.WeakReference;

class b implements Runnable {
    final a b;
    final WeakReference a_4;

    b(a locationService, WeakReference locationServiceRef) {
        this.b = locationService;
        this.a_4 = locationServiceRef;
    }

    @Override
    public void run() {
        a svc = (a) this.a_4.get();
        // Stops the components if the service is still being destroyed
        if (svc != null && svc.h == 3) {
            Log.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            // Clearing i_3 makes b() skip w.d().
            svc.i_3 = false;
            svc.b();
        }
    }
}
