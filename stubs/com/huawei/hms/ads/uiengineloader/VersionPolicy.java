// Stand-in for the Huawei ads dynamic loader's loading policy for one protocol version.
package com.huawei.hms.ads.uiengineloader;

import android.content.Context;
import android.os.Bundle;

public interface VersionPolicy {
    PluginLoadResult createLoadResult(Context context, Bundle payload);
}
