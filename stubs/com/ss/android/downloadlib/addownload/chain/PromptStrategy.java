// Stand-in for the ad download library's confirm prompt strategy.
package com.ss.android.downloadlib.addownload.chain;

public interface PromptStrategy {
}
