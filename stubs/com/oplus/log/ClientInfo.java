// Stand-in for the trace logger's session and client id providers.
package com.oplus.log;

public class ClientInfo {
    public interface SessionInfo {
        String getSessionId();
    }

    public interface ExtraInfo {
        String getPrimaryId();

        String getSecondaryId();

        String getTertiaryId();
    }
}
