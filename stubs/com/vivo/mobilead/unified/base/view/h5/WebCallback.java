// Stand-in for the vivo ad SDK's H5 ad page callback: the page loaded, the user is interacting, a download click,
// the page gave up.
package com.vivo.mobilead.unified.base.view.h5;

import com.vivo.mobilead.model.ClickConfig;

public interface WebCallback {
    void onLoaded(String url);

    void onInteracted();

    void onClick(int area, boolean autoDownload, ClickConfig.ClickArea clickArea);

    void onFinish();
}
