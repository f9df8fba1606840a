/*
 * Starts the system package installer for an APK file on disk. Both install overloads validate
 * their input and return false rather than throwing on a null context, a missing file or an empty
 * path. buildInstallIntent builds the view intent. It uses a FileProvider content Uri with a read
 * grant on API 24 and later, and a plain file Uri below that.
 */
package com.ixtavio.mobad.f.install;

import app.strings.StringLookup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.ixtavio.cmn.an.e.file.FileUtils;
import com.ixtavio.cmn.log.Logger2;

import java.io.File;

public class ApkInstaller {

    /**
     * 安装APK文件
     *
     * @param context
     * @param apkFile APK文件
     * @return true,如果成功,false,如果失败
     */
    public static boolean install(Context context, File apkFile) {
        // FileUtils.exists2 decides whether the file is usable. When it is not, no activity is
        // started.
        if ((null == context) || !FileUtils.exists2(apkFile)) {
            return false;
        }
        context.startActivity(buildInstallIntent(context, apkFile));
        return true;
    }

    /**
     * Returns false for an empty path. Any exception from building the File or starting the
     * activity is logged and also reported as false.
     */
    public static boolean install(Context context, String apkPath) {
        if ((null == context) || TextUtils.isEmpty(apkPath)) {
            return false;
        }

        try {
            return install(context, new File(apkPath));
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
            return false;
        }
    }

    private static Intent buildInstallIntent(Context context, File apkFile) {
        Intent intent = new Intent(StringLookup.lookup("", ""));
        String type = StringLookup.lookup("", "");
        Uri path;
        // 大于7.0使用此方法
        if (Build.VERSION.SDK_INT < 24) {
            path = Uri.fromFile(apkFile);
        } else {
            String authritory = context.getPackageName() + StringLookup.lookup("", "");
            path = FileProvider.getUriForFile(context, authritory, apkFile);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Grants read access on the Uri to the app's own package. This runs on both branches.
        context.grantUriPermission(context.getPackageName(), path, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(path, type);
        // Needed because the Context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    public static Intent buildInstallIntent(Context context, String apkPath) {
        return buildInstallIntent(context, new File(apkPath));
    }
}
