// Stand-in for the SDK's log upload request event.
package com.ixtavio.cmn.an.log.impl.event;

import com.ixtavio.cmn.log.config.LogTag;
import com.ixtavio.cmn.log.config.UploadCallback;

public class UploadEvent {
    public LogTag tag;
    public UploadCallback callback;

    public static class Builder {
        private final UploadEvent event = new UploadEvent();

        public Builder tag(LogTag tag) {
            event.tag = tag;
            return this;
        }

        public Builder callback(UploadCallback callback) {
            event.callback = callback;
            return this;
        }

        public UploadEvent build() {
            return event;
        }
    }
}
