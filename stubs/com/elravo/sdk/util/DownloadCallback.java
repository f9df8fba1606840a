// Stand-in for the Noah SDK's file download callback.
package com.elravo.sdk.util;

public interface DownloadCallback {
    void onDownloadResult(boolean success);
}
