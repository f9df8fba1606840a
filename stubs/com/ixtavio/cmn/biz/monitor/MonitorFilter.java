// Stand-in for the SDK class that MonitorReporter uses (called members only).
package com.ixtavio.cmn.biz.monitor;

public class MonitorFilter {
    public static boolean isAllowed(String arg0) { return false;
    }
}
