/*
 * Provides a transparent web view for H5 light components that is brought to the front when
 * created. setLightComponentsListener exposes a JavaScript interface that bridges page calls to
 * the listener. loadAd stores the ad, copies the material's cookie permission, and installs an
 * AdWebViewClient that also reports load errors with the given tag. It does not load a URL itself.
 */
package com.vivo.mobilead.unified.base.view.h5;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.AdReporter;

/**
 * Description : 应用于H5视图的轻组件
 */
public class AdWebView extends CommonWebView implements S9View {

    private com.vivo.mobilead.unified.base.callback.LightComponentsListener componentsListener;
    private String scriptName = StringLookup.get("", "");
    private String hostName = StringLookup.get("", "");
    private String tagName = StringLookup.get("", "");
    private AdModel adModel;

    public AdWebView(Context context) {
        super(context, false);
        initView();
    }

    private void initView() {
        // The transparent background lets content behind the page show through.
        setBackgroundColor(Color.TRANSPARENT);
        bringToFront();
    }

    public void setLightComponentsListener(com.vivo.mobilead.unified.base.callback.LightComponentsListener componentsListener) {
        this.componentsListener = componentsListener;
        // A null listener adds no interface; the field is still overwritten.
        if (componentsListener != null) {
            addJavascriptInterface(new com.vivo.mobilead.unified.base.callback.LightComponentsJsInterface(
                    getContext(), this, this.componentsListener), StringLookup.get("", ""));
        }
    }

    public void loadAd(final AdModel adModel, final String tag) {
        this.adModel = adModel;
        // The ad is stored even when null, but then no web view client is installed.
        if (adModel == null) {
            return;
        }
        AdMaterial adMaterial = adModel.getMaterial();
        if (adMaterial != null) {
            // Left unchanged when the ad has no material.
            isCookieAccess = adMaterial.allowCookieAccess();
        }
        com.vivo.mobilead.web.AdWebViewClient webViewClient = new com.vivo.mobilead.web.AdWebViewClient(getContext(), this,
                this, adModel.isAutoDownload(), false,adModel) {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // After the default handling, the error is reported with the tag passed to loadAd
                // and the fixed values 1 and 1.
                AdReporter.reportWebLoadError(AdWebView.this.adModel, tag, 1, 1);
            }
        };
        setWebViewClient(webViewClient);
    }

}
