// Stand-in for the ad download library's result of a jump (type and message).
package com.ss.android.downloadlib.addownload.cache;

public class JumpResult {
}
