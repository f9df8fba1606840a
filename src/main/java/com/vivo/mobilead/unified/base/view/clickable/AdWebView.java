/*
 * A CommonWebView that implements S5View and fills three private strings from StringLookup; its
 * single constructor passes the hardware flag straight through to CommonWebView unchanged.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.strings.StringLookup;

import android.content.Context;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S5View;

public class AdWebView extends CommonWebView implements S5View {

    private String adParamName = StringLookup.lookup("", "");
    private String adParamTag = StringLookup.lookup("", "");
    private String adParamSign = StringLookup.lookup("", "");

    public AdWebView(Context context, boolean enableHardWare) {
        super(context, enableHardWare);
    }
}
