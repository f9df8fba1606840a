// Stand-in for the MobAd SDK's per-session state: whether it may load ads, whether the ad's materials were found cached and its local file
// exists, as the material helper last found.
package com.ixtavio.mobad;

public class AdConfig2 {
    private volatile boolean materialCached;
    private volatile boolean fileExists;
    private volatile boolean enabled = true;

    /** Whether the session may load ads. */
    public boolean isEnabled() {
        return enabled;
    }

    public void setMaterialCached(boolean materialCached) {
        this.materialCached = materialCached;
    }

    public void setFileExists(boolean fileExists) {
        this.fileExists = fileExists;
    }

    // whether closing a video ad early asks first, and whether its end card is switched off; nothing sets them
    private volatile boolean closeConfirmEnabled;
    private volatile boolean endCardDisabled;

    public boolean isCloseConfirmEnabled() {
        return closeConfirmEnabled;
    }

    public boolean isEndCardDisabled() {
        return endCardDisabled;
    }
}
