// Stand-in for the downloader's callback told when a disk clean-up freed space.
package com.ss.android.socialbase.downloader.depend;

public interface IDownloadDiskSpaceCallback {
    void onDiskCleaned();
}
