// Stand-in for the ad download library's result of an open attempt: its code (1 opened by link, 2 link failed,
// 3 opened by package, 4 package failed, 5 market opened, 6 market failed, 7 handed on), a sub-code and a message.
package com.ss.android.downloadlib.addownload.cache;

public class DownloadResult {
    private final int resultCode;
    private final int subCode;
    private final String message;

    public DownloadResult(int resultCode, int subCode, String message) {
        this.resultCode = resultCode;
        this.subCode = subCode;
        this.message = message;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getSubCode() {
        return subCode;
    }

    public String getMessage() {
        return message;
    }
}
