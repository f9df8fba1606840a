// Stand-in for the SDK's event that changes the printer's level.
package com.ixtavio.cmn.an.log.impl.event;

public class ThrottleEvent {
    public int level;
}
