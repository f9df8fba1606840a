// Stand-in for the Noah SDK's listener of the app's foreground state.
package com.elravo.api;

public interface IAppStateListener {
    void onForegroundStateChanged(boolean isForeground);
}
