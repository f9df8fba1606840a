// Stand-in for the ad SDK's plugin listener.
package com.bytedance.sdk.openadsdk;

import android.os.Bundle;

public interface TTPluginListener {
    void onPluginListener(int code, ClassLoader classLoader, Bundle bundle);

    String packageName();
}
