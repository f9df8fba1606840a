// Stand-in for the vivo ad SDK's rotation switch: ad rotation runs only while the app is in front and not paused.
package com.vivo.mobilead.manager;

public final class AdSwitchManager {
    private static final AdSwitchManager INSTANCE = new AdSwitchManager();
    private volatile boolean paused;
    private volatile boolean foreground = true;

    public static AdSwitchManager getInstance() {
        return INSTANCE;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    /** Whether a finished download opens the installer by itself: only while the app is in front. */
    public boolean isAutoInstallEnabled() {
        return foreground && !paused;
    }
}
