// Stand-in for the download library's install callback: the host's installer lets the install go on.
package com.ss.android.socialbase.appdownloader.event;

public interface InstallCallback {
    void proceed();
}
