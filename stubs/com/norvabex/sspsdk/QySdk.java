// Stand-in for the Qy ad SDK's entry point: init hands the app context and config to the SDK's own
// AppContext and SdkSettings and starts the SDK's own AppInitializer.
package com.norvabex.sspsdk;

import android.content.Context;

import com.norvabex.sspsdk.ad.SdkSettings;
import com.norvabex.sspsdk.ad.cache.AppInitializer;
import com.norvabex.sspsdk.log.AppContext;

public class QySdk {

    public static void init(Context ctx, QySdkConfig sdkConfig) {
        if (ctx == null || sdkConfig == null) {
            throw new IllegalArgumentException("context and config are required");
        }
        AppContext.init(ctx, null);
        SdkSettings.init(sdkConfig);
        AppInitializer.init(ctx);
    }
}
