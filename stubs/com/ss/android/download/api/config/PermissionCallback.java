// Stand-in for the ad download library's permission request callback.
package com.ss.android.download.api.config;

public interface PermissionCallback {
}
