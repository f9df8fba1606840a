/*
 * Keeps one device identifier in several redundant stores, private SharedPreferences files and
 * files under the external storage root, and reads it back from whichever store still holds a
 * value. A lazily created singleton builds six IdSource objects in init, which must run before the
 * getters can return anything but an empty string. saveId writes only to the computed-prefs store
 * and the encrypted-file store, while getAnyId tries the computed prefs, the package-name prefs
 * and the fallback prefs in that order. Every store takes a fair read-write lock through
 * BaseIdSource, with FileSource and PrefsSource doing the storage work and subclasses supplying
 * names, paths and, for two of them, a step applied on read. Nearly every failure is swallowed and
 * becomes an empty or null result.
 */
package com.vivo.mobilead.antifraud.identity;

import app.strings.StringLookup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.crypto.PayloadEncoder;
import com.vivo.mobilead.antifraud.crypto.StringUtils2;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DeviceIdManager2 {

    private static String cachedId;
    /**
     * Each source stays null until init constructs it; if one constructor throws, the sources
     * assigned after it in init stay null as well.
     */
    private IdSource fallbackPrefsSource;
    private IdSource computedPrefsSource;
    private IdSource encryptedFileSource;
    private IdSource externalFileSource;
    private IdSource singlePathSource;
    private IdSource packageNameSource;
    private static DeviceIdManager2 instance;

    private DeviceIdManager2() {

    }

    /**
     * The second null check inside the class lock stops two threads that both saw null from each
     * building an instance.
     */
    public static DeviceIdManager2 getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager2.class) {
                if (instance == null) {
                    instance = new DeviceIdManager2();
                }
            }
        }
        return instance;
    }

    /**
     * sdkMode names the computed prefs store and prefixes the encrypted-file payload, while
     * sdkModel is appended to the file names. Calling init again replaces every source, and any
     * exception leaves the remaining fields as they were.
     */
    public final synchronized void init(String sdkModel, String sdkMode) {
        try {
            computedPrefsSource = new ComputedPrefsSource(sdkMode);
            encryptedFileSource = new EncryptedFileSource(sdkMode, sdkModel);
            fallbackPrefsSource = new FallbackPrefsSource();
            singlePathSource = new SinglePathSource();
            packageNameSource = new PackageNameSource();
            externalFileSource = new MultiDirFileSource(sdkModel);
        } catch (Exception e) {
        }
    }

    /**
     * Returns "" before init, otherwise whatever the encrypted-file store reads, which can be null
     * when FileSource.readValue returns null; EncryptedFileSource adds no step on read.
     */
    public final synchronized String getFileId() {
        if (encryptedFileSource == null) {
            return "";
        } else {
            String fileId = encryptedFileSource.getId();
            return fileId;
        }
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a null or "" from one store falls through to the
     * next; for example, an empty computed store with a filled package-name store yields the
     * package-name value. File stores are not consulted here.
     */
    public final synchronized String getAnyId() {
        List<IdSource> tries = new ArrayList<>();
        if (computedPrefsSource != null) {
            tries.add(computedPrefsSource);
        }
        if (packageNameSource != null) {
            tries.add(packageNameSource);
        }
        if (fallbackPrefsSource != null) {
            tries.add(fallbackPrefsSource);
        }

        for (IdSource s : tries) {
            String id = s.getId();
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        return "";
    }

    public final synchronized String getPrefsId() {
        if (computedPrefsSource == null) {
            return "";
        } else {
            String fileId = computedPrefsSource.getId();
            return fileId;
        }
    }

    /**
     * Not synchronized; each store's own write lock serializes writes to it. The prefs store
     * receives the plain id, and the encrypted-file store wraps it before writing.
     */
    final void saveId(String deviceId) {
        if (computedPrefsSource != null) {
            computedPrefsSource.writeId(deviceId);
        }
        if (encryptedFileSource != null) {
            encryptedFileSource.writeId(deviceId);
        }
    }

    /**
     * Has no null checks, so it throws NullPointerException unless init built all six sources; the
     * final getAnyId call reads the three prefs stores a second time.
     */
    final void fillInfo(InfoCallback info) {
        info.setComputedPrefsId(computedPrefsSource.getId());
        info.setEncryptedFileId(encryptedFileSource.getId());
        info.setFallbackPrefsId(fallbackPrefsSource.getId());
        info.setSinglePathId(singlePathSource.getId());
        info.setPackageNameId(packageNameSource.getId());
        info.setExternalFileId(externalFileSource.getId());
        info.setAnyId(getAnyId());
    }

    /**
     * Unlike getAnyId, this catches Throwable from each source and moves on to the next one.
     */
    private static String firstNonEmpty(List<IdSource> sources) {
        for (IdSource s : sources) {
            try {
                String value = s.getId();
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            } catch (Throwable e) {
                // continue
            }
        }
        return "";
    }

    /**
     * getId yields the stored value or "" (sometimes null); writeId persists a value.
     */
    interface IdSource {
        String getId();

        void writeId(String deviceId);
    }

    abstract static class BaseIdSource implements IdSource {
        /**
         * A fair lock grants access in arrival order; reads may overlap each other, but a write
         * excludes all reads and other writes.
         */
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        BaseIdSource() {
        }

        /**
         * read actual value from storage
         */
        protected abstract String readValue();

        /**
         * write actual value to storage
         */
        protected abstract void storeValue(String value);

        /**
         * get value from storage with lock
         */
        @Override
        public final String getId() {
            try {
                // If a write holds the lock for more than 50 ms, the read gives up and returns ""
                // instead of blocking; an interrupt is also caught and gives "".
                if (lock.readLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                    try {
                        // A null from readValue passes through getId unchanged.
                        return readValue();
                    } finally {
                        lock.readLock().unlock();
                    }
                }
            } catch (Exception e) {
            }
            return "";
        }

        /**
         * write value to storage with lock
         */
        @Override
        public void writeId(String deviceId) {
            // Null or empty ids are ignored, so a blank value never overwrites a stored one.
            if (TextUtils.isEmpty(deviceId)) {
                return;
            }
            try {
                // The unlock in finally runs even when storeValue throws, and that exception is
                // dropped.
                lock.writeLock().lock();
                storeValue(deviceId);
            } catch (Exception e) {
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    abstract static class FileSource extends BaseIdSource {
        protected abstract List<String> getPaths();

        /**
         * All FileSource paths are relative to this root.
         */
        private static String getExternalDir() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        @Override
        public String readValue() {
            try {
                // An unsupported capability gives null, while the blocked-key case below gives "".
                if (!PayloadEncoder.isSupported(StringLookup.lookup("", ""))) {
                    return null;
                }

                // If the globally configured blocked keys contain this looked-up key, storage is
                // not touched at all.
                Set<String> black = VivoAntiFraud.option.getBlockedKeys();
                if (black != null && black.contains(StringUtils2.decodeHexString(StringLookup.lookup("", "")))) {
                    return "";
                }

                List<String> paths = getPaths();
                if (paths == null || paths.size() == 0) {
                    return null;
                }

                String basePath = getExternalDir();
                // Paths are tried in list order, and the first one that exists wins even if its
                // content is empty; if reading throws, the next path is tried.
                for (String dir : paths) {
                    File f = new File(basePath + File.separator + dir);
                    try {
                        if (!f.exists()) {
                            continue;
                        }
                        String raw = PayloadEncoder.readFile(f);
                        return raw;
                    } catch (Exception e) {
                    }
                }

            } catch (Exception e) {
            }
            // Reached when no listed path exists.
            return "";
        }

        @Override
        public final void storeValue(String value) {
            try {
                if (!PayloadEncoder.isSupported(StringLookup.lookup("", ""))) {
                    return;
                }

                Set<String> black = VivoAntiFraud.option.getBlockedKeys();
                if (black != null && black.contains(StringUtils2.decodeHexString(StringLookup.lookup("", "")))) {
                    return;
                }

                List<String> paths = getPaths();
                if (paths == null || paths.size() == 0) {
                    return;
                }

                // The same root that getExternalDir returns for reads.
                String basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                for (String d : paths) {
                    File f = new File(basePath + File.separator + d);
                    try {
                        // Existing files are skipped, so a write never replaces a stored file; it
                        // only fills in the missing paths, and the loop continues so that every
                        // missing path gets a copy.
                        if (f.exists()) {
                            continue;
                        }
                        // Creates the directory chain under the root and ignores the result; a
                        // failure surfaces when the writer opens the file.
                        f.getParentFile().mkdirs();
                        // Write to a temporary file first, then move it into place.
                        File tempFile = new File(f.getPath() + StringLookup.lookup("", ""));
                        // An empty value raises IOException, which is caught below, so nothing is
                        // renamed for this path.
                        if (!StringUtils2.isEmpty(value)) {
                            FileWriter fileOut = null;
                            try {
                                fileOut = new FileWriter(tempFile);
                                fileOut.write(value);
                            } finally {
                                if (fileOut != null) {
                                    fileOut.close();
                                }
                            }
                        } else {
                            throw new IOException(StringLookup.lookup("", ""));
                        }
                        // The target path only appears once the temp file's content has been
                        // written and closed.
                        tempFile.renameTo(f);
                    } catch (Exception e) {
                    }
                }

            } catch (Exception e) {
            }
        }
    }

    abstract static class PrefsSource extends BaseIdSource {
        protected abstract String getPrefsName();

        protected abstract String getPrefsKey();

        /**
         * Returns null when no application context is held; MODE_PRIVATE limits the file to this
         * app.
         */
        private static SharedPreferences getSharedPrefs(String prefsName) {

            if (AppContextHolder.context == null) {
                return null;
            }

            return AppContextHolder.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }

        @Override
        public String readValue() {
            try {

                String prefsName = getPrefsName();
                String prefsKey = getPrefsKey();
                // Gives null when the name or key is empty, for example when ComputedPrefsSource
                // could not compute its hash.
                if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(prefsKey)) {
                    return null;
                }

                SharedPreferences pref = getSharedPrefs(prefsName);
                if (pref == null) {
                    return null;
                }

                // A missing key gives "".
                String value = pref.getString(prefsKey, "");
                return value;
            } catch (Exception e) {
            }
            return "";
        }

        @Override
        public final void storeValue(String value) {
            try {

                String prefsName = getPrefsName();
                String prefsKey = getPrefsKey();
                if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(prefsKey)) {
                    return;
                }

                SharedPreferences pref = getSharedPrefs(prefsName);
                if (pref == null) {
                    return;
                }

                SharedPreferences.Editor save = pref.edit();
                save.putString(prefsKey, value);
                // apply updates the in-memory preferences at once and writes to disk
                // asynchronously, so a read straight afterwards already sees the value.
                save.apply();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Uses a single encoded string as both the prefs file name and the key; with no context, or if
     * encoding throws, it stays null and the store reads null and skips writes.
     */
    static final class ComputedPrefsSource extends PrefsSource {
        private String hashedName;

        ComputedPrefsSource(String sdkMode) {
            if (AppContextHolder.context == null) {
                return;
            }
            try {
                hashedName = PayloadEncoder.encode(sdkMode + StringLookup.lookup("", "") + AppContextHolder.context.getPackageName());
            } catch (Exception e) {
            }
        }

        @Override
        protected final String getPrefsName() {
            return hashedName;
        }

        @Override
        protected final String getPrefsKey() {
            return hashedName;
        }
    }

    /**
     * Both the name and the key are fixed looked-up strings that do not depend on the init
     * arguments.
     */
    static final class FallbackPrefsSource extends PrefsSource {
        @Override
        protected final String getPrefsName() {
            return StringUtils2.decodeHexString(StringLookup.lookup("", ""));
        }

        @Override
        protected final String getPrefsKey() {
            return StringUtils2.decodeHexString(StringLookup.lookup("", ""));
        }
    }

    static final class PackageNameSource extends PrefsSource {
        /**
         * Computed once, when the class is initialized.
         */
        private static final String suffix = StringUtils2.decodeHexString(StringLookup.lookup("", ""));

        @Override
        protected final String getPrefsName() {
            if (AppContextHolder.context == null) {
                return null;
            }
            // Recomputed on every call from the current package name, so reads and writes derive
            // the same name.
            return PayloadEncoder.encode(AppContextHolder.context.getPackageName() + suffix);
        }

        @Override
        protected final String getPrefsKey() {
            return getPrefsName();
        }

        /**
         * Only reads pass through SMSDK.xx6, keyed by the prefs name; writes use the inherited
         * storeValue.
         */
        @Override
        public final String readValue() {
            String encoded = super.readValue();
            if (TextUtils.isEmpty(encoded)) {
                return "";
            }
            return SMSDK.xx6(encoded, getPrefsName());
        }
    }

    /**
     * Its fileName field holds sdkMode, used as the payload prefix. The file path is made of one
     * of four fixed directories, a separator, baseName and sdkModel; with sdkModel "X", each path
     * ends in a separator followed by baseName then "X".
     */
    static final class EncryptedFileSource extends FileSource {
        private static final String baseName = StringUtils2.decodeHexString(StringLookup.lookup("", ""));

        private static final String[] dirs = {
                StringUtils2.decodeHexString(StringLookup.lookup("", "")),
                StringUtils2.decodeHexString(StringLookup.lookup("", "")),
                StringUtils2.decodeHexString(StringLookup.lookup("", "")),
                StringUtils2.decodeHexString(StringLookup.lookup("", ""))
        };
        private String fileName;
        private List<String> paths;

        EncryptedFileSource(String sdkMode, String sdkModel) {
            this.fileName = sdkMode;
            String suffix = baseName + sdkModel;
            paths = new ArrayList<>();
            for (String dir : dirs) {
                paths.add(dir + File.separator + suffix);
            }
        }

        @Override
        protected final List<String> getPaths() {
            return paths;
        }

        /**
         * Prefixes sdkMode and a looked-up separator, then encodes the bytes in the platform
         * default charset. An IOException from the encoder drops the write, and otherwise
         * super.writeId applies the empty check and the lock.
         */
        @Override
        public final void writeId(String password) {
            try {
                String payload = PayloadEncoder.encodeBytes((fileName + StringLookup.lookup("", "") + password).getBytes());
                super.writeId(payload);
            } catch (IOException e) {
            }
        }
    }

    /**
     * Holds one fixed relative path; saveId does not write to this store.
     */
    static final class SinglePathSource extends FileSource {

        private static final String pathName = StringUtils2.decodeHexString(StringLookup.lookup("", ""));

        private List<String> paths;

        SinglePathSource() {
            paths = new ArrayList<>();
            paths.add(pathName);
        }

        @Override
        protected final List<String> getPaths() {
            return paths;
        }
    }


    /**
     * The empty first directory makes the first path a separator followed by fileName;
     * java.io.File collapses the doubled separator once it is joined to the root, so that copy
     * sits directly in the storage root.
     */
    static final class MultiDirFileSource extends FileSource {
        private static final String baseName = StringUtils2.decodeHexString(StringLookup.lookup("", ""));
        private static final String[] dirs = {
                "",
                StringUtils2.decodeHexString(StringLookup.lookup("", "")),
                StringUtils2.decodeHexString(StringLookup.lookup("", "")),
                StringUtils2.decodeHexString(StringLookup.lookup("", "")),
                StringUtils2.decodeHexString(StringLookup.lookup("", "")),
        };

        private String fileName;
        private List<String> paths;

        MultiDirFileSource(String sdkModel) {
            this.fileName = baseName + sdkModel;
            paths = new ArrayList<>();
            for (String dir : dirs) {
                paths.add(dir + File.separator + fileName);
            }
        }

        @Override
        protected final List<String> getPaths() {
            return paths;
        }

        @Override
        public final String readValue() {
            String encoded = super.readValue();
            if (TextUtils.isEmpty(encoded)) {
                return "";
            }
            // Passes the read value and fileName, which is baseName plus sdkModel, to SMSDK.xx6.
            return SMSDK.xx6(encoded, fileName);
        }
    }

    /**
     * Both the prefs name and the key are fixed, computed once when the class loads, unlike
     * PackageNameSource which derives them per call.
     */
    static final class DefaultPrefsSource extends PrefsSource {

        private static final String prefsName = StringUtils2.decodeHexString(StringLookup.lookup("", ""));
        private static final String prefsKey = StringUtils2.decodeHexString(StringLookup.lookup("", ""));

        @Override
        protected final String getPrefsName() {
            return prefsName;
        }

        @Override
        protected final String getPrefsKey() {
            return prefsKey;
        }
    }
}
