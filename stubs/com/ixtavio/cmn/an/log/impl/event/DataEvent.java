// Stand-in for the SDK class that LogDispatcher uses (called members only).
package com.ixtavio.cmn.an.log.impl.event;

public class DataEvent {
    public static String entry;
}
