// Stand-in for the SDK class that LogcatPrinter uses (called members only).
package com.ixtavio.cmn.log.config;

public class UploadCallback {
    public void onUploaderFailed(String arg0) {
    }
    public void onDontNeedUpload(String arg0) {
    }
    public void onUploaderSuccess() {
    }
}
