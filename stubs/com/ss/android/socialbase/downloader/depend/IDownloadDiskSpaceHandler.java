// Stand-in for the downloader's handler asked to free disk space for a task.
package com.ss.android.socialbase.downloader.depend;

public interface IDownloadDiskSpaceHandler {
    boolean cleanUpDisk(long freeBytes, long requestSize, IDownloadDiskSpaceCallback callback);
}
