// Stand-in for the ad download library's default download API (the one used when the host's config takes no ad).
package com.ss.android.downloadlib;

import com.ss.android.download.api.DownloadApi;

public class DefaultDownloadApi implements DownloadApi {
}
