// Stand-in for the ad download library's result of a jump: the open result under the names the jump code uses.
package com.ss.android.downloadlib.addownload.cache;

public class JumpResult extends DownloadResult {

    public JumpResult(int type) {
        super(type, 0, null);
    }

    public JumpResult(int type, int errorCode) {
        super(type, errorCode, null);
    }

    public JumpResult(int type, String eventTag) {
        super(type, 0, eventTag);
    }

    public int getType() {
        return getResultCode();
    }

    public int getErrorCode() {
        return getSubCode();
    }

    public String getEventTag() {
        return getMessage();
    }
}
