/*
 * Describes an installed plugin file and its info file. load reads the info text as a version and
 * a signature, checks the signature against the plugin file's contents through SignatureVerifier,
 * and keeps both values only if that check passes. isUpToDate compares this pair with another pair
 * of files.
 */
package com.qq.e.comm.managers.plugin;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qq.e.comm.util.GDTLogger;

import java.io.File;

class PluginVersionInfo {

    /**
     * signature and version are set only after a successful verification, while content keeps
     * whatever was read even when load fails.
     */
    private String signature;
    private int version;
    private String content;
    private final File pluginFile;
    private final File infoFile;

    boolean load(Context context, boolean lockReadOnly) {
        try {
            if (!this.infoFile.exists() || !this.pluginFile.exists()) {
                return false;
            }
            String read = PluginFileUtil.readText(this.infoFile);
            this.content = read;
            if (TextUtils.isEmpty(read)) {
                return false;
            }
            String[] split = this.content.split(StringLookup.lookup("", ""));
            if (split.length != 2) {
                return false;
            }
            // The second part is the signature and the first is the version; a version that does
            // not parse stays 0 without failing the load.
            String str = split[1];
            String str2 = split[0];
            int parseInt = 0;
            try {
                parseInt = Integer.parseInt(str2);
            } catch (Throwable unused) {
            }
            if (SignatureVerifier.InstanceHolder.INSTANCE.verifyFileSignature(str, this.pluginFile)) {
                this.signature = str;
                this.version = parseInt;
                // On API 34 and later, for apps targeting 34 or higher and only when the caller
                // asks, success also depends on read-only status: a file that is already neither
                // writable nor executable only has to be readable, otherwise the result of
                // setReadOnly decides.
                if (Build.VERSION.SDK_INT >= 34 && context != null && context.getApplicationInfo() != null && context.getApplicationInfo().targetSdkVersion >= 34 && lockReadOnly) {
                    if (!this.pluginFile.canWrite() && !this.pluginFile.canExecute()) {
                        return this.pluginFile.canRead();
                    }
                    return this.pluginFile.setReadOnly();
                }
                return true;
            }
            return false;
        } catch (Throwable th) {
            GDTLogger.d(StringLookup.lookup("", ""));
            return false;
        }
    }

    public PluginVersionInfo(File file, File file2) {
        this.pluginFile = file;
        this.infoFile = file2;
    }

    String getSignature() {
        return this.signature;
    }

    boolean isUpToDate(File file, File file2, Context context) {
        // Each file matches if it has the same path or if PluginFileUtil.verifyAgainst accepts it;
        // the flag passed is true only for the plugin file.
        return (file.equals(this.pluginFile) || PluginFileUtil.verifyAgainst(this.pluginFile, file, context, true)) && (file2.equals(this.infoFile) || PluginFileUtil.verifyAgainst(this.infoFile, file2, context, false));
    }

    int getVersion() {
        return this.version;
    }

    public String getContent() {
        return this.content;
    }
}
