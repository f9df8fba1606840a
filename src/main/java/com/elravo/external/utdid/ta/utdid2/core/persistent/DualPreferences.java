/*
 * Keeps one set of key-value settings in two copies: Android SharedPreferences in app storage and
 * a FilePrefs store in a directory on external storage. The constructor compares a stored long in
 * each copy and copies the whole of one side over the other with migrateFromLocal or
 * migrateToLocal. It then stamps the current time into both when they disagree or are both unset.
 * Writes are queued in lazily created editors on both sides and land only when commit runs. Reads
 * use the local copy and reach the external one only when local is absent (or, for strings,
 * empty). flushExternal, run before reads and writes, calls commit when the external store reports
 * it is not up to date.
 */
package com.elravo.external.utdid.ta.utdid2.core.persistent;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.elravo.external.utdid.ta.audid.utils.Logger2;
import com.elravo.external.utdid.ta.utdid2.android.utils.StringUtils;

import java.io.File;
import java.util.Map;

public class DualPreferences {
    /**
     * Null only when the constructor got no Context; every getter then falls back to
     * externalPrefs.
     */
    private SharedPreferences localPrefs = null;
    private FilePrefs externalPrefs = null;
    /**
     * Editors are created on first use by prepareEditors and kept for the life of the object, so
     * pending edits from several put calls gather in the same editor until commit.
     */
    private SharedPreferences.Editor localEditor = null;
    private FilePrefs.FilePrefsEditor externalEditor = null;
    private Context mContext = null;
    /**
     * The put and remove methods reject this key, so only clear and commit write it.
     */
    private final static String timestampKey = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    private final static String stateKey = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    private String prefsName = "";
    private String dirName = "";
    private boolean forceSync = false;
    /**
     * Both flags are set once in the constructor from the storage state; externalWritable alone
     * decides whether prepareEditors creates an external editor.
     */
    private boolean externalReadable = false;
    private boolean externalWritable = false;
    /**
     * Assigned inside openExternalDir; commit and reload use it to re-fetch externalPrefs after
     * changes.
     */
    private PrefsDirectory externalDir = null;
    /**
     * Switches the constructor to the alternate reconciliation branch, makes commit skip stamping
     * the local copy, and makes commit's late opening of the external store copy external into
     * local instead of the reverse.
     */
    private boolean preferLocal = false;

