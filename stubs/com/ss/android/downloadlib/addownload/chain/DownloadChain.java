// Stand-in for the ad download library's download prompt chain.
package com.ss.android.downloadlib.addownload.chain;

public class DownloadChain {
}
