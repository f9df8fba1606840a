// Stand-in for the ad download library's event logger switches.
package com.ss.android.downloadlib.util;

public final class EventLogger {
}
