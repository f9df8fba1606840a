// Stand-in for the SDK class that TraceUploader uses (called members only).
package com.oplus.log;

public class ClientInfo {
    public static class ExtraInfo {
    public String getPrimaryId() { return null;
    }
    public String getSecondaryId() { return null;
    }
    public String getTertiaryId() { return null;
    }

    }
    public static class SessionInfo {
    }
}
