// Stand-in for the Baidu location SDK's key check under the engine's name: the location AuthManager and its ids.
package com.baidu.location.a;

import android.content.Context;

import com.baidu.location.auth.AuthManager;

public class a {
    private static final a INSTANCE = new a();

    public static a a() { return INSTANCE; }

    public void a(Context context) { AuthManager.getInstance().authenticate(context); }

    public static String b(Context context) { return AuthManager.getDeviceId(context); }

    public static String c(Context context) { return AuthManager.getDeviceToken(context); }
}
