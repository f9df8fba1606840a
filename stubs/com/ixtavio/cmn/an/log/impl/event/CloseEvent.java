// Stand-in for the SDK's logger close event.
package com.ixtavio.cmn.an.log.impl.event;

public class CloseEvent {
    public static class Builder {
        public CloseEvent build() {
            return new CloseEvent();
        }
    }
}
