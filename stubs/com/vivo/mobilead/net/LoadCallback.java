// Stand-in for the vivo ad SDK's resource preload callback.
package com.vivo.mobilead.net;

import com.vivo.ad.model.AdError;

public interface LoadCallback {
    void onSuccess();

    void onFailure(AdError error);
}
