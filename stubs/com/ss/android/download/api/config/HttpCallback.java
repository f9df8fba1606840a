// Stand-in for the ad download library's network request callback.
package com.ss.android.download.api.config;

public interface HttpCallback {
}
