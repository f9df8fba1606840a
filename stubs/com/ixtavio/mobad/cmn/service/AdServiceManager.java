// Stand-in for the MobAd SDK's service manager (called members only): keeps the listener that template view actions
// are handed to, and the host's action manager and web page listener.
package com.ixtavio.mobad.cmn.service;

import android.content.Context;

import com.ixtavio.mobad.activity.webview.WebViewListener;
import com.ixtavio.mobad.cmn.func.AdActionManager;
import com.ixtavio.mobad.ui.template.TemplateFactory;

public final class AdServiceManager {
    private static final AdServiceManager INSTANCE = new AdServiceManager();

    private volatile TemplateFactory.ViewActionListener viewActionListener;

    private AdServiceManager() {
    }

    public static AdServiceManager getInstance() {
        return INSTANCE;
    }

    public void register(Context context, TemplateFactory.ViewActionListener listener) {
        this.viewActionListener = listener;
    }

    private volatile AdActionManager actionManager;
    private volatile WebViewListener webViewListener;

    public void register(AdActionManager actionManager, WebViewListener webViewListener) {
        this.actionManager = actionManager;
        this.webViewListener = webViewListener;
    }

    public void destroy() {
        this.actionManager = null;
        this.webViewListener = null;
        this.viewActionListener = null;
    }
}
