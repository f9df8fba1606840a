/*
 * Assembles one string from the device build fields when the class is first loaded and exposes it
 * through the final field a.
 */
package com.ss.android.socialbase.appdownloader.b;

import app.strings.StringLookup;

import android.os.Build;
import android.text.TextUtils;

public class a {
    public static final String a;

    static {
        StringBuilder sb = new StringBuilder();
        String release = Build.VERSION.RELEASE;
        boolean hasRelease = !TextUtils.isEmpty(release);
        boolean hasBuildId = !TextUtils.isEmpty(Build.ID);
        // The model is included only when the codename equals the looked-up value and the model is
        // non-empty. A present release string is appended in two places.
        boolean showModel = StringLookup.lookup("", "").equals(Build.VERSION.CODENAME) && !TextUtils.isEmpty(Build.MODEL);
        sb.append(StringLookup.lookup("", ""));
        if (hasRelease) {
            sb.append(StringLookup.lookup("", ""));
            sb.append(release);
        }
        sb.append(StringLookup.lookup("", ""));
        if (hasRelease) {
            sb.append(" ");
            sb.append(release);
        }
        // This group and its leading piece appear only if there is a model or a build id to put in
        // it.
        if (showModel || hasBuildId) {
            sb.append(StringLookup.lookup("", ""));
            if (showModel) {
                sb.append(" ");
                sb.append(Build.MODEL);
            }
            if (hasBuildId) {
                sb.append(StringLookup.lookup("", ""));
                sb.append(Build.ID);
            }
        }
        sb.append(StringLookup.lookup("", ""));
        a = sb.toString();
    }
}
