// Stand-in for the download library's disk-space listener of one task (its callers add no methods).
package com.ss.android.downloadlib.addownload.cache2;

public interface CacheCallback {
}
