// Stand-in for the SDK's logger start event (LogFacade posts it, LogDispatcher picks the printer from it).
package com.ixtavio.cmn.an.log.impl.event;

import com.ixtavio.cmn.log.config.LogConfig;

public class InitEvent {
    public LogConfig config;

    public static class Builder {
        private final InitEvent event = new InitEvent();

        public Builder config(LogConfig config) {
            event.config = config;
            return this;
        }

        public InitEvent build() {
            return event;
        }
    }
}
