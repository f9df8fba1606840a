// Stand-in for the Sigmob SDK's connection check for a host: whether the device has an active network.
package com.obbezo.sdk.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.sigmob.sdk.SdkContext;

public class SigmobRequestUtil {
    public static boolean isConnection(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        Context context = SdkContext.getContext();
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
