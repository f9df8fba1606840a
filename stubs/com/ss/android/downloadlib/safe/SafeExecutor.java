// Stand-in for the ad download library's safe executor.
package com.ss.android.downloadlib.safe;

public final class SafeExecutor {
}
