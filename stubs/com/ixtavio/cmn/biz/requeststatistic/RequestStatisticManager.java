// Stand-in for the SDK class that StConfigUpdater uses (called members only).
package com.ixtavio.cmn.biz.requeststatistic;

public class RequestStatisticManager {
    public static <R> R getInstance() { return null;
    }
}
