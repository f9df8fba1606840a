/*
 * Reports whether a proxy is configured. On API 14 and later it reads the host and port from JVM
 * system properties; before that it uses the android.net.Proxy getters.
 */
package com.meltezo.adsdkgroup.utils;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import app.strings.StringLookup;

public class ProxyUtils {

    //获取当前手机是否设置了代理。参数传入context
    public static boolean isProxyEnabled(Context context) {
        boolean isApiVersionOk = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        //代理服务器IP
        String proxyHost;
        //代理服务器端口
        int proxyPort;
        if (isApiVersionOk) {
            proxyHost = System.getProperty(StringLookup.lookup("", ""));
            String port = System.getProperty(StringLookup.lookup("", ""));
            // When the port property is absent, a looked-up fallback string is parsed instead. A
            // non-numeric value throws NumberFormatException to the caller.
            proxyPort = Integer.parseInt((port != null) ? port : StringLookup.lookup("", ""));
        } else {
            proxyHost = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
        }

        // Both conditions must hold: a host that is set with port -1 gives false.
        return (!TextUtils.isEmpty(proxyHost)) && (proxyPort != -1);
    }
}
