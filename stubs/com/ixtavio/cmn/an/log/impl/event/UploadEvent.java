// Stand-in for the SDK class that LogDispatcher uses (called members only).
package com.ixtavio.cmn.an.log.impl.event;

import com.ixtavio.cmn.log.config.UploadCallback;
import com.ixtavio.cmn.log.config.LogTag;
public class UploadEvent {
    public String tag;
    public String callback;
    public static class Builder {
    public static <R> R build() { return null;
    }

    public static Builder callback(UploadCallback arg0) { return null;
    }

    public static Builder tag(LogTag arg0) { return null;
    }

    }
}
