// Stand-in for the MobAd SDK's permission helper that the host hands the SDK (called members only): whether it is
// there and asks at all, and the request of the permission (ask, or try without asking) with its answer; release
// when the SDK stops (a helper that holds nothing ignores it).
package com.ixtavio.mobad.cmn.func.adhandler;

import android.content.Context;

public interface AdHandler {
    boolean isAvailable();

    boolean needsPermission();

    void requestPermission(Context context, Callback callback);

    void tryPermission(Context context, Callback callback);

    default void release() {
    }

    interface Callback {
        void onAllowed();

        void onDenied();
    }
}