    public DualPreferences(Context context, String dirName, String prefsName,
            boolean forceSync, boolean preferLocal) {
        long localTime;
        String state = null;
        long externalTime = 0;
        this.forceSync = forceSync;
        this.preferLocal = preferLocal;
        this.prefsName = prefsName;
        this.dirName = dirName;
        this.mContext = context;
        if (context != null) {
            this.localPrefs = context.getSharedPreferences(prefsName, 0);
            // Without a Context the local value counts as 0, which the comparisons below treat as
            // a copy that was never written.
            localTime = this.localPrefs.getLong(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0);
        } else {
            localTime = 0;
        }
        try {
            // On an exception the state stays null and is handled like no external storage at all.
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            Logger2.error("", e);
        }
        if (StringUtils.isEmpty(state)) {
            this.externalWritable = false;
            this.externalReadable = false;
        } else {
            // Only two state values are recognised: the first makes external storage readable and
            // writable, the second readable only; any other value disables both.
            if (state.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                this.externalWritable = true;
                this.externalReadable = true;
            } else if (state.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                this.externalReadable = true;
                this.externalWritable = false;
            } else {
                this.externalWritable = false;
                this.externalReadable = false;
            }

        }
        // Reconcile the local and external copies by their stored timestamps
        if ((this.externalReadable || this.externalWritable) && context != null
                && !StringUtils.isEmpty(dirName)) {
            // openExternalDir creates the directory when it does not exist, so a first run still
            // yields a usable store.
            this.externalDir = openExternalDir(this.dirName);
            if (this.externalDir != null) {
                try {
                    this.externalPrefs = this.externalDir.getPreferences(prefsName, 0);
                    externalTime = this.externalPrefs.getLong(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                            0);
                    // Default mode: the larger value wins and ties go to local. Example: local
                    // 200, external 150 copies local over external; local 100, external 300 copies
                    // external over local. After each copy the target is fetched again so the
                    // field holds the rewritten data.
                    if (!this.preferLocal) {
                        if (localTime > externalTime) {
                            migrateFromLocal(this.localPrefs, this.externalPrefs);
                            this.externalPrefs = this.externalDir.getPreferences(prefsName, 0);
                        } else if (localTime < externalTime) {
                            migrateToLocal(this.externalPrefs, this.localPrefs);
                            this.localPrefs = context.getSharedPreferences(prefsName, 0);
                        } else if (localTime == externalTime) {
                            migrateFromLocal(this.localPrefs, this.externalPrefs);
                            this.externalPrefs = this.externalDir.getPreferences(prefsName, 0);
                        }
                    } else {
                        // In this mode a side holding 0 is filled from the other. When both are
                        // nonzero, the side with the smaller value is the source: local 100,
                        // external 200 copies local over external. Equal values, including both 0,
                        // copy local to external.
                        localTime = this.localPrefs.getLong(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0);
                        try {
                            externalTime = this.externalPrefs.getLong(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0);
                            if (localTime < externalTime && localTime > 0) {
                                migrateFromLocal(this.localPrefs, this.externalPrefs);
                                this.externalPrefs = this.externalDir.getPreferences(prefsName, 0);
                            } else if (localTime > externalTime && externalTime > 0) {
                                migrateToLocal(this.externalPrefs, this.localPrefs);
                                this.localPrefs = context.getSharedPreferences(prefsName, 0);
                            } else if (localTime == 0 && externalTime > 0) {
                                migrateToLocal(this.externalPrefs, this.localPrefs);
                                this.localPrefs = context.getSharedPreferences(prefsName, 0);
                            } else if (externalTime == 0 && localTime > 0) {
                                migrateFromLocal(this.localPrefs, this.externalPrefs);
                                this.externalPrefs = this.externalDir.getPreferences(prefsName, 0);
                            } else if (localTime == externalTime) {
                                migrateFromLocal(this.localPrefs, this.externalPrefs);
                                this.externalPrefs = this.externalDir.getPreferences(prefsName, 0);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                } catch (Exception ignored) {
                }
            } else {
                // With no external copy the external value stays 0, so the stamping step below
                // compares against 0.
                externalTime = 0;
            }
        } else {
            externalTime = 0;
        }
        // True when the two values differ or are both 0. Example: 500 and 500 skips stamping; 0
        // and 0, or 300 and 700, continue.
        if (localTime != externalTime || !(localTime != 0 || externalTime != 0)) {
            long currentTimeMillis = System.currentTimeMillis();
            if (this.preferLocal) {
                // In preferLocal mode only the both-zero case is stamped; for example 100 and 200
                // returns here without writing anything.
                if (!(localTime == 0 && externalTime == 0)) {
                    return;
                }
            }
            // Each side is stamped only if it exists; errors writing the external stamp are
            // swallowed so construction still completes.
            if (this.localPrefs != null) {
                SharedPreferences.Editor edit = this.localPrefs.edit();
                edit.putLong(UxhSlYxRhr_2.UxhSlYxRhr("", ""), currentTimeMillis);
                edit.commit();
            }
            try {
                if (this.externalPrefs != null) {
                    FilePrefs.FilePrefsEditor editor = this.externalPrefs.edit();
                    editor.putLong(UxhSlYxRhr_2.UxhSlYxRhr("", ""), currentTimeMillis);
                    editor.commit();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Returns true only when the external store exists and reports up to date; otherwise it
     * commits, which writes pending edits and re-fetches both stores.
     */
    private boolean flushExternal() {
        if (this.externalPrefs != null) {
            boolean upToDate = this.externalPrefs.isUpToDate();
            if (!upToDate) {
                commit();
            }
            return upToDate;
        }
        return false;
    }

    /**
     * Must run before any editor use because the editors start out null; put, remove and clear all
     * call it first.
     */
    private void prepareEditors() {
        if (this.localEditor == null) {
            if (this.localPrefs != null) {
                this.localEditor = this.localPrefs.edit();
            }
        }
        // externalWritable is never updated after construction; when commit opens the external
        // store later, it assigns externalEditor itself.
        if (this.externalWritable && this.externalEditor == null) {
            if (this.externalPrefs != null) {
                this.externalEditor = this.externalPrefs.edit();
            }
        }
        // Runs after the editors exist, so a commit triggered here also writes edits already
        // queued in them.
        flushExternal();
    }

    /**
     * Replaces the external contents wholesale with the local ones. Only String, Integer, Long,
     * Float and Boolean values are copied; any other value type is dropped. A failing commit is
     * ignored.
     */
    private void migrateFromLocal(SharedPreferences sharedPreferences,
            FilePrefs tBPreferences) {
        if (!(sharedPreferences == null || tBPreferences == null)) {
            FilePrefs.FilePrefsEditor editor = tBPreferences.edit();
            if (editor != null) {
                editor.clear();
                for (Map.Entry entry : sharedPreferences.getAll().entrySet()) {
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof String) {
                        editor.putString(key, (String) value);
                    } else if (value instanceof Integer) {
                        editor.putInt(key, (Integer) value);
                    } else if (value instanceof Long) {
                        editor.putLong(key, (Long) value);
                    } else if (value instanceof Float) {
                        editor.putFloat(key, (Float) value);
                    } else if (value instanceof Boolean) {
                        editor.putBoolean(key, (Boolean) value);
                    }
                }
                try {
                    editor.commit();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Besides returning the directory wrapper, this also stores it in externalDir.
     */
    private PrefsDirectory openExternalDir(String name) {
        File dir = ensureExternalDirFile(name);
        if (dir != null) {
            return this.externalDir = new PrefsDirectory(dir.getAbsolutePath());
        }
        return null;
    }

    /**
     * The path is built from a format string with the storage root, the separator and name;
     * missing directories are created before the File is returned.
     */
    private File ensureExternalDirFile(String name) {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        if (externalStorageDirectory != null) {
            File file = new File(
                    String.format(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                            externalStorageDirectory.getAbsolutePath(), File.separator, name));
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        }
        return null;
    }

    /**
     * Queues a full wipe plus a fresh stamp in each existing editor; nothing is written until
     * commit.
     */
    public void clear() {
        prepareEditors();
        long currentTimeMillis = System.currentTimeMillis();
        if (this.localEditor != null) {
            this.localEditor.clear();
            this.localEditor.putLong(timestampKey, currentTimeMillis);
        }
        if (this.externalEditor != null) {
            this.externalEditor.clear();
            this.externalEditor.putLong(timestampKey, currentTimeMillis);
        }
    }

    /**
     * Commits local first, then handles external by storage state; the result is false if either
     * editor's commit reports failure or the external commit throws.
     */
    public boolean commit() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean commit = true;
        if (this.localEditor != null) {
            // Outside preferLocal mode each local commit refreshes the stamp, so local usually
            // wins the next constructor comparison in default mode.
            if (!this.preferLocal && this.localPrefs != null) {
                this.localEditor.putLong(timestampKey, currentTimeMillis);
            }
            commit = this.localEditor.commit();
        }
        if (this.localPrefs != null && this.mContext != null) {
            // Re-fetches the local store so later reads see the committed data.
            this.localPrefs = this.mContext.getSharedPreferences(this.prefsName, 0);
        }
        String state = null;
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            Logger2.error("", e);
        }
        if (!StringUtils.isEmpty(state)) {
            // Under the first state, a store missing at construction is opened now and filled by
            // one full copy. Its editor is created but not committed in this call, since the copy
            // has already committed.
            if (state.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                if (this.externalPrefs == null) {
                    PrefsDirectory dir = openExternalDir(this.dirName);
                    if (dir != null) {
                        this.externalPrefs = dir.getPreferences(this.prefsName, 0);
                        if (!this.preferLocal) {
                            migrateFromLocal(this.localPrefs, this.externalPrefs);
                        } else {
                            migrateToLocal(this.externalPrefs, this.localPrefs);
                        }
                        this.externalEditor = this.externalPrefs.edit();
                    }
                } else {
                    try {
                        if (this.externalEditor != null && !this.externalEditor.commit()) {
                            commit = false;
                        }
                    } catch (Exception ignored) {
                        commit = false;
                    }
                }
            }
            // Continues only when the state is the first value, or the second value with an
            // external store present; otherwise returns the result unchanged.
            if (!state.equals(UxhSlYxRhr_2.UxhSlYxRhr("", "")) && (!state
                    .equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                    || this.externalPrefs == null)) {
                return commit;
            }
            try {
                if (this.externalDir != null) {
                    // Re-fetches the external store so it reflects what was just committed.
                    this.externalPrefs = this.externalDir.getPreferences(this.prefsName, 0);
                }
            } catch (Exception ignored) {
            }
        }
        return commit;
    }

    /**
     * Returns the local map, else the external one, else null when neither store exists.
     */
    public Map<String, ?> getAll() {
        flushExternal();
        if (this.localPrefs != null) {
            return this.localPrefs.getAll();
        }
        if (this.externalPrefs != null) {
            return this.externalPrefs.getAll();
        }
        return null;
    }

    /**
     * Like the other getters: the default (false or 0) applies when the key is missing or no store
     * exists.
     */
    public boolean getBoolean(String key) {
        flushExternal();
        if (this.localPrefs != null) {
            return this.localPrefs.getBoolean(key, false);
        }
        if (this.externalPrefs != null) {
            return this.externalPrefs.getBoolean(key, false);
        }
        return false;
    }

    public float getFloat(String key) {
        float value = 0.0f;
        flushExternal();
        if (this.localPrefs != null) {
            return this.localPrefs.getFloat(key, 0.0f);
        }
        if (this.externalPrefs != null) {
            value = this.externalPrefs.getFloat(key, 0.0f);
        }
        return value;
    }

    public int getInt(String key) {
        int value = 0;
        flushExternal();
        if (this.localPrefs != null) {
            return this.localPrefs.getInt(key, 0);
        }
        if (this.externalPrefs != null) {
            value = this.externalPrefs.getInt(key, 0);
        }
        return value;
    }

    public long getLong(String key) {
        long value = 0;
        flushExternal();
        if (this.localPrefs != null) {
            return this.localPrefs.getLong(key, 0);
        }
        if (this.externalPrefs != null) {
            value = this.externalPrefs.getLong(key, 0);
        }
        return value;
    }

    /**
     * An empty local result falls through to external; for example a key missing locally but set
     * externally returns the external value. Never returns null for missing keys, only "".
     */
    public String getString(String key) {
        flushExternal();
        if (this.localPrefs != null) {
            String string = this.localPrefs.getString(key, "");
            if (!StringUtils.isEmpty(string)) {
                return string;
            }
        }
        return this.externalPrefs != null ? this.externalPrefs.getString(key, "") : "";
    }

    /**
     * Like every put method: empty keys and the stamp key are ignored, and the value is queued in
     * both editors until commit.
     */
    public void putBoolean(String key, boolean value) {
        if (!StringUtils.isEmpty(key) && !key.equals(timestampKey)) {
            prepareEditors();
            if (this.localEditor != null) {
                this.localEditor.putBoolean(key, value);
            }
            if (this.externalEditor != null) {
                this.externalEditor.putBoolean(key, value);
            }
        }
    }

    public void putFloat(String key, float value) {
        if (!StringUtils.isEmpty(key) && !key.equals(timestampKey)) {
            prepareEditors();
            if (this.localEditor != null) {
                this.localEditor.putFloat(key, value);
            }
            if (this.externalEditor != null) {
                this.externalEditor.putFloat(key, value);
            }
        }
    }

    public void putInt(String key, int value) {
        if (!StringUtils.isEmpty(key) && !key.equals(timestampKey)) {
            prepareEditors();
            if (this.localEditor != null) {
                this.localEditor.putInt(key, value);
            }
            if (this.externalEditor != null) {
                this.externalEditor.putInt(key, value);
            }
        }
    }

    public void putLong(String key, long value) {
        if (!StringUtils.isEmpty(key) && !key.equals(timestampKey)) {
            prepareEditors();
            if (this.localEditor != null) {
                this.localEditor.putLong(key, value);
            }
            if (this.externalEditor != null) {
                this.externalEditor.putLong(key, value);
            }
        }
    }

    public void putString(String key, String value) {
        if (!StringUtils.isEmpty(key) && !key.equals(timestampKey)) {
            prepareEditors();
            if (this.localEditor != null) {
                this.localEditor.putString(key, value);
            }
            if (this.externalEditor != null) {
                this.externalEditor.putString(key, value);
            }
        }
    }

    /**
     * Re-fetches both stores without committing; pending editor contents are kept.
     */
    public void reload() {
        if (this.localPrefs != null && this.mContext != null) {
            this.localPrefs = this.mContext.getSharedPreferences(this.prefsName, 0);
        }
        String state = null;
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            Logger2.error("", e);
        }
        if (!StringUtils.isEmpty(state)) {
            // The same state test as the end of commit: always reload under the first value, and
            // under the second only when an external store exists.
            if (state.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                    || (state.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                    && this.externalPrefs != null)) {
                try {
                    if (this.externalDir != null) {
                        this.externalPrefs = this.externalDir.getPreferences(this.prefsName, 0);
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Queued like a put; the key disappears from both stores only after commit.
     */
    public void remove(String key) {
        if (!StringUtils.isEmpty(key) && !key.equals(timestampKey)) {
            prepareEditors();
            if (this.localEditor != null) {
                this.localEditor.remove(key);
            }
            if (this.externalEditor != null) {
                this.externalEditor.remove(key);
            }
        }
    }

    /**
     * Mirror of migrateFromLocal: wipes the local store and refills it with the five supported
     * value types from external. Here the commit is not wrapped, so its exceptions reach the
     * caller.
     */
    private void migrateToLocal(FilePrefs tBPreferences,
            SharedPreferences sharedPreferences) {
        if (!(tBPreferences == null || sharedPreferences == null)) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            if (edit != null) {
                edit.clear();
                for (Map.Entry entry : tBPreferences.getAll().entrySet()) {
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof String) {
                        edit.putString(key, (String) value);
                    } else if (value instanceof Integer) {
                        edit.putInt(key, (Integer) value);
                    } else if (value instanceof Long) {
                        edit.putLong(key, (Long) value);
                    } else if (value instanceof Float) {
                        edit.putFloat(key, (Float) value);
                    } else if (value instanceof Boolean) {
                        edit.putBoolean(key, (Boolean) value);
                    }
                }
                edit.commit();
            }
        }
    }
}
