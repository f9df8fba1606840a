// Stand-in for the SDK class that BridgeLog uses (called members only).
package com.ixtavio.process.bridge.bundle;

public class LogWriter {
    public void write(int arg0, String arg1, String arg2) {
    }
}
