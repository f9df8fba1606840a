package com.ixtavio.cmn.miniprogram;

import app.strings.StringLookup;

import com.ixtavio.cmn.an.log.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WxApiChecker {

    // Touching the SDK class fails when the SDK is not on the classpath
    public static boolean isWxApiAvailable() {
        String tag = StringLookup.lookup("", "");
        try {
            Logger.debug(tag, StringLookup.lookup("", "") + IWXAPI.class.getCanonicalName());
            return true;
        } catch (Throwable th) {
            Logger.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), th);
            return false;
        }
    }
}
