// Stand-in for the ad download library's download chain callback.
package com.ss.android.downloadlib.addownload.chain;

public interface ChainCallback {
}
