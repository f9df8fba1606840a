// Stand-in for the vivo ad SDK's exit float switch.
package com.vivo.mobilead.unified.exitFloat;

public class ExitFloatController {
    private static final ExitFloatController INSTANCE = new ExitFloatController();
    private volatile boolean enabled = true;

    public static ExitFloatController getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
