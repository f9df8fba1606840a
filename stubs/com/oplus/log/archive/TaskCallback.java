// Stand-in for the SDK class that TraceUploader uses (called members only).
package com.oplus.log.archive;

public class TaskCallback {
    public void onSuccess() {
    }
    public void onFailure(String message) {
    }
}
