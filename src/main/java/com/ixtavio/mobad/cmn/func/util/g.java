/*
 * Static helpers that an ad flow uses to decide whether and how to open an ad: checks on the first
 * material of an ad item, deep-link and package launches, screen-based sizes, and expansion of
 * keys embedded in URLs. Key expansion runs a(Context, String, int[], long), which finds each key
 * between marker strings and asks the private b(Context, String, int[], long) for its value,
 * keeping the original text when no value comes back. Long values live in one store of type a,
 * created on first use by h(Context) under a lock on b_3 and shared by the read, write, list and
 * remove methods. Flags are static fields of class b. An install callback is held only weakly in
 * d_4, so i() returns null once that callback has been collected. Most methods catch any
 * exception, log it and return a default such as false, 0, an empty string or null.
 */
package com.ixtavio.mobad.cmn.func.util;

import app.strings.StringLookup;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.oplus.instant.router.callback.Callback;
import com.ixtavio.cmn.prefs.a;
import com.ixtavio.mobad.b_2;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.model.data.MaterialFileData;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class g {
    /**
     * Shared store created lazily by h(Context); volatile so the unlocked first read in h sees a
     * fully built instance.
     */
    private static volatile a a_4;
    /**
     * Weak reference to the last non-null callback passed to a(InstallInfo); a null argument keeps
     * the previous reference.
     */
    private static WeakReference<com.ixtavio.mobad.cmn.service.pkginstall.PackageInstallMonitor.InstallInfo> d_4;
    /**
     * Marker that c(String) searches for from the end of a path; computed once when the class
     * loads.
     */
    private static final String e_5;
    /**
     * Lock object guarding the one-time creation of a_4 in h(Context).
     */
    private static final byte[] b_3 = new byte[0];
    private static final byte[] c_3 = new byte[0];

    static {
        e_5 = com.ixtavio.cmn.an.b.b.a(StringLookup.lookup("", ""));
    }

    /**
     * Maps the code string read for the context to a type: the three recognised codes give 1, 3
     * and 2, while a null context or any other code gives 0.
     */
    public static int a(Context context) {
        int type = 0;
        if (context != null) {
            String code = com.ixtavio.cmn.an.h.e.a.e(context);
            int match = -1;
            // String switch written as a hashCode switch followed by an equals check, so a
            // different string with the same hash still leaves match at -1.
            switch (code.hashCode()) {
                case -1429363305:
                    if (code.equals(StringLookup.lookup("", ""))) {
                        match = 2;
                    }
                    break;
                case -1068855134:
                    if (code.equals(StringLookup.lookup("", ""))) {
                        match = 0;
                    }
                    break;
                case -840542575:
                    if (code.equals(StringLookup.lookup("", ""))) {
                        match = 1;
                    }
            }
            // Turns the matched index into the result, e.g. match 1 gives type 3; match -1 falls
            // through and leaves type 0.
            switch (match) {
                case 0:
                    type = 1;
                    break;
                case 1:
                    type = 3;
                    break;
                case 2:
                    type = 2;
            }
        }
        return type;
    }

    /**
     * Counts the direct entries of a directory; a null path, a plain file or an unreadable
     * directory counts 0, and the count is logged in every case.
     */
    public static int a(File dir) {
        int count = 0;
        if (dir != null) {
            try {
                if (dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    // listFiles returns null when the directory cannot be read, which keeps the
                    // count at 0.
                    if (files != null) {
                        count = files.length;
                    }
                }
            } catch (Exception ex) {
                com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), "", ex);
            }
        }

        com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""),
                StringLookup.lookup("", "") + (dir != null ? dir.getAbsolutePath() : StringLookup.lookup("", ""))
                        + StringLookup.lookup("", "") + count);
        return count;
    }

    /**
     * Walks the view's context chain, unwrapping each ContextWrapper through getBaseContext until
     * an Activity appears; returns null for a null view or when it reaches a context that is not a
     * wrapper.
     */
    private static Activity a(View view) {
        if (view != null) {
            for (Context context = view.getContext(); context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
                com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                if (context instanceof Activity) {
                    com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    return (Activity) context;
                }
            }
        }

        com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        return null;
    }

    /**
     * Reads the manifest ActivityInfo for the class as a component of the context's own package; a
     * null context, a null class or an unknown component all give null.
     */
    public static final ActivityInfo a(Context context, Class activityClass) {
        ActivityInfo info;
        label46:
        {
            ActivityInfo none = null;
            info = none;
            if (context != null) {
                if (activityClass == null) {
                    info = none;
                } else {
                    try {
                        info = context.getPackageManager().getActivityInfo(new ComponentName(context, activityClass), 0);
                    } catch (PackageManager.NameNotFoundException ex) {
                        com.ixtavio.cmn.an.f.a_2.c(StringLookup.lookup("", ""), "", ex);
                        // Leaving the block keeps info at null, the value it held before the
                        // failed lookup.
                        break label46;
                    }
                }
            }
        }

        return info;
    }

    /**
     * Wraps the context and view in a new g$1; no Activity is resolved at this point.
     */
    public static com.ixtavio.mobad.cmn.func.adhandler.a_2.c a(Context context, View view) {
        return new g$1(context, view);
    }

    /**
     * Builds a report for a URL. It returns null when the session is null or the URL is empty
     * according to d.a.a; otherwise it fills the URL, the type, the size from a(Context, int), the
     * title, the constant from e(), three values from session.g() and the tags.
     */
    public static com.ixtavio.mobad.model.c.c a(b_2 session, String url, int type, String title, List<String> tags) {
        if (session != null && !com.ixtavio.cmn.an.d.a.a(url)) {
            com.ixtavio.mobad.model.c.c report = new com.ixtavio.mobad.model.c.c();
            report.b(url);
            report.c(type);
            // size[1] goes to setter d and size[0] to setter e, so type 2 gives d(600) and e(720),
            // and an unknown type gives zeros for both.
            int[] size = a(session.b(), type);
            report.d(size[1]);
            report.e(size[0]);
            report.a(title);
            report.b(e());
            report.c(session.g().c());
            report.e(session.g().b());
            report.d(session.g().a());
            report.a(tags);
            return report;
        } else {
            return null;
        }
    }

    /**
     * Returns the first file of the first material, or null when any level is null or empty; only
     * index 0 is read at each level.
     */
    public static MaterialFileData a(AdItemData data) {
        if (data != null) {
            List materials = data.getMaterials();
            if (materials != null && materials.size() > 0) {
                MaterialData material = (MaterialData) materials.get(0);
                if (material != null) {
                    List files = material.E();
                    if (files != null && files.size() > 0) {
                        return (MaterialFileData) files.get(0);
                    }
                }
            }
        }

        return null;
    }

    // Replaces every key found between the marker strings with the value from b(Context, String, int[], long)
    public static String a(Context context, String text, int[] coords, long time) {
        com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""),
                StringLookup.lookup("", "") + (text != null ? text : StringLookup.lookup("", "")));
        if (context != null && !com.ixtavio.cmn.an.d.a.a(text) && text.length() > 0) {
            // Text before the first open marker is copied unchanged; when there is no open marker,
            // the input text is returned as it was.
            int start = text.indexOf(StringLookup.lookup("", ""));
            StringBuilder builder = new StringBuilder();
            if (-1 != start) {
                int open = 0;
                builder.append(text.substring(0, start));
                // From here on, indexes are relative to rest, which begins at the first open
                // marker, so open starts at 0.
                String rest = text.substring(start);
                while (true) {
                    String closeMarker = StringLookup.lookup("", "");
                    // The key is taken to start one character past the open marker's index, and
                    // the text copied back later resumes one character past the close marker's
                    // index.
                    int keyStart = open + 1;
                    int close = rest.indexOf(closeMarker, keyStart);
                    if (-1 != close) {
                        // When the key's value comes back empty, the marker and key are copied
                        // back unchanged, from open through close inclusive.
                        String value = b(context, rest.substring(keyStart, close), coords, time);
                        if (!com.ixtavio.cmn.an.d.a.a(value)) {
                            builder.append(value);
                        } else {
                            builder.append(rest.substring(open, close + 1));
                        }
                        String openMarker = StringLookup.lookup("", "");
                        int afterClose = close + 1;
                        // Searches for the next open marker after this close; the text between the
                        // two is copied, or the whole tail when no open marker is left.
                        open = rest.indexOf(openMarker, afterClose);
                        builder.append(-1 != open && open >= close ? rest.substring(afterClose, open) : rest.substring(afterClose));
                    } else {
                        // With no close marker left, everything from the current open marker is
                        // kept as it is.
                        builder.append(rest.substring(open));
                    }
                    // Stops once either marker is missing and replaces text with the rebuilt
                    // string, e.g. "pre", open marker, key K, close marker, "post", with K
                    // resolving to 5, becomes "pre5post".
                    if (-1 == open || -1 == close) {
                        text = builder.toString();
                        break;
                    }
                }
            }
        }

        com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + text);
        return text;
    }

    // Digest over the configured key, the encoded path without its suffix and the given parts
    public static final String a(String first, String second, String path, String token) {
        // An empty path skips the digest entirely, and the method returns an empty string.
        boolean empty = com.ixtavio.cmn.an.d.a.a(path);
        String signature = "";
        if (!empty) {
            try {
                // d(path) cuts the path before its last e_5 marker, so paths that differ only from
                // that point on get the same signature.
                String base = d(path);
                com.ixtavio.mobad.service.d.a.a_2 config = com.ixtavio.mobad.service.d.a.a().l();
                // When no config is available, the key part is empty and the digest is still
                // computed.
                String key = config != null ? config.a : "";
                // Concatenation order is key, encoded base, token, first, second; a null first or
                // second counts as empty, while a null token is appended as the text "null".
                signature = com.ixtavio.cmn.an.b.c.a(key + com.ixtavio.cmn.an.b.d.a(base) + token
                        + (first == null ? "" : first) + (second == null ? "" : second));
            } catch (Exception ex) {
                // Any failure while building the digest leaves signature as the empty string.
                com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), "", ex);
            }
        }

        com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + signature);
        return signature;
    }

    /**
     * Sets the static flag b.b_3, which b() reports and d() requires.
     */
    public static void a() {
        b.b_3 = true;
        com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
    }

    /**
     * Writes a long under the key into the shared store; a null context or empty key does nothing,
     * and errors are logged rather than thrown.
     */
    public static void a(Context context, String key, long value) {
        try {
            if (context != null && !com.ixtavio.cmn.an.d.a.a(key)) {
                h(context).a(key, Long.valueOf(value));
                com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + key + StringLookup.lookup("", "") + value);
            }
        } catch (Exception ex) {
            com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), "", ex);
        }

    }

    /**
     * Forwards to InstantHelper.request2, inserting a fixed looked-up argument before extra; any
     * exception is logged and dropped.
     */
    public static void a(Context context, String value, String name, String detail, Callback callback, String extra) {
        try {
            InstantHelper.request2(context, value, name, detail, callback, StringLookup.lookup("", ""), extra);
        } catch (Exception ex) {
            com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), "", ex);
        }

    }

    /**
     * Forwards to InstantHelper.preload2 the same way, but with no callback and without catching
     * exceptions.
     */
    public static void a(Context context, String value, String name, String detail, String extra) {
        InstantHelper.preload2(context, value, name, detail, StringLookup.lookup("", ""), extra);
    }

    /**
     * Only a weak reference is kept, so the callback must be held elsewhere for i() to return it
     * later.
     */
    public static void a(com.ixtavio.mobad.cmn.service.pkginstall.PackageInstallMonitor.InstallInfo callback) {
        try {
            com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (callback != null ? callback : StringLookup.lookup("", "")));
            if (callback != null) {
                d_4 = new WeakReference<>(callback);
            }
        } catch (Exception ex) {
            com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), "", ex);
        }

    }

    /**
     * Sets b.a; a null value is stored as null but logged as an empty string.
     */
    public static void a(String value) {
        b.a = value;
        com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (value == null ? "" : value));
    }

    /**
     * Sets b.e, which a(b_2) reads and may later clear.
     */
    public static void a(boolean enabled) {
        b.e = enabled;
    }

    /**
     * Returns true only for types 1, 5, 7 and 8; any other value is logged and rejected.
     */
    private static boolean a(int type) {
        if (type != 1 && type != 5 && type != 7 && type != 8) {
            com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + "");
            return false;
        }
        return true;
    }

    /**
     * Returns true when the top task's activity class name equals this activity's class name, or
     * when the top name reads as empty; a null activity or an exception gives false.
     */
    public static boolean a(Activity activity) {
        boolean fallback = false;
        boolean top = fallback;
        if (activity != null) {
            label27:
            {
                try {
                    // d(Context) is called twice here, so the running-task list is queried twice
                    // per check.
                    if (!"".equals(d(activity))) {
                        top = fallback;
                        if (!c(activity).equals(d(activity))) {
                            break label27;
                        }
                    }

                    top = true;
                } catch (Exception ex) {
                    com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), "", ex);
                }
            }
        }

        com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + top);
        return top;
    }

    /**
     * Launches the package through h.d.a.e only after h.d.a.d accepts it; a null context, an empty
     * name or an exception gives false.
     */
    public static boolean a(Context context, String packageName) {
        boolean fallback = false;
        boolean launched = fallback;
        if (context != null) {
            label35:
            {
                try {
                    if (!com.ixtavio.cmn.an.d.a.a(packageName)) {
                        launched = fallback;
                        if (com.ixtavio.cmn.an.h.d.a.d(context, packageName)) {
                            launched = com.ixtavio.cmn.an.h.d.a.e(context, packageName);
                            // The break skips the reset to fallback below and keeps e's result;
                            // every other path ends with launched set to false.
                            break label35;
                        }
                    }
                } catch (Exception ex) {
                    com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), "", ex);
                }

                launched = fallback;
            }
        }

        com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (packageName == null ? StringLookup.lookup("", "") : packageName) + StringLookup.lookup("", "") + launched);
        return launched;
    }

    /**
     * Reads b.e. When it is set, the result stays true only if session.n().e() holds, and a failed
     * check clears b.e so later calls return false without checking again.
     */
    public static boolean a(b_2 session) {
        com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + b.e);
        boolean on;
        if (b.e) {
            on = true;

            try {
                // A null session or a throwing check is logged here and leaves on as true.
                if (!session.n().e()) {
                    b.e = false;
                    on = false;
                }
            } catch (Exception ex) {
                com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), "", ex);
            }
        } else {
            on = false;
        }

        com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + on);
        return on;
    }

    /**
     * All three tests must pass: the material check for the type, the session context's f value
     * differing (ignoring case) from a looked-up string, and a(b_2). Evaluation stops at the first
     * false, so a(b_2) and its clearing of b.e run only when the first two tests pass.
     */
    public static boolean a(b_2 session, AdItemData data, a_2 type) {
        return a(data, type) && !StringLookup.lookup("", "").equalsIgnoreCase(com.ixtavio.cmn.an.h.c.a.f(session.b())) && a(session);
    }

    /**
     * Tries the material's URI first through b(Context, String), then its package through
     * a(Context, String); whichever opens is reported through e.c or e.a, and the method returns
     * true.
     */
    public static boolean a(b_2 session, AdItemData data, MaterialData material, int[] coords) {
        boolean launched = false;
        if (session != null && data != null && material != null) {
            String uri = material.r();
            String packageName = material.getPackageName();
            try {
                if (!TextUtils.isEmpty(uri) && b(session.b(), uri)) {
                    // Reporting passes the first material of data, not the material argument.
                    e.c(session, data.g(), data, (MaterialData) data.getMaterials().get(0), true, coords, null);
                    launched = true;
                } else if (a(session.b(), packageName)) {
                    e.a(session, data, (MaterialData) data.getMaterials().get(0), true, coords);
                    launched = true;
                }
            } catch (Exception ex) {
                com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), "", ex);
            }

            com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), StringLookup.lookup("", "")
                    + (uri == null ? StringLookup.lookup("", "") : uri) + StringLookup.lookup("", "")
                    + (packageName == null ? StringLookup.lookup("", "") : packageName)
                    + StringLookup.lookup("", "") + launched);
        }

        return launched;
    }

    /**
     * Checks the first material's values for the given type: each case needs its type-specific
     * value to be 2 and J() to be 2. Other types, a null item and an empty material list give
     * false; for example, type d with T() 2 and J() 1 gives false.
     */
    public static boolean a(AdItemData data, a_2 type) {
        boolean valid = true;
        if (data != null && data.getMaterials() != null && data.getMaterials().size() > 0) {
            int value;
            switch (type) {
                case a:
                    if (2 == ((MaterialData) data.getMaterials().get(0)).I()) {
                        value = 2;
                    } else {
                        value = -1;
                    }

                    if (2 != value || 2 != ((MaterialData) data.getMaterials().get(0)).J()) {
                        valid = false;
                    }
                    break;
                case b:
                    label55:
                    {
                        if (2 == ((MaterialData) data.getMaterials().get(0)).H()) {
                            value = 2;
                        } else {
                            value = -1;
                        }

                        if (2 == value && 2 == ((MaterialData) data.getMaterials().get(0)).J()) {
                            break label55;
                        }

                        valid = false;
                    }
                    break;
                case c:
                case f:
                case g:
                case k:
                    // Types c, f, g and k share the test on d() in place of a type-specific value.
                    if (2 != ((MaterialData) data.getMaterials().get(0)).d()) {
                        valid = false;
                    } else if (2 != ((MaterialData) data.getMaterials().get(0)).J()) {
                        valid = false;
                    }
                    break;
                case d:
                    if (2 == ((MaterialData) data.getMaterials().get(0)).T()) {
                        value = 2;
                    } else {
                        value = -1;
                    }

                    if (2 != value || 2 != ((MaterialData) data.getMaterials().get(0)).J()) {
                        valid = false;
                    }
                    break;
                case e:
                    if (2 == ((MaterialData) data.getMaterials().get(0)).U()) {
                        value = 2;
                    } else {
                        value = -1;
                    }

                    if (2 != value || 2 != ((MaterialData) data.getMaterials().get(0)).J()) {
                        valid = false;
                    }
                    break;
                default:
                    valid = false;
            }
        } else {
            valid = false;
        }

        com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + valid);
        return valid;
    }

    /**
     * Returns true at once when data.F() is 1. Otherwise it needs a material, and it returns true
     * when the material's extra JSON has the looked-up key equal to a looked-up value, or when
     * d(), I() or H() is 1, 5, 7 or 8.
     */
    public static boolean a(AdItemData data, MaterialData material) {
        boolean direct = true;
        boolean result = direct;
        if (data == null || 1 != data.F()) {
            if (material == null) {
                return false;
            }

            String ext = material.getExtra();
            if (!TextUtils.isEmpty(ext)) {
                try {
                    String flag = new JSONObject(ext).optString(StringLookup.lookup("", ""));
                    if (!TextUtils.isEmpty(flag) && StringLookup.lookup("", "").equals(flag)) {
                        return direct;
                    }
                } catch (Exception ex) {
                    // Extra text that is not valid JSON is only printed, and the check goes on to
                    // the type values.
                    ex.printStackTrace();
                }
            }

            if (!a(material.d()) && !a(material.I()) && !a(material.H())) {
                result = false;
            }
        }

        return result;
    }

    /**
     * Returns true when H(), I() or d(), tested in that order, is 3 while J() is 2; a null
     * material or an exception gives false.
     */
    public static boolean a(MaterialData material) {
        boolean matched = false;
        if (material != null) {
            try {
                if (3 == material.H() && 2 == material.J()) {
                    matched = true;
                } else if (3 == material.I() && 2 == material.J()) {
                    matched = true;
                } else if (3 == material.d() && 2 == material.J()) {
                    matched = true;
                }
            } catch (Exception ex) {
                com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), "", ex);
            }
        }

        com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + matched);
        return matched;
    }

    // Width and height for the given ad type; unknown types give zeros
    private static int[] a(Context context, int type) {
        int[] size = {0, 0};
        if (type == 1) {
            size[0] = 1080;
            size[1] = 171;
        } else if (type == 2) {
            size[0] = 720;
            size[1] = 600;
        } else if (type == 3 || type == 6) {
            size[0] = 1080;
            size[1] = c(context);
        } else if (type == 5) {
            size[0] = com.ixtavio.cmn.an.h.f.a.b(context);
            size[1] = com.ixtavio.cmn.an.h.f.a.c(context);
        }
        return size;
    }

    /**
     * Counts the entries of the directory at path through a(File); an empty path or an exception
     * gives 0.
     */
    public static int b(String path) {
        int count = 0;
        try {
            if (!com.ixtavio.cmn.an.d.a.a(path)) {
                count = a(new File(path));
            }
        } catch (Exception ex) {
            com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), "", ex);
        }
        return count;
    }

    /**
     * Package-level bridge that lets g$1$1 reach the private c(Context, View).
     */
    static com.ixtavio.cmn.module.ui.b.a_2 access$6500(Context context, View view) {
        return c(context, view);
    }

    /**
     * Same as a(Context, View) with no view, so only the activity itself can be used.
     */
    public static com.ixtavio.mobad.cmn.func.adhandler.a_2.c b(Activity activity) {
        return a((Context) activity, (View) null);
    }

    // Resolves one key; keys without a value give an empty string
    private static String b(Context context, String key, int[] coords, long time) {
        String value = null;
        String empty = "";
        try {
            if (context != null && !com.ixtavio.cmn.an.d.a.a(key)) {
                int index = -1;
                // Keys are matched by hashCode and then equals; the index selects a value below,
                // and an unknown key leaves value null, which is returned as an empty string.
                switch (key.hashCode()) {
                    case -1001078227:
                        if (key.equals(StringLookup.lookup("", ""))) {
                            index = 13;
                        }
                        break;
                    case 99:
                        if (key.equals(StringLookup.lookup("", ""))) {
                            index = 4;
                        }
                        break;
                    case 104:
                        if (key.equals(StringLookup.lookup("", ""))) {
                            index = 6;
                        }
                        break;
                    case 109:
                        if (key.equals(StringLookup.lookup("", ""))) {
                            index = 2;
                        }
                        break;
                    case 119:
                        if (key.equals(StringLookup.lookup("", ""))) {
                            index = 5;
                        }
                        break;
                    case 3125:
                        if (key.equals(StringLookup.lookup("", ""))) {
                            index = 8;
                        }
                        break;
                    case 3138:
                        if (key.equals(StringLookup.lookup("", ""))) {
                            index = 19;
                        }
                        break;
                    case 3166:
                        if (key.equals(StringLookup.lookup("", ""))) {
                            index = 10;
                        }
                        break;
                    case 3185:
                        if (key.equals(StringLookup.lookup("", ""))) {
                            index = 14;
                        }
                        break;
                    case 3220:
                        if (key.equals(StringLookup.lookup("", ""))) {
                            index = 15;
                        }
                        break;
                    case 3221:
                        if (key.equals(StringLookup.lookup("", ""))) {
                            index = 16;
                        }
                        break;
                    case 3526:
                        if (key.equals(StringLookup.lookup("", ""))) {
                            index = 9;
                        }
                        break;
                    case 3556:
                        if (key.equals(StringLookup.lookup("", ""))) {
                            index = 0;
                        }
                        break;
                    case 3559:
                        if (key.equals(StringLookup.lookup("", ""))) {
                            index = 1;
                        }
                        break;
                    case 3636:
                        if (key.equals(StringLookup.lookup("", ""))) {
                            index = 12;
                        }
                        break;
                    case 3724:
                        if (key.equals(StringLookup.lookup("", ""))) {
                            index = 11;
                        }
                        break;
                    case 3747:
                        if (key.equals(StringLookup.lookup("", ""))) {
                            index = 17;
                        }
                        break;
                    case 3748:
                        if (key.equals(StringLookup.lookup("", ""))) {
                            index = 18;
                        }
                        break;
                    case 106905:
                        if (key.equals(StringLookup.lookup("", ""))) {
                            index = 3;
                        }
                        break;
                    case 111052:
                        if (key.equals(StringLookup.lookup("", ""))) {
                            index = 7;
                        }
                        break;
                    default:
                        break;
                }
                switch (index) {
                    case 0:
                        value = StringLookup.lookup("", "");
                        break;
                    case 1:
                        value = com.ixtavio.cmn.an.c.c.c();
                        break;
                    case 2:
                        value = com.ixtavio.cmn.an.c.c.a();
                        break;
                    case 3:
                        value = com.ixtavio.cmn.an.c.b.a();
                        break;
                    case 4:
                        value = com.ixtavio.cmn.an.c.b.b();
                        break;
                    case 5:
                        value = com.ixtavio.cmn.an.h.f.a.b(context) + "";
                        break;
                    case 6:
                        value = com.ixtavio.cmn.an.h.f.a.c(context) + "";
                        break;
                    case 7:
                        value = context.getPackageName();
                        break;
                    case 8:
                        value = com.ixtavio.cmn.an.h.d.a.c(context, context.getPackageName());
                        break;
                    case 9:
                        value = com.ixtavio.cmn.an.h.c.a.h(context);
                        break;
                    case 10:
                        // Index 10 gives the number from a(Context), 0 to 3, as text.
                        value = a(context) + "";
                        break;
                    case 11:
                        value = h();
                        break;
                    case 12:
                    case 14:
                        value = "";
                        break;
                    case 13:
                        // Index 13 gives the time argument as text, e.g. 1500 becomes "1500".
                        value = time + "";
                        break;
                    case 15:
                        // The four coordinate keys read coords[0] to coords[3] only when exactly
                        // four values are given; otherwise each uses a looked-up default string.
                        if (coords != null && coords.length == 4) {
                            value = coords[0] + "";
                        } else {
                            value = StringLookup.lookup("", "");
                        }
                        break;
                    case 16:
                        if (coords != null && coords.length == 4) {
                            value = coords[1] + "";
                        } else {
                            value = StringLookup.lookup("", "");
                        }
                        break;
                    case 17:
                        if (coords != null && coords.length == 4) {
                            value = coords[2] + "";
                        } else {
                            value = StringLookup.lookup("", "");
                        }
                        break;
                    case 18:
                        if (coords != null && coords.length == 4) {
                            value = coords[3] + "";
                        } else {
                            value = StringLookup.lookup("", "");
                        }
                        break;
                    case 19:
                        value = com.ixtavio.cmn.an.c.a.a(context);
                        break;
                    default:
                        break;
                }
            }

            com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "")
                    + (key == null ? StringLookup.lookup("", "") : key) + StringLookup.lookup("", "")
                    + (value != null ? value : StringLookup.lookup("", "")));
        } catch (Exception ex) {
            com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), "", ex);
        }
        return value != null ? value : empty;
    }

    /**
     * Returns every entry of the shared store through its a(); null when the context is null or
     * reading fails.
     */
    public static Map<String, Long> b(Context context) {
        Map values = null;
        if (context != null) {
            try {
                values = h(context).a();
            } catch (Exception ex) {
                com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), "", ex);
            }
        }

        com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (values == null ? StringLookup.lookup("", "") : values.size()));
        return values;
    }

    public static boolean b() {
        return b.b_3;
    }

    /**
     * True only when the activity's launchMode is 0, the standard mode; a missing ActivityInfo
     * gives false.
     */
    public static boolean b(Context context, Class activityClass) {
        ActivityInfo info = a(context, activityClass);
        if (info == null) {
            return false;
        } else {
            com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + info.launchMode);
            return info.launchMode == 0;
        }
    }

    /**
     * Opens the URI with an intent that has a looked-up action and category and no explicit
     * component. FLAG_ACTIVITY_NEW_TASK (268435456) lets it start from a non-Activity context. The
     * activity starts only when h.d.a.a accepts the intent.
     */
    public static boolean b(Context context, String uri) {
        boolean opened = false;
        if (context != null && !com.ixtavio.cmn.an.d.a.a(uri)) {
            try {
                Intent intent = new Intent(StringLookup.lookup("", ""), Uri.parse(uri));
                intent.addCategory(StringLookup.lookup("", ""));
                intent.setComponent((ComponentName) null);
                intent.addFlags(268435456);
                if (com.ixtavio.cmn.an.h.d.a.a(context, intent)) {
                    context.startActivity(intent);
                    opened = true;
                }
            } catch (Exception ex) {
                com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), "", ex);
            }
        }

        com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (uri == null ? StringLookup.lookup("", "") : uri) + StringLookup.lookup("", "") + opened);
        return opened;
    }

    /**
     * Picks a height from the value k() returns: 1872 when f or e matches, else 1752 when g
     * matches, else 1512; for example, 2.0 gives 1752 and 2.5 gives 1872.
     */
    private static int c(Context context) {
        com.ixtavio.cmn.an.h.f.a.k(context);
        int height;
        if (!f(context) && !e(context)) {
            if (g(context)) {
                height = 1752;
            } else {
                height = 1512;
            }
        } else {
            height = 1872;
        }

        return height;
    }

    /**
     * Returns the index of the last e_5 in path, or -1 for an empty path or when the marker is
     * absent.
     */
    public static final int c(String path) {
        int index = -1;
        try {
            if (!com.ixtavio.cmn.an.d.a.a(path)) {
                index = path.lastIndexOf(e_5);
            }
        } catch (Exception ex) {
            com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), "", ex);
        }

        com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + index);
        return index;
    }

    /**
     * Uses the context when it is an Activity, otherwise searches from the content view of the
     * view's root; it wraps the Activity it finds in a new ui.b.a_2, or returns null when there is
     * none.
     */
    private static com.ixtavio.cmn.module.ui.b.a_2 c(Context context, View view) {
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (view != null) {
            activity = a((View) view.getRootView().findViewById(android.R.id.content));
        } else {
            activity = null;
        }

        return activity == null ? null : new com.ixtavio.cmn.module.ui.b.a_2(activity);
    }

    /**
     * Returns the activity's class name, or empty if reading it throws.
     */
    private static String c(Activity activity) {
        String name = "";

        try {
            name = activity.getClass().getName();
        } catch (Exception ex) {
            com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), "", ex);
        }

        com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + name);
        return name;
    }

    // Takes the name read for the package and cuts it at the marker strings
    public static String c(Context context, String packageName) {
        String name = "";
        if (context != null) {
            try {
                if (!com.ixtavio.cmn.an.d.a.a(packageName)) {
                    name = com.ixtavio.cmn.an.h.d.a.g(context, packageName);
                    if (!com.ixtavio.cmn.an.d.a.a(name) && name.length() > 0) {
                        // The first pair of looked-up markers is tried; if either is missing, a
                        // second pair replaces both indexes.
                        int start = name.indexOf(StringLookup.lookup("", ""));
                        int end = name.indexOf(StringLookup.lookup("", ""));
                        com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""),
                                StringLookup.lookup("", "") + start + StringLookup.lookup("", "") + end);
                        if (-1 == start || -1 == end) {
                            start = name.indexOf(StringLookup.lookup("", ""));
                            end = name.indexOf(StringLookup.lookup("", ""));
                            com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""),
                                    StringLookup.lookup("", "") + start + StringLookup.lookup("", "") + end);
                        }
                        // When both markers are found in order, the span from start through end
                        // inclusive is removed, e.g. start 3 and end 6 in a 10-character name
                        // keeps characters 0-2 and 7-9.
                        if (-1 != start && -1 != end && end > start) {
                            String head = name.substring(0, start);
                            end++;
                            name = head + name.substring(end, name.length());
                        }
                        // Everything from the first cut marker onward is then dropped, and the
                        // second cut marker is tried only when the first is absent.
                        int cut = name.indexOf(StringLookup.lookup("", ""));
                        com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + cut);
                        if (-1 == cut) {
                            cut = name.indexOf(StringLookup.lookup("", ""));
                            com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + cut);
                        }
                        if (-1 != cut) {
                            name = name.substring(0, cut);
                        }
                    }
                }
            } catch (Exception ex) {
                com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), "", ex);
            }
        }

        com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + name);
        return name;
    }

    /**
     * True when c.c.b() returns 19 or more.
     */
    public static boolean c() {
        boolean supported;
        if (com.ixtavio.cmn.an.c.c.b() >= 19) {
            supported = true;
        } else {
            supported = false;
        }

        return supported;
    }

    /**
     * Reads a long from the shared store; 0 when the context is null, the key is empty or reading
     * fails.
     */
    public static long d(Context context, String key) {
        long value = 0L;
        if (context != null) {
            try {
                if (!com.ixtavio.cmn.an.d.a.a(key)) {
                    value = h(context).a(key, 0L);
                }
            } catch (Exception ex) {
                com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), "", ex);
            }
        }

        com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (key == null ? StringLookup.lookup("", "") : key) + StringLookup.lookup("", "") + value);
        return value;
    }

    /**
     * Returns the class name of the top activity in the first running task, read through
     * PrivacyProxyCall.Proxy.getRunningTasks with a limit of 1; any failure, including an empty
     * task list, leaves it empty.
     */
    private static String d(Context context) {
        String name = "";

        try {
            name = ((ActivityManager.RunningTaskInfo) PrivacyProxyCall.Proxy.getRunningTasks((ActivityManager) context.getSystemService(StringLookup.lookup("", "")), 1).get(0)).topActivity.getClassName();
        } catch (Exception ex) {
            com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), "", ex);
        }

        com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (name == null ? StringLookup.lookup("", "") : name));
        return name;
    }

    // Drops everything from one character before the last marker
    private static final String d(String path) {
        try {
            int index = c(path);
            if (-1 != index) {
                // index - 1 also removes the character before the marker; a marker at index 0
                // makes substring throw, which is logged, and the path is returned unchanged.
                path = path.substring(0, index - 1);
            }
        } catch (Exception ex) {
            com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), "", ex);
        }

        com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + path);
        return path;
    }

    /**
     * Requires both c() and the flag from b(); each failure is logged separately before returning
     * false.
     */
    public static boolean d() {
        if (!c()) {
            com.ixtavio.cmn.an.f.a_2.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return false;
        } else if (!b()) {
            com.ixtavio.cmn.an.f.a_2.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Fixed value written into every report built by a(b_2, String, int, String, List).
     */
    public static int e() {
        return 410;
    }

    /**
     * Removes the key from the shared store, with the same guards and error handling as the write
     * method.
     */
    public static void e(Context context, String key) {
        try {
            if (context != null && !com.ixtavio.cmn.an.d.a.a(key)) {
                h(context).a(key);
                com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + key);
            }
        } catch (Exception ex) {
            com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), "", ex);
        }

    }

    /**
     * True for a k() value of 2.1666667 or more.
     */
    private static boolean e(Context context) {
        boolean wide;
        if (2.1666667F <= com.ixtavio.cmn.an.h.f.a.k(context)) {
            wide = true;
        } else {
            wide = false;
        }

        com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + wide);
        return wide;
    }

    public static String f() {
        return StringLookup.lookup("", "");
    }

    /**
     * Exact float equality with 2.1111112, so a value that differs in the last bit does not match.
     */
    private static boolean f(Context context) {
        boolean matched;
        if (2.1111112F == com.ixtavio.cmn.an.h.f.a.k(context)) {
            matched = true;
        } else {
            matched = false;
        }

        com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + matched);
        return matched;
    }

    /**
     * Opens the URI only in the package named by biz.a.c.a, and only if g(Context, String) accepts
     * that package. An Activity context starts the intent directly; any other context adds
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static boolean f(Context context, String uri) {
        boolean opened = false;
        if (context != null && !TextUtils.isEmpty(uri)) {
            try {
                Intent intent = new Intent(StringLookup.lookup("", ""), Uri.parse(uri));
                String packageName = com.ixtavio.cmn.biz.a.c.a(context);
                com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + packageName);
                if (!g(context, packageName)) {
                    com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    // Returns before the final log, so a rejected package is recorded only by the
                    // line above.
                    return false;
                }

                intent.setPackage(packageName);
                if (context instanceof Activity) {
                    ((Activity) context).startActivity(intent);
                } else {
                    intent.addFlags(268435456);
                    context.startActivity(intent);
                }
                opened = true;
            } catch (Exception ex) {
                com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), "", ex);
            }
        }

        com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), StringLookup.lookup("", "") + opened);
        return opened;
    }

    public static int g() {
        return 691004;
    }

    /**
     * True only when k() is exactly 2.0 or 2.0370371.
     */
    private static boolean g(Context context) {
        float ratio = com.ixtavio.cmn.an.h.f.a.k(context);
        boolean matched;
        if (2.0F != ratio && 2.0370371F != ratio) {
            matched = false;
        } else {
            matched = true;
        }

        com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + matched);
        return matched;
    }

    /**
     * Requires h.d.a.d to accept the package and h(Context, String) to find it enabled; a null
     * context or any exception gives false.
     */
    private static boolean g(Context context, String packageName) {
        boolean enabled;
        label42:
        {
            boolean fallback = false;
            enabled = fallback;
            if (context != null) {
                try {
                    if (!com.ixtavio.cmn.an.h.d.a.d(context, packageName) || !h(context, packageName)) {
                        break label42;
                    }
                } catch (Exception ex) {
                    com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), "", ex);
                    break label42;
                }

                enabled = true;
            }
        }

        com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + enabled);
        return enabled;
    }

    /**
     * The unlocked read avoids locking once a_4 is set, and the second read inside the lock keeps
     * two threads from both creating a store. Only the first caller's context is used to build it.
     */
    private static a h(Context context) {
        a store = a_4;
        if (store == null) {
            synchronized (b_3) {
                store = a_4;
                if (store == null) {
                    store = new a(context, StringLookup.lookup("", ""), 0);
                    a_4 = store;
                }
            }
        }

        return store;
    }

    /**
     * Returns a looked-up system property, which is null when the property is unset.
     */
    public static String h() {
        String value = "";

        try {
            value = System.getProperty(StringLookup.lookup("", ""));
        } catch (Exception ex) {
            com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), "", ex);
        }

        com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (value == null ? StringLookup.lookup("", "") : value));
        return value;
    }

    /**
     * h.d.a.h is called twice, and the enabled field of the second result decides.
     */
    private static boolean h(Context context, String packageName) {
        boolean enabled = false;

        try {
            if (com.ixtavio.cmn.an.h.d.a.h(context, packageName) != null && com.ixtavio.cmn.an.h.d.a.h(context, packageName).enabled) {
                enabled = true;
            }
        } catch (Exception ex) {
            com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), "", ex);
        }

        com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + enabled);
        return enabled;
    }

    /**
     * Returns the held callback, or null when none was set or it has been collected. The reference
     * is read twice, so the object can be collected between the check and the get, and the method
     * then returns null.
     */
    public static com.ixtavio.mobad.cmn.service.pkginstall.PackageInstallMonitor.InstallInfo i() {
        com.ixtavio.mobad.cmn.service.pkginstall.PackageInstallMonitor.InstallInfo callback = null;

        try {
            WeakReference<com.ixtavio.mobad.cmn.service.pkginstall.PackageInstallMonitor.InstallInfo> ref = d_4;
            if (ref != null && ref.get() != null) {
                callback = d_4.get();
            }
        } catch (Exception ex) {
            com.ixtavio.cmn.an.f.a_2.a(StringLookup.lookup("", ""), "", ex);
        }

        com.ixtavio.cmn.an.f.a_2.b(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (callback != null ? callback : StringLookup.lookup("", "")));
        return callback;
    }

    /**
     * True on API level 29 or lower.
     */
    public static boolean j() {
        return Build.VERSION.SDK_INT <= 29;
    }
}
