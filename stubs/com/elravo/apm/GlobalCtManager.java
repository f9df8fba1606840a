// Stand-in for the Noah SDK's app-wide cost-time monitor (engine init stages).
package com.elravo.apm;

import com.elravo.apm.model.CtMonitor;

public enum GlobalCtManager {
    INSTANCE;

    private final CtMonitor monitor = new CtMonitor();

    public CtMonitor getMonitor() {
        return monitor;
    }
}
