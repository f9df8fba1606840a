/*
 * Wraps both MiniProgramLauncher entry points in a catch of Throwable that logs and returns false,
 * so callers get a boolean even when the delegated call throws, for example because a class fails
 * to load.
 */
package com.ixtavio.cmn.miniprogram.safe;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.an.log.Logger;
import com.ixtavio.cmn.miniprogram.MiniProgramLauncher;

public class SafeMiniProgramLauncher {
    public static boolean isMiniProgramSupported(Context context) {
        try {
            return MiniProgramLauncher.isWxMiniProgramSupported(context);
        } catch (Throwable th) {
            Logger.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), th);
            return false;
        }
    }

    /**
     * The request is passed through unchanged; all checks on its fields happen in
     * MiniProgramLauncher.
     */
    public static boolean launchMiniProgram(Context context, MiniProgramRequest miniProgramRequest) {
        try {
            return MiniProgramLauncher.launchMiniProgram(context, miniProgramRequest);
        } catch (Throwable th) {
            Logger.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), th);
            return false;
        }
    }
}
