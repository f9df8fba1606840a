// Stand-in for the ad download library's record cache.
package com.ss.android.downloadlib.cache;

public class RecordCache {
}
