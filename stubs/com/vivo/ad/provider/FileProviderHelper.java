// Stand-in for the vivo ad SDK's file provider helper: no provider is declared for the SDK, so the file's own uri.
package com.vivo.ad.provider;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class FileProviderHelper {
    private FileProviderHelper() {
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        return Uri.fromFile(file);
    }
}
