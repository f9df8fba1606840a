// Stand-in for the SDK's material path helper under its file package: a material's local path by its URL.
package com.ixtavio.cmn.file;

import android.content.Context;

public final class PathProvider {
    public static String getPath(Context context, String url) {
        return com.ixtavio.cmn.storage.ExternalStorage.getLocalPath(context, url);
    }
}
