// Stand-in for the ad download library's show prompt strategy.
package com.ss.android.downloadlib.addownload.chain;

public interface ShowStrategy {
}
