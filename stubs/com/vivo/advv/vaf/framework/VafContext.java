// Stand-in for the vivo virtual-view engine's context: the host context and the engine's event dispatch.
package com.vivo.advv.vaf.framework;

import com.vivo.advv.vaf.virtualview.event.EventManager;

public class VafContext {
    private final EventManager eventManager = new EventManager();

    public EventManager getEventManager() {
        return eventManager;
    }
}
