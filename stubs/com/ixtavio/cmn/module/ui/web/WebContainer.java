// Stand-in for the SDK's web page container interface (WebPageView implements it).
package com.ixtavio.cmn.module.ui.web;

import android.view.View;

public interface WebContainer {
    int getType();

    void loadUrl(String url);

    View getView();

    void release();
}
