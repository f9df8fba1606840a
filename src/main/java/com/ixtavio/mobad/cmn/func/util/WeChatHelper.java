/*
 * Static wrappers around SafeMiniProgramLauncher and the open SDK's IWXAPI that check for support,
 * read the supported API level, launch a mini program or open a business view. Each method catches
 * any Throwable, logs it and returns a fallback of false or 0, so callers never see an exception
 * and must read that fallback as unsupported or failed. No state is kept between calls, and each
 * IWXAPI use creates a fresh instance.
 */
package com.ixtavio.mobad.cmn.func.util;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.miniprogram.safe.MiniProgramRequest;
import com.ixtavio.cmn.miniprogram.safe.SafeMiniProgramLauncher;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * launchMiniProgram 调用通过 SafeMiniProgramLauncher 安全包装。
 */
public class WeChatHelper {

    /**
     * A null context returns false without calling the launcher. Otherwise the result is whatever
     * isMiniProgramSupported reports, or false if that call throws.
     */
    public static boolean isWeChatInstalled(Context context) {
        if (context == null) {
            return false;
        }
        boolean supported = false;
        try {
            supported = SafeMiniProgramLauncher.isMiniProgramSupported(context);
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + supported);
        } catch (Throwable t) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), t);
        }
        return supported;
    }

    /**
     * Builds a MiniProgramRequest from the three identifiers and hands it to
     * SafeMiniProgramLauncher. The context is passed on without a null check, so any failure while
     * building or launching shows up only as a false result.
     */
    public static boolean launchWithRequest(
            Context context, String appId, String bizId, String path) {
        boolean success = false;
        try {
            MiniProgramRequest request = new MiniProgramRequest.Builder()
                    .setBizId(bizId)
                    .setPath(path)
                    .setAppId(appId)
                    .build();
            success = SafeMiniProgramLauncher.launchMiniProgram(context, request);
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + success);
        } catch (Throwable t) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), t);
        }
        return success;
    }

    public static int getSupportedApiVersion(Context context) {
        int version = 0;
        try {
            // The API object is created with an empty app id and is used only to read the
            // supported API level. The result is 0 if creation or the query throws.
            IWXAPI api = WXAPIFactory.createWXAPI(context, "");
            version = api.getWXAppSupportAPI();
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + version);
        } catch (Throwable t) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), t);
        }
        return version;
    }

    public static boolean openBusinessView(
            Context context, String bizId, String businessType, String extInfo) {
        boolean success = false;
        try {
            // bizId is passed as the app id to createWXAPI. The returned flag is sendReq's own
            // result, and it stays false if anything before it throws.
            IWXAPI api = WXAPIFactory.createWXAPI(context, bizId);
            WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
            req.businessType = businessType;
            req.extInfo = extInfo;
            success = api.sendReq(req);
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + success);
        } catch (Throwable t) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), t);
        }
        return success;
    }
}
