// Stand-in for the ad download library's reserve-on-Wi-Fi prompt chain.
package com.ss.android.downloadlib.addownload.chain;

public class ReserveWifiChain {
}
