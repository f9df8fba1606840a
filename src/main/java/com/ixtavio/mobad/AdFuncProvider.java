/*
 * Implements the ad action interface by passing each action on to static helpers: instant apps,
 * the ad activity, app checks, messenger launches, event reports, URIs, URLs and market links.
 * Most methods log their input or result at verbose level and return the helper's answer
 * unchanged. Only openInstantApp adds logic. It checks the order id, the package name and whether
 * the instant-app host is installed, and it turns the asynchronous response code into FuncCallback
 * calls. The class has no fields, so no state is kept between calls.
 */
package com.ixtavio.mobad;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.instant.router.callback.Callback;
import com.ixtavio.cmn.biz.jump.UrlLauncher;
import com.ixtavio.cmn.f.market.MarketLauncher;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.activity.AdActivity;
import com.ixtavio.mobad.cmn.func.AdActionManager;
import com.ixtavio.mobad.cmn.func.util.AdUtils;
import com.ixtavio.mobad.cmn.func.util.EventReporter;
import com.ixtavio.mobad.cmn.func.util.InstantHelper;
import com.ixtavio.mobad.cmn.func.util.WeChatHelper;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.remote.IAdService;
import com.ixtavio.mobad.remote.IReportService;

public class AdFuncProvider implements AdActionManager {
    
    @Override
    public void openInstantApp(Context context, String orderId, String pkgName, String deeplinkUrl,
            final FuncCallback callback, String deeplinkExtras) {
        // Checked once up front because the branch condition and the error message below both
        // depend on it.
        boolean isVivoInstantInstalled = InstantHelper.isInstalled(context);
        // Logs all four inputs before validation, so calls that are later rejected still show
        // their arguments.
        Logger2.verbose("", StringLookup.lookup("", "") + orderId 
                + StringLookup.lookup("", "") + pkgName 
                + StringLookup.lookup("", "") + deeplinkUrl 
                + StringLookup.lookup("", "") + deeplinkExtras);
        
        // orderId, 包名都不为空, 并且已安装快应用中心 才能唤起快应用
        if (!(TextUtils.isEmpty(orderId) || TextUtils.isEmpty(pkgName)) && isVivoInstantInstalled) {
            // Reached only when orderId and pkgName are both non-empty and the host is installed.
            // For example, an empty pkgName goes to the else branch even when the host is
            // installed.
            AdUtils.openInstantApp(context, orderId, pkgName, deeplinkUrl, new Callback() {
                
                @Override
                public void onResponse(Response response) {
                    // Response code 1 counts as success. Any other code, together with the
                    // response message, is forwarded unchanged to onError.
                    if (response.getCode() == 1) {
                        Logger2.verbose("", StringLookup.lookup("", ""));
                        // The callback is optional. With null, the outcome only appears in the
                        // log.
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        Logger2.verbose("", StringLookup.lookup("", "") + response.getCode());
                        
                        if (callback != null) {
                            callback.onError(response.getCode(), response.getMsg());
                        }
                    }
                    
                }
            }, deeplinkExtras);
        } else {
            // 错误回调
            if (callback != null) {
                // The message is filled only when the host is missing. If only an id is empty, the
                // message stays at its initial value.
                String msg = "";
                if (!isVivoInstantInstalled) {
                    msg = StringLookup.lookup("", "");
                }
                
                // The error code is parsed from looked-up text. If parsing throws, code stays 0
                // and the exception is logged at debug level, so onError is still called.
                int code = 0;
                try {
                    code = Integer.valueOf(StringLookup.lookup("", ""));
                } catch (Exception e) {
                    Logger2.debug("", "", e);
                }
                callback.onError(code, msg);
            }
            
            // Logged whether or not a callback was supplied.
            Logger2.verbose("", StringLookup.lookup("", ""));
        }
        
    }
    
    @Override
    public void openInstantAppSimple(Context context, String orderId, String pkgName, 
            String deeplinkUrl, String deeplinkExtras) {
        // No validation and no callback here. The helper decides everything and the caller gets no
        // result.
        AdUtils.openInstantAppSimple(context, orderId, pkgName, deeplinkUrl, deeplinkExtras);
        
    }
    
    @Override
    public void openAdActivity(AdSession session,String s1, String s2, AdItemData adItemData, String s3, IAdService adService) {
        // Only the session's context is taken from the session. All other arguments go to the
        // activity unchanged.
        AdActivity.start(session.getContext(), s1, s2, adItemData, s3, adService);
    }
    
    @Override
    public void openAdActivityWithReport(AdSession session, String s1, String s2, AdItemData adItemData, String s3, String s4, IAdService adService, IReportService reportService, long l) {
        // Only the session's context is read. The strings, the item data and both services are
        // passed to the activity's reporting start.
        AdActivity.startWithReport(session.getContext(), s1, s2, adItemData, s3, s4, adService, reportService);
    }
    
    @Override
    public boolean isAppAvailable(Context context, String s) {
        return AdUtils.isAppAvailable(context, s);
    }
    
    @Override
    public boolean launchWithRequest(Context context, String s1, String s2, String s3) {
        return WeChatHelper.launchWithRequest(context, s1, s2, s3);
    }
    
    @Override
    public boolean reportEvent(Context context, String s1, String s2, String s3, String s4, String s5, String s6, String s7) {
        // Null s3, s5 and s6 are replaced by looked-up text in the log line only. The reporter
        // still receives the original values, and s4 and s7 are never logged.
        Logger2.verbose("", StringLookup.lookup("", "") + s1 + StringLookup.lookup("", "") + s2 + StringLookup.lookup("", "") 
                + (s3 != null ? s3 : StringLookup.lookup("", "")) + StringLookup.lookup("", "") 
                + (s5 != null ? s5 : StringLookup.lookup("", "")) + StringLookup.lookup("", "") 
                + (s6 != null ? s6 : StringLookup.lookup("", "")));
        
        // The reporter's boolean is logged and then returned as-is.
        boolean reportEvent = EventReporter.reportEvent(context, s1, s2, s3, s4, s5, s6, s7);
        
        Logger2.verbose("", StringLookup.lookup("", "") + reportEvent);
        return reportEvent;
    }
    
    @Override
    public boolean openWeChatBusinessView(Context context, String s1, String s2, String s3) {
        return WeChatHelper.openBusinessView(context, s1, s2, s3);
    }
    
    @Override
    public boolean openUri(Context context, String s) {
        return AdUtils.openUri(context, s);
    }
    
    @Override
    public void openUrl(Context context, String url) {
        Logger2.verbose("", StringLookup.lookup("", "") + url);
        // Returns nothing, so unlike openUri the caller cannot tell whether the URL was opened.
        UrlLauncher.openUrl(context, url);
    }
    
    @Override
    public boolean openInPackage(Context context, String url) {
        Logger2.verbose("", StringLookup.lookup("", "") + url);
        // Logs the URL and then returns the helper's result directly.
        return AdUtils.openInPackage(context, url);
    }

    @Override
    public boolean launch(Context context, String url) {
        Logger2.verbose("", StringLookup.lookup("", "") + url);
        // Same pattern as openInPackage, but delegates to the market launcher.
        return MarketLauncher.launch(context, url);
    }
}
