// Stand-in for the download library's ad download model: what an ad asks to download.
package com.ss.android.download.api.download;

public interface DownloadModel {
    String getDownloadUrl();

    String getPackageName();
}
