// Stand-in for the Noah SDK's callback of an ad's app download info.
package com.elravo.api;

public interface IFetchDownloadApkInfoCallback {
    void onFinish(DownloadApkInfo info);
}
