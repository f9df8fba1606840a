// Stand-in for the Noah SDK's host hook that tells the app's foreground state (the host may hand one in).
package com.elravo.api;

public interface IAppStateHelper {
    void registerAppStateListener(IAppStateListener listener);

    boolean isAppSateBg();
}
