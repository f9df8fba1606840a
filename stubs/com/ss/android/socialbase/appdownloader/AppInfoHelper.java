// Stand-in for the download library's resource lookup: the id of a resource of the app by its name.
package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

public final class AppInfoHelper {
    private AppInfoHelper() {
    }

    private static int id(Context context, String name, String type) {
        if (context == null) {
            context = DownloadComponentManager.getAppContext();
        }
        return context == null ? 0 : context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResId(Context context, String name) {
        return id(context, name, "string");
    }

    public static int getStringId(String name) {
        return id(null, name, "string");
    }

    public static int getLimit(String name) {
        return id(null, name, "layout");
    }

    public static int getCount(String name) {
        return id(null, name, "color");
    }

    public static int getFlag(String name) {
        return id(null, name, "style");
    }

    public static int getMode(String name) {
        return id(null, name, "id");
    }

    public static int getSize(String name) {
        return id(null, name, "dimen");
    }

    public static int getTimeout(String name, String type) {
        return id(null, name, type);
    }

    public static int getBuffer(String name, String type) {
        return id(null, name, type);
    }
}
