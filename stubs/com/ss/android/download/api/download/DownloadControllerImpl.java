// Stand-in for the ad download library's default download controller.
package com.ss.android.download.api.download;

public class DownloadControllerImpl {
}
