// Stand-in for the SDK class that HttpTransport uses (called members only).
package com.oplus.log.archive;

public class UploadResult {
    public UploadResult(int arg0) {
    }
}
