// Stand-in for the ad download library's default download event config.
package com.ss.android.download.api.download;

public class DefaultEventConfig {
}
