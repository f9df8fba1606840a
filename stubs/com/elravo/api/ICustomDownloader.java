// Stand-in for the Noah SDK's host download hook (the host hands none in).
package com.elravo.api;

public interface ICustomDownloader {
    void downloadApk(String url, String appName, long apkId, String trackId);
}
