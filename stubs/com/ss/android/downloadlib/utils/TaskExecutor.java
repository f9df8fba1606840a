// Stand-in for the ad download library's task executor.
package com.ss.android.downloadlib.utils;

public final class TaskExecutor {
}
