// Stand-in for the ad download library's Wi-Fi pause prompt.
package com.ss.android.downloadlib.addownload.chain;

public class WifiPausePrompt {
}
