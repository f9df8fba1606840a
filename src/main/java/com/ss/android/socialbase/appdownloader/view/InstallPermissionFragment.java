/*
 * Opens a system screen for the app by trying a chain of intents in turn and reports the outcome
 * when that screen returns. openSettings starts the primary intent first. If starting it throws,
 * it moves on to a manufacturer-specific intent, then a package-URI intent, and finally a bare
 * action intent. Every builder gets its context from resolveContext. onActivityResult checks
 * whether notifications are enabled and passes that answer to PermissionDialogManager's callbacks.
 */
package com.ss.android.socialbase.appdownloader.view;

import strings.EventNames;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.notification.PermissionDialogManager;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

public class InstallPermissionFragment extends Fragment {

    /**
     * Last fallback: an action only, with no package or component data.
     */
    public static Intent createSettingsIntent() {
        return new Intent(EventNames.lookup("", ""));
    }

    /**
     * Prefers the download component's application context. Otherwise it uses the host activity's,
     * but only while the fragment is attached and the activity is not finishing, and returns null
     * when neither is available.
     */
    private Context resolveContext() {
        Context context = DownloadComponentManager.getAppContext();
        if (context == null && getActivity() != null && !getActivity().isFinishing()) {
            context = getActivity().getApplicationContext();
        }
        return context;
    }

    /**
     * Adds the package name under three extra keys and the app uid under two more, so the
     * receiving screen can identify the app; it returns null without a context.
     */
    private Intent buildPrimaryIntent() {
        Context context = resolveContext();
        if (context == null) return null;
        Intent intent = new Intent(EventNames.lookup("", ""));
        String pkgName = context.getPackageName();
        intent.putExtra(EventNames.lookup("", ""), pkgName);
        intent.putExtra(EventNames.lookup("", ""), pkgName);
        intent.putExtra(EventNames.lookup("", ""), pkgName);
        int uid = context.getApplicationInfo().uid;
        intent.putExtra(EventNames.lookup("", ""), uid);
        intent.putExtra(EventNames.lookup("", ""), uid);
        return intent;
    }

    /**
     * Any Throwable from starting one candidate moves on to the next. All attempts use request
     * code 1000, which onActivityResult does not check.
     */
    public void openSettings() {
        try {
            Intent intent = buildPrimaryIntent();
            startActivityForResult(intent, 1000);
        } catch (Throwable e) {
            try {
                startActivityForResult(buildManufacturerIntent(), 1000);
            } catch (Throwable ignored) {
                try {
                    startActivityForResult(buildPackageUriIntent(), 1000);
                } catch (Throwable finallyIgnored) {
                    // The final attempt has no handler of its own, so a failure here propagates to
                    // the caller.
                    startActivityForResult(createSettingsIntent(), 1000);
                }
            }
        }
    }

    /**
     * Chooses an explicit component by the lowercased Build.MANUFACTURER and falls back to a
     * package-URI intent when no branch matches or the value is empty.
     */
    public Intent buildManufacturerIntent() {
        Context context = resolveContext();
        if (context == null) return null;
        String pkgName = context.getPackageName();

        String m = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(m)) {
            m = m.toLowerCase();
            if (m.contains(DownloadConstants.LOWER_OPPO)) {
                Intent intent = new Intent();
                intent.putExtra(EventNames.lookup("", ""), pkgName);
                ComponentName comp = new ComponentName(EventNames.lookup("",""),
                        EventNames.lookup("", ""));
                intent.setComponent(comp);
                return intent;
            }
            if (m.contains(EventNames.lookup("", ""))) {
                Intent intent = new Intent();
                intent.putExtra(EventNames.lookup("", ""), pkgName);
                // For this brand the target component depends on the API level: one is used from
                // N_MR1 (API 25) on, another below it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    ComponentName comp = new ComponentName(EventNames.lookup("", ""),
                            EventNames.lookup("", ""));
                    intent.setComponent(comp);
                } else {
                    ComponentName comp = new ComponentName(EventNames.lookup("", ""),
                            EventNames.lookup("", ""));
                    intent.setComponent(comp);
                }
                return intent;
            }
            // This brand is matched only below N_MR1; on newer devices it falls through to the
            // generic intent below.
            if (m.contains(EventNames.lookup("", ""))
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                Intent intent = new Intent(EventNames.lookup("", ""));
                intent.putExtra(EventNames.lookup("", ""), pkgName);
                ComponentName comp = new ComponentName(EventNames.lookup("", ""),
                        EventNames.lookup("", ""));
                intent.setComponent(comp);
                return intent;
            }
        }
        // Builds the same intent as buildPackageUriIntent, with a URI made from a prefix plus the
        // package name.
        Uri packageURI = Uri.parse(EventNames.lookup("", "") + context.getPackageName());
        Intent intent = new Intent(EventNames.lookup("", ""), packageURI);
        return intent;
    }

    public Intent buildPackageUriIntent() {
        Context context = resolveContext();
        if (context == null) return null;
        Uri packageURI = Uri.parse(EventNames.lookup("", "") + context.getPackageName());
        return new Intent(EventNames.lookup("", ""), packageURI);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request code and result code; it reports only whether notifications are
        // enabled now.
        if (PermissionDialogManager.areNotificationsEnabled2()) {
            PermissionDialogManager.notifyCallbacks(true);
        } else {
            PermissionDialogManager.notifyCallbacks(false);
        }
    }
}
