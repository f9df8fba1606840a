// Stand-in for the SDK's monitor url filter: the urls whose answer body is checked come from the SDK's server
// config, which this build has not, so none is.
package com.ixtavio.cmn.biz.monitor;

public class MonitorFilter {
    public static boolean isAllowed(String url) {
        return false;
    }
}
