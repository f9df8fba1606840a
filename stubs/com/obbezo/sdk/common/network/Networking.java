// Stand-in for the Sigmob SDK's request queue holder: ads are served by the plain stand-in, so the SDK has no
// request queue and its requests report a network error.
package com.obbezo.sdk.common.network;

import com.android.volley.RequestQueue;

public class Networking {
    public static RequestQueue getSigRequestQueue() {
        return null;
    }
}
