// Stand-in for the trace logger's session and client id providers: the same as OplusLogger's LogConfig ones.
package com.oplus.log;

public class ClientInfo {
    public interface SessionInfo extends LogConfig.SessionInfo {
        @Override
        String getSessionId();
    }

    public interface ExtraInfo extends LogConfig.ExtraInfo {
        @Override
        String getPrimaryId();

        @Override
        String getSecondaryId();

        @Override
        String getTertiaryId();
    }
}
