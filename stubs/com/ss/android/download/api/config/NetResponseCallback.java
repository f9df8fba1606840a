// Stand-in for the ad download library's network response callback.
package com.ss.android.download.api.config;

public interface NetResponseCallback {
}
