// Stand-in for the ad download library's prompt chain listener.
package com.ss.android.downloadlib.addownload.chain;

public interface DeepLinkListener {
}
