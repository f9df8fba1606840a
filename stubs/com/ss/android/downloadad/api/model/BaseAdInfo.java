// Stand-in for the ad download library's ad info base.
package com.ss.android.downloadad.api.model;

public interface BaseAdInfo {
}
