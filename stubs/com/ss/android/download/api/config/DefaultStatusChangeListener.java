// Stand-in for the ad download library's default download status listener (does nothing).
package com.ss.android.download.api.config;

public class DefaultStatusChangeListener {
}
