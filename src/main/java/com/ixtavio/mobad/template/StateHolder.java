/*
 * Holds one process-wide Flag set through setState; isEnabled reads its enabled field at call time
 * and returns false while no Flag has been set.
 */
package com.ixtavio.mobad.template;

import app.strings.StringLookup;
import com.ixtavio.cmn.log.Logger2;

public class StateHolder {

    public static class Flag {
        public boolean enabled = false;
    }

    /**
     * Kept by reference, so later writes to the caller's Flag.enabled are seen by isEnabled.
     */
    private static Flag state;

    public static void setState(Flag state) {
        StateHolder.state = state;
    }

    public static boolean isEnabled() {
        if (StateHolder.state != null) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + StateHolder.state.enabled);
            return state.enabled;
        }
        Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("", ""));
        return false;
    }

}
