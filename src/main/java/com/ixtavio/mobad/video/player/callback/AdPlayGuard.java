/*
 * Static switch that decides whether ad playback may go ahead. The first time checkAvailable sees
 * a non-null item whose isAvailable() is false, it turns the switch off. From then on every call
 * returns false until setEnabled(true) turns it back on. If the check throws, the exception is
 * logged and the call returns true.
 */
package com.ixtavio.mobad.video.player.callback;

import app.strings.StringLookup;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.mobad.model.data.AdItemData;

public class AdPlayGuard {

    private static boolean enabled = true;

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * A null item never changes the flag, so it just reports the current state: true while
     * enabled, false once the switch is off.
     */
    public static boolean checkAvailable(AdItemData adItem) {
        LogUtil.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + enabled);
        boolean result = true;
        try {
            // Once an unavailable item is seen, the guard stays disabled
            if (enabled && adItem != null && !adItem.isAvailable()) {
                enabled = false;
                result = false;
            } else if (!enabled) {
                result = false;
            }
        } catch (Exception e) {
            LogUtil.w(StringLookup.lookup("", ""), "", e);
        }
        LogUtil.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + result);
        return result;
    }

}
