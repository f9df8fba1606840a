// Stand-in for the vivo ad SDK's H5 ad page callback: page progress and the user's download click.
package com.vivo.mobilead.unified.base.view.h5;

import com.vivo.mobilead.model.ClickConfig;

public interface WebCallback {
    void onTick();

    void onDownloadClick(int result, boolean combined, ClickConfig.Scene scene);

    void onPageFinished(String url);

    void onError();
}
