// Stand-in for the SDK class that TraceUploader uses (called members only).
package com.oplus.log;

import com.oplus.log.archive.QueryCallback;
import com.oplus.log.archive.TaskCallback;
public class TraceLogger {
    public boolean getLogDispatcher() { return false;
    }
    public void release() {
    }
    public void setBufferSize(int arg0) {
    }
    public static <R> R newBuilder() { return null;
    }
    public static void setDebugEnabled(boolean arg0) {
    }
    public <R> R setCallback(TaskCallback arg0) { return null;
    }
    public <R> R log(String arg0, String arg1, QueryCallback arg2) { return null;
    }
    public void setEnabled(boolean arg0) {
    }
    public void setLevel(int arg0) {
    }
    public static class Builder {
    public void setProcessName(String arg0) {
    }
    public <R> R build(String arg0) { return null;
    }

    }
}
