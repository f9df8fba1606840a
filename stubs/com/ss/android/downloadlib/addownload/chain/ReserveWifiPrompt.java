// Stand-in for the ad download library's reserve Wi-Fi prompt.
package com.ss.android.downloadlib.addownload.chain;

public class ReserveWifiPrompt {
}
