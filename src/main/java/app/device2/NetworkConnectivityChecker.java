/*
 * Returns a boolean read from the current NetworkInfo. The result is Boolean.FALSE when there is
 * no context, when no NetworkInfo is returned, or when any reflective step throws. It gets a
 * system service by a looked-up name. It then calls a looked-up declared method on the service
 * object to get the NetworkInfo, and another looked-up method on that NetworkInfo to get the
 * boolean.
 */
package app.device2;

import app.strings.StringLookup;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Method;

final class NetworkConnectivityChecker extends MaterialHelper.ActionBase {
    @Override
    protected Object handle(int i, long j, String str, Object obj) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        if (context != null) {
            try {
                String s = StringLookup.lookup("", "");
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService((String) ReflectBridge.call(16777217, 0, 0, s, new byte[]{}));
                Class<?> clazz = manager.getClass();
                s = StringLookup.lookup("", "");
                // getDeclaredMethod only searches the runtime class itself, not its superclasses.
                // If that class does not declare the method, the lookup throws and the result is
                // FALSE.
                Method method = clazz.getDeclaredMethod((String) ReflectBridge.call(16777217, 0, 0, s, new byte[]{}));
                method.setAccessible(true);
                NetworkInfo info = (NetworkInfo) method.invoke(manager);
                if (info != null) {
                    clazz = info.getClass();
                    s = StringLookup.lookup("", "");
                    method = clazz.getDeclaredMethod((String) ReflectBridge.call(16777217, 0, 0, s, new byte[]{}));
                    method.setAccessible(true);
                    boolean connected = ((Boolean) method.invoke(info)).booleanValue();
                    return Boolean.valueOf(connected);
                }
            } catch (Throwable ignored) {
            }
        }

        return Boolean.FALSE;
    }
}
