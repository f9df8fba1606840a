// Stand-in for the vivo ad SDK's load result callback.
package com.vivo.mobilead.callback;

import com.vivo.mobilead.util.AdResultBuilder;

public interface AdResultCallback {
    void onResult(AdResultBuilder result);
}
