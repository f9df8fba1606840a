// Stand-in for the vivo virtual-view engine's event handler: takes a node's click; true when handled.
package com.vivo.advv.vaf.virtualview.event;

public interface IEventProcessor {
    boolean process(EventData eventData);
}
