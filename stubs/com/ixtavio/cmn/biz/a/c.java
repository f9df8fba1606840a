// Stand-in for the common library's obfuscated browser helper (cmn/func/util/g opens pages with it): a = the package
// of the default web browser, or null.
package com.ixtavio.cmn.biz.a;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

public final class c {
    private c() {
    }

    public static String a(Context context) {
        ResolveInfo info = context.getPackageManager()
                .resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), 0);
        return info != null && info.activityInfo != null ? info.activityInfo.packageName : null;
    }
}
