/*
 * Installs a plugin bundled in the app's assets into a target file and records its version and
 * signature in a companion info file, throwing if any step fails. installAssetPlugin checks that
 * the asset exists, clears stale files, writes the info text, copies the asset either unchanged or
 * decoded with a repeating XOR key, and then asks PluginFileUtil to verify the result.
 * getProcessName resolves and caches the current process name, which appendKeyDigest hashes and
 * appends to a given string.
 */
package com.qq.e.comm.managers.plugin;

import app.strings.StringLookup;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import com.qq.e.comm.constants.CustomPkgConstants;
import com.qq.e.comm.constants.Sig;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.GDTLogger;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

class AssetPluginInstaller {

    /**
     * Written by getProcessName and read by appendKeyDigest; while it is still empty,
     * appendKeyDigest returns its input unchanged.
     */
    private static volatile String processName;

    public static synchronized String appendKeyDigest(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        String str = processName;
        if (!TextUtils.isEmpty(str)) {
            // Whether a separator goes between the content and the digest depends on how the
            // process name ends, not on the content.
            boolean endsWith = str.endsWith(StringLookup.lookup("", ""));
            StringBuilder sb = new StringBuilder();
            sb.append(content);
            sb.append(!endsWith ? StringLookup.lookup("", "") : "");
            try {
                String str2 = new String(str);
                // The process name is replaced by the hex digest of its bytes; if hashing throws,
                // the raw process name is appended instead.
                str = HexEncoder.toHexString(MessageDigest.getInstance(StringLookup.lookup("", "")).digest(str2.getBytes(StringLookup.lookup("", ""))));
            } catch (Exception ignored) {
            }
            sb.append(str);
            return sb.toString();
        }
        return content;
    }

    public static synchronized String getProcessName(Context context) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
            return processName;
        }
        // Before API 28 the running processes are scanned for this pid; a null list or no match
        // returns null without caching, so a later call scans again.
        int pid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = PrivacyProxyCall.Proxy.getRunningAppProcesses((ActivityManager) context.getSystemService(StringLookup.lookup("", "")));
        if (runningAppProcesses==null) {
            return null;
        }
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcesses.iterator();
        while (iterator.hasNext()) {
            try {
                ActivityManager.RunningAppProcessInfo next = iterator.next();
                if (next.pid == pid) {
                    processName = next.processName;
                    return processName;
                }
            } catch (Exception  unused) {
            }
        }
        return null;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException unused){}
        }
    }

    static void installAssetPlugin(Context context, File file, File file2) throws Throwable {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        AssetManager assets = context.getAssets();
        // Stays true in the XOR branch; only copyStream or verifyPlugin can clear it, which
        // triggers the exception after the finally block.
        boolean z = true;
        try {
            PluginFileUtil.prepare();
            String[] list = assets.list(StringLookup.lookup("", ""));
            if (Arrays.binarySearch(list, StringLookup.lookup("", ""))>=0) {
                String str = StringLookup.lookup("", "") + File.separator + StringLookup.lookup("", "");
                String buildInPluginSig = Sig.ASSET_PLUGIN_SIG;
                if (buildInPluginSig == null) {
                    buildInPluginSig = "";
                }
                PluginFileUtil.clearStale(context);
                // The info file is written before the plugin is copied, as the version and the
                // signature joined by a separator; PluginVersionInfo.load later expects exactly
                // these two parts. A null signature constant is written as empty text.
                PluginFileUtil.writeInfo(SDKStatus.getBuildInPluginVersion() + StringLookup.lookup("", "") + buildInPluginSig, file2);
                // The emptiness check also guarantees that the key bytes below are non-empty, so
                // the modulo in the loop is always defined.
                if (TextUtils.isEmpty(CustomPkgConstants.getAssetPluginXorKey())) {
                    z = PluginFileUtil.copyStream(assets.open(str), file);
                } else {
                    inputStream = assets.open(str);
                    // The target is made writable first, because an existing read-only file could
                    // not be opened for output.
                    if (!file.canWrite()) {
                        file.setWritable(true);
                    }
                    fileOutputStream = new FileOutputStream(file);
                    byte[] bytes = CustomPkgConstants.getAssetPluginXorKey().getBytes(Charset.forName(StringLookup.lookup("", "")));
                    int i = 0;
                    int i2 = 0;
                    byte[] bArr = new byte[1024];
                    int length = bytes.length;
                    // the first 64 bytes are copied as they are, the rest is XORed with the key
                    while (true) {
                        int read = inputStream.read(bArr);
                        if (read <= 0) {
                            break;
                        }
                        int i3 = 0;
                        while (i3 < read) {
                            // i counts bytes across all reads and i2 counts only XORed bytes, so
                            // the key starts at stream offset 64: with a 3-byte key, offsets 64,
                            // 65, 66 and 67 use key bytes 0, 1, 2 and 0, wherever the 1024-byte
                            // reads split.
                            int i4 = i + 1;
                            if (i >= 64) {
                                bArr[i3] = (byte) (bArr[i3] ^ (bytes[i2 % length]));
                                i2++;
                            }
                            i3++;
                            i = i4;
                        }
                        fileOutputStream.write(bArr, 0, read);
                    }
                }
                if (z) {
                    z = PluginFileUtil.verifyPlugin(file, context);
                }
                closeQuietly(inputStream);
                closeQuietly(fileOutputStream);
            } else {
                // The error message lists the asset directory's entries, or uses fallback text
                // when the listing is null or empty.
                String str2 = StringLookup.lookup("", "") + (list != null && list.length > 0 ? TextUtils.join(StringLookup.lookup("", ""), list) : StringLookup.lookup("", ""));
                GDTLogger.e(str2);
                throw new Exception(str2);
            }
        } catch (Throwable th) {
            // Every failure, including a missing asset, is logged and rethrown unchanged.
            GDTLogger.e(StringLookup.lookup("", ""), th);
            throw th;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(fileOutputStream);
        }
        if (!z) {
            throw new Exception(StringLookup.lookup("", ""));
        }
    }
}
