/*
 * Opens the ad's tracking URL through WebViewUtils.openUrl. The target is the info's report URL
 * or, when that is blank, a looked-up default. launch fails on an empty tracking URL or an
 * unresolvable target.
 */
package com.norvabex.sspsdk.download;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.component.webview.WebViewUtils;

public class WebJumpHandler extends JumpHandler {

    protected WebJumpHandler(int type){
        super(type);
    }

    @NonNull
    @Override
    public HandleResult launch(PlayStatistics info) {
        HandleResult result = new HandleResult();
        result.trackingUrl = info.getTrackingUrl();
        if(WebViewUtils.isBlankUrl(info.getReportUrl())) {
            result.target = StringLookup.lookup("", "");
        } else {
            result.target = info.getReportUrl();
        }
        result.success = true;
        if(TextUtils.isEmpty(result.trackingUrl) || !WebViewUtils.isResolvable(result.target)) {
            result.success = false;
        }
        return result;
    }

    @Override
    public boolean execute(HandleResult result) {
        Context context = this.context;
        String trackingUrl = result.trackingUrl;
        String target = result.target;
        // openUrl's result is returned as is, and JumpHandler.handle in turn returns it.
        return WebViewUtils.openUrl(true, context, trackingUrl, target);
    }

}
