// Stand-in for the SDK's event that carries one log record.
package com.ixtavio.cmn.an.log.impl.event;

import com.ixtavio.cmn.an.logging.base.model.LogEntry;

public class DataEvent {
    public LogEntry entry;
}
