// Stand-in for the ad download library's prompt result listener.
package com.ss.android.downloadlib.addownload.chain;

public interface PromptResultListener {
}
