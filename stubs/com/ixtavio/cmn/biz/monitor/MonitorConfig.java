// Stand-in for the SDK class that MonitorReporter uses (called members only).
package com.ixtavio.cmn.biz.monitor;

public class MonitorConfig {
    public static <R> R getInstance() { return null;
    }
}
