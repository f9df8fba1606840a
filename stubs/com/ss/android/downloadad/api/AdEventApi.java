// Stand-in for the ad download library's ad event API.
package com.ss.android.downloadad.api;

public interface AdEventApi {
}
