// Stand-in for the SDK's web container under the name the ad SDK's web panel uses: a page loaded through WebLoader.
package com.ixtavio.cmn.biz.web.base.view;

import android.content.Context;
import android.view.View;

import com.ixtavio.cmn.biz.web.params.LoadOptions;
import com.ixtavio.cmn.biz.web.view.loader.WebLoader;

public class WebContainer {
    private final WebLoader loader;

    public WebContainer(Context context, LoadOptions options) {
        loader = new WebLoader(context, options);
    }

    public void loadUrl(String url) {
        loader.load(url);
    }

    public View getView() {
        return loader.getView();
    }

    public void release() {
        loader.destroy();
    }
}
