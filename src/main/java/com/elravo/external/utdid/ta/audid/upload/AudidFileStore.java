/*
 * Keeps copies of device identifiers in three places: files in a two-level directory on shared
 * external storage, files in a directory under the app's private files area, and one system
 * settings entry. Every path is built from the context held by AudidManager, which must be set
 * before any call. External paths exist only while PermissionUtils.hasPermissionOne passes;
 * otherwise the path getters return null and external reads return null while writes do nothing.
 * Reads and writes swallow exceptions, so failure looks like a null read or a silent write. Only
 * the internal utdid file is passed through UtdidCodec; the other files hold text as given.
 */
package com.elravo.external.utdid.ta.audid.upload;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.elravo.external.utdid.ta.audid.AudidManager;
import com.elravo.external.utdid.ta.audid.permission.PermissionUtils;
import com.elravo.external.utdid.ta.audid.utils.FileUtils;
import com.elravo.external.utdid.ta.audid.utils.IdentityUtils;
import com.elravo.external.utdid.ta.audid.utils.Logger2;
import com.elravo.external.utdid.ta.utdid2.android.utils.UtdidCodec;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AudidFileStore {
    private static final String externalAudidName = StringLookup.lookup("","");
    private static final String externalUtdidName = StringLookup.lookup("","");

    private static final String internalBaseName = StringLookup.lookup("","");
    private static final String internalAudidName = StringLookup.lookup("","");
    private static final String internalBackupName = StringLookup.lookup("","");
    private static final String internalSettingsName = StringLookup.lookup("","");
    private static final String settingsKey = StringLookup.lookup("","");
    private static final String internalExtraName = StringLookup.lookup("","");
    private static final String internalUtdidName = StringLookup.lookup("","");

    /**
     * Two looked-up names joined by the separator, so the external directory sits two levels below
     * the storage root.
     */
    private static final String baseDirName = StringLookup.lookup("","") +
        File.separator + StringLookup.lookup("","");

    /**
     * A null result means "no permission"; every caller tests it with TextUtils.isEmpty and skips
     * the file.
     */
    private static String getExternalAudidFile() {
        if (PermissionUtils.hasPermissionOne(AudidManager.getInstance().getContext())) {
            return getExternalBaseDir() + File.separator + externalAudidName;
        }
        return null;
    }

    public static String readExternalAudid() {
        try {
            String audidFile = getExternalAudidFile();
            if (!TextUtils.isEmpty(audidFile)) {
                String audid = FileUtils.readFile(audidFile);
                // Empty content and lengths of 32 or 36 pass; any other length is reported with
                // its length and discarded. For example, a 40-character file sends "40" in the
                // event and returns null.
                if (!TextUtils.isEmpty(audid) && audid.length() != 32 && audid.length() != 36) {
                    Map<String, String> errorArgs = new HashMap<String, String>();
                    errorArgs.put(StringLookup.lookup("",""), audid.length() + "");
                    errorArgs.put(StringLookup.lookup("",""), StringLookup.lookup("",""));
                    IdentityUtils.reportEvent(StringLookup.lookup("",""), errorArgs);
                    return null;
                }
                return audid;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * The backup file is named with settingsKey, the same key used for the system settings entry.
     */
    private static String getExternalBackupFile() {
        if (PermissionUtils.hasPermissionOne(AudidManager.getInstance().getContext())) {
            return getExternalBaseDir() + File.separator + settingsKey;
        }
        return null;
    }

    /**
     * Returns null when permission is missing or the read throws; otherwise whatever readFile
     * returns.
     */
    public static String readExternalBackup() {
        String readExternalBackup = null;
        try {
            String utdidFile = getExternalBackupFile();
            if (TextUtils.isEmpty(utdidFile)) {
                return readExternalBackup;
            } else {
                return FileUtils.readFile(utdidFile);
            }
        } catch (Exception e) {
            return readExternalBackup;
        }
    }

    private static String getExternalUtdidFile() {
        if (PermissionUtils.hasPermissionOne(AudidManager.getInstance().getContext())) {
            return getExternalBaseDir() + File.separator + externalUtdidName;
        }
        return null;
    }

    /**
     * Same pattern as readExternalBackup: null without permission or on any exception, and no
     * length check.
     */
    public static String readExternalUtdid() {
        String readExternalUtdid = null;
        try {
            String utdidFile = getExternalUtdidFile();
            if (!TextUtils.isEmpty(utdidFile)) {
                readExternalUtdid = FileUtils.readFile(utdidFile);
            }
        } catch (Exception e) {
        }

        return readExternalUtdid;
    }

    /**
     * Each call also creates the internal base directory and logs the full path.
     */
    private static String getInternalAudidFile() {
        String fileName = getInternalBaseDir(AudidManager.getInstance().getContext())
            + File.separator + internalAudidName;
        Logger2.debug("", fileName);
        return fileName;
    }

    private static String getInternalUtdidFile() {
        String fileName = getInternalBaseDir(AudidManager.getInstance().getContext()) +
            File.separator + internalUtdidName;
        Logger2.debug("", fileName);
        return fileName;
    }

    public static String getInternalBackupFile() {
        return getInternalBaseDir(AudidManager.getInstance().getContext())
            + File.separator + internalBackupName;
    }

    public static String getInternalSettingsFile() {
        return getInternalBaseDir(AudidManager.getInstance().getContext())
            + File.separator + internalSettingsName;
    }

    public static String getInternalExtraFile() {
        return getInternalBaseDir(AudidManager.getInstance().getContext())
            + File.separator + internalExtraName;
    }


    /**
     * Unlike the external copy, the internal audid is returned without a length check.
     */
    public static String readInternalAudid() {
        String readInternalAudid = null;
        try {
            String audidFile = getInternalAudidFile();
            readInternalAudid = FileUtils.readFile(audidFile);
        } catch (Exception e) {
        }
        return readInternalAudid;
    }

    public static String readInternalUtdid() {
        String readInternalUtdid = null;
        try {
            String audidFile = getInternalUtdidFile();
            String utdid = FileUtils.readFile(audidFile);
            // The stored text is decoded before it is returned; if reading or decoding throws, the
            // result stays null.
            readInternalUtdid = UtdidCodec.decode(utdid);
        } catch (Exception e) {
        }

        return readInternalUtdid;
    }

    /**
     * Creates the directory on every call, so callers can write straight to the returned path.
     */
    private static String getExternalBaseDir() {
        String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + baseDirName;
        Logger2.debug("", StringLookup.lookup("","") + baseDir);
        FileUtils.makeDirs(baseDir);
        return baseDir;
    }

    /**
     * audid.equals runs outside both try blocks, so a null audid throws NullPointerException to
     * the caller.
     */
    public static void writeSettingsId(Context context, String audid) {
        String readSettingsId = null;
        try {
            // A failed read leaves readSettingsId null, which makes the comparison below unequal
            // and forces a write attempt.
            readSettingsId = PrivacyProxyCall.Proxy.getStringSystem(context.getContentResolver(), settingsKey);
        } catch (Exception e) {
        }

        // The write happens only when the stored value differs, so repeated calls with the same id
        // do not touch settings.
        if (!audid.equals(readSettingsId)) {
            try {
                // Settings.System.putString can throw when the app lacks permission to modify
                // system settings; that failure is swallowed.
                Settings.System.putString(context.getContentResolver(), settingsKey, audid);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Built under Context.getFilesDir, so it needs no storage permission, unlike the external
     * paths.
     */
    private static String getInternalBaseDir(final Context context) {
        String baseDir = context.getFilesDir().getAbsolutePath()
                + File.separator + internalBaseName;
        Logger2.debug("", StringLookup.lookup("","") + baseDir);
        FileUtils.makeDirs(baseDir);
        return baseDir;
    }

    /**
     * Returns null when the setting is absent or the read throws.
     */
    public static String readSettingsId(Context context) {
        String readSettingsId = null;
        try {
            readSettingsId = PrivacyProxyCall.Proxy.getStringSystem(context.getContentResolver(), settingsKey);
        } catch (Exception e) {
        }

        return readSettingsId;
    }


    public static void writeExternalAudid(String audid) {
        try {
            Logger2.debug("", StringLookup.lookup("","") + audid);
            String audidFile = getExternalAudidFile();
            if (TextUtils.isEmpty(audidFile)) {
                return;
            }
            // Uses the same length rule as readExternalAudid: an invalid id is reported and not
            // written, while an empty one passes and is written.
            if (!TextUtils.isEmpty(audid) && audid.length() != 32 && audid.length() != 36) {
                Map<String, String> errorArgs = new HashMap<String, String>();
                errorArgs.put(StringLookup.lookup("",""), audid.length() + "");
                errorArgs.put(StringLookup.lookup("",""), StringLookup.lookup("",""));
                IdentityUtils.reportEvent(StringLookup.lookup("",""), errorArgs);
                return;
            }
            FileUtils.writeFile(audidFile, audid);
        } catch (Exception e) {
        }
    }

    /**
     * Writes the value as given, with no length check.
     */
    public static void writeExternalBackup(String audid) {
        try {
            String audidFile = getExternalBackupFile();
            if (TextUtils.isEmpty(audidFile)) {
                return;
            }
            FileUtils.writeFile(audidFile, audid);
        } catch (Exception e) {
        }

    }

    public static void writeExternalUtdid(String utdid) {
        try {
            String audidFile = getExternalUtdidFile();
            if (TextUtils.isEmpty(audidFile)) {
                return;
            }
            FileUtils.writeFile(audidFile, utdid);
        } catch (Exception e) {
        }

    }

    /**
     * Catches Throwable, unlike the external writers, which catch only Exception.
     */
    public static void writeInternalAudid(String audid) {
        try {
            Logger2.trace();
            FileUtils.writeFile(getInternalAudidFile(), audid);
        } catch (Throwable e) {
        }
    }

    public static void writeInternalUtdid(String utdid) {
        try {
            Logger2.debug("", utdid);
            // An empty or null utdid deletes the file instead of encoding an empty value, so
            // clearing the id removes the internal copy.
            if (TextUtils.isEmpty(utdid)) {
                new File(getInternalUtdidFile()).delete();
            } else {
                FileUtils.writeFile(getInternalUtdidFile(), UtdidCodec.encode(utdid));
            }
        } catch (Throwable e) {
        }

    }
}
