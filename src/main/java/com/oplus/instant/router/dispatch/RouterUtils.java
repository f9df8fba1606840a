/*
 * Route-launch helpers: canLaunch checks whether a route string qualifies, and wrapCallback puts a
 * LaunchCallback in front of the caller's callback, so a code-1 response opens the host activity
 * before the response is passed on. A null caller callback is replaced by one that only writes a
 * debug log, so the chain always has a final receiver.
 */
package com.oplus.instant.router.dispatch;

import app.strings.StringLookup;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.oplus.instant.router.callback.Callback;

import java.util.Map;

public class RouterUtils {

    /**
     * Always returns a new LaunchCallback whose next link is the caller's callback or the logging
     * fallback.
     */
    public static Callback wrapCallback(final Context context, final String route, Callback callback) {
        if (callback == null) {
            callback = new Callback() {
                @Override
                public void onResponse(Response response) {
                    String msg = StringLookup.lookup("", "") + response;
                    RouterLogger.debug(StringLookup.lookup("", ""), msg);
                }
            };
        }
        return new LaunchCallback(context, route, callback);
    }

    /**
     * True only when the route has the expected prefix, the installed package's version code is at
     * least 3100, and a launch flag matches either in the route's query string or, failing that,
     * in extras; anything else, including a null route, gives false.
     */
    public static boolean canLaunch(Context context, String route, Map<String, String> extras) {
        boolean result = false;
        if (route != null && route.startsWith(StringLookup.lookup("", ""))) {
            if (VersionHelper.getPackageVersionCode(context) >= 3100) {
                try {
                    Uri data = Uri.parse(route);
                    String launch = data.getQueryParameter(StringLookup.lookup("", ""));
                    if (StringLookup.lookup("", "").equals(launch)) {
                        result = true;
                    }
                } catch (Exception e) {
                    // A parse failure is logged and control falls through to the extras check
                    // instead of ending the method.
                    RouterLogger.logException(StringLookup.lookup("", ""), e);
                }
                if (!result && extras != null) {
                    Object o = extras.get(StringLookup.lookup("", ""));
                    if (StringLookup.lookup("", "").equals(o)) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Sits in front of the caller's callback and acts only on code 1; it always forwards
     * something, either the original response or a replacement.
     */
    private static class LaunchCallback extends Callback {
        private Context context;
        private String route;
        private Callback next;

        public LaunchCallback(Context context, String route, Callback callback) {
            this.next = callback;
            this.context = context;
            this.route = route;
        }

        // On code 1 the host activity is opened with the route; if that fails, code -4 is passed on instead.
        @Override
        public void onResponse(Response response) {
            if (response != null && response.getCode() == 1) {
                String tag = StringLookup.lookup("", "");
                try {
                    RouterLogger.error(tag, StringLookup.lookup("", "") + response);
                    Intent intent = new Intent();
                    ComponentName componentName = new ComponentName(VersionHelper.getPackageName(context), NameResolver.resolve(StringLookup.lookup("", "")));
                    intent.setComponent(componentName);
                    intent.putExtra(StringLookup.lookup("", ""), route);
                    context.startActivity(intent);
                } catch (Exception e) {
                    String msg = StringLookup.lookup("", "") + e.getMessage();
                    RouterLogger.error(StringLookup.lookup("", ""), msg);
                    // Reassigning the parameter means next receives this new object instead of the
                    // original response.
                    response = new Callback.Response();
                    response.setCode(-4);
                    response.setMsg(StringLookup.lookup("", ""));
                }
            }
            // Null responses and responses with any code other than 1 pass through unchanged.
            if (next != null) {
                next.onResponse(response);
            }
        }
    }
}
