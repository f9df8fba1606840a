// Stand-in for the SDK's event that changes the printer's buffer size.
package com.ixtavio.cmn.an.log.impl.event;

public class CleanEvent {
    public int bufferSize;
}
