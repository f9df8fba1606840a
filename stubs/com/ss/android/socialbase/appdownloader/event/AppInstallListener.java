// Stand-in for the download library's install listener: a dialog factory that may take over a package mismatch.
package com.ss.android.socialbase.appdownloader.event;

public interface AppInstallListener {
    boolean shouldIntercept();
}
