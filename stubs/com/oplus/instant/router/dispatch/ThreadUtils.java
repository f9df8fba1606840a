// Stand-in for the instant router's thread helper (called members only).
package com.oplus.instant.router.dispatch;

import android.os.Looper;

final class ThreadUtils {
    static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
