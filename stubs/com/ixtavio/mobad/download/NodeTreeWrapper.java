// Stand-in for the SDK's default download policy: the app's download folder, the url's last path segment as name.
package com.ixtavio.mobad.download;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class NodeTreeWrapper implements DownloadPolicy {
    @Override
    public String getDirectory(Context context) {
        return context == null ? null : new File(context.getFilesDir(), "download").getPath();
    }

    @Override
    public String getFileName(String url) {
        String name = TextUtils.isEmpty(url) ? null : Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? String.valueOf(url == null ? 0 : url.hashCode()) : name;
    }
}
