/*
 * Decides whether mini programs can be launched and, if so, sends a launch request through the
 * SDK's IWXAPI. launchMiniProgram validates its input and calls isWxMiniProgramSupported, which
 * needs WxApiChecker to find the SDK classes, a target package to be installed and a minimum
 * version code. It then builds a WXLaunchMiniProgram.Req from the MiniProgramRequest fields. Both
 * methods catch every Throwable, log the result with the elapsed milliseconds, and return false on
 * any failure.
 */
package com.ixtavio.cmn.miniprogram;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.codec.StringDigester;
import com.ixtavio.cmn.an.log.Logger;
import com.ixtavio.cmn.an.packages.PackageUtils;
import com.ixtavio.cmn.miniprogram.safe.MiniProgramRequest;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MiniProgramLauncher {

    public static boolean isWxMiniProgramSupported(Context context) {
        boolean result = false;
        // Timing starts before validation, so the logged duration includes the package queries.
        long startTime = System.currentTimeMillis();
        try {
            if (null == context) {
                Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            } else {
                // The && chain short-circuits: the version code is read only when the SDK check
                // passed and the package is installed, and the package name is digested again for
                // each query.
                Context applicationContext = context.getApplicationContext();
                // SDK classes present, target package installed and its version code at least 980
                if (WxApiChecker.isWxApiAvailable()
                        && PackageUtils.isPackageInstalled(applicationContext, StringDigester.digest(StringLookup.lookup("", "")))
                        && PackageUtils.getVersionCode(applicationContext, StringDigester.digest(StringLookup.lookup("", ""))) >= 980) {
                    result = true;
                }
            }
        } catch (Throwable e) {
            // Catching Throwable covers Errors as well as Exceptions, so a linkage failure still
            // ends in false.
            Logger.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
        Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + result + StringLookup.lookup("", "") + (System.currentTimeMillis() - startTime));
        return result;
    }

    public static boolean launchMiniProgram(Context context, MiniProgramRequest miniProgramRequest) {
        boolean result = false;
        long startTime = System.currentTimeMillis();
        try {
            // A null context or request, or an empty appId, skips the launch and returns false
            // without touching the SDK.
            if (null == context || null == miniProgramRequest) {
                Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            } else if (TextUtils.isEmpty(miniProgramRequest.appId)) {
                Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            } else {
                // Support is checked again on every launch, so each launch repeats the package
                // queries.
                if (isWxMiniProgramSupported(context)) {
                    IWXAPI wxapi = WXAPIFactory.createWXAPI(context.getApplicationContext(), miniProgramRequest.appId, false);
                    WXLaunchMiniProgram.Req wxReq = new WXLaunchMiniProgram.Req();
                    wxReq.userName = miniProgramRequest.userName;
                    wxReq.path = miniProgramRequest.path;
                    wxReq.miniprogramType = 0;
                    // The return value is whatever sendReq reports; nothing here waits for a reply
                    // from the other app.
                    result = wxapi.sendReq(wxReq);
                }
            }
        } catch (Throwable e) {
            Logger.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
        Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + result + StringLookup.lookup("", "") + (System.currentTimeMillis() - startTime));
        return result;
    }
}
