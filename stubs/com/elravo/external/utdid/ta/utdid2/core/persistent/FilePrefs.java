// Stand-in for the device-id SDK's file-backed preferences (vendor SDK not served): typed values kept as JSON in one file.
package com.elravo.external.utdid.ta.utdid2.core.persistent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FilePrefs {

    private final File file;
    private final Map<String, Object> values = new HashMap<>();
    private long loadedStamp;

    FilePrefs(File file) {
        this.file = file;
        load();
    }

    private synchronized void load() {
        values.clear();
        loadedStamp = file.lastModified();
        if (!file.isFile()) {
            return;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            JSONObject json = new JSONObject(new String(data, 0, off, StandardCharsets.UTF_8));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, json.get(key));
            }
        } catch (IOException | JSONException e) {
            values.clear();
        }
    }

    /** True while nobody else has written the file since it was read. */
    public synchronized boolean isUpToDate() {
        return file.lastModified() == loadedStamp;
    }

    public synchronized Map<String, ?> getAll() {
        return new HashMap<>(values);
    }

    public synchronized String getString(String key, String def) {
        Object v = values.get(key);
        return v == null ? def : String.valueOf(v);
    }

    public synchronized int getInt(String key, int def) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).intValue() : def;
    }

    public synchronized long getLong(String key, long def) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).longValue() : def;
    }

    public synchronized float getFloat(String key, float def) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).floatValue() : def;
    }

    public synchronized boolean getBoolean(String key, boolean def) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public FilePrefsEditor edit() {
        return new FilePrefsEditor();
    }

    /** Collects changes; commit writes them to the file. */
    public class FilePrefsEditor {
        private final Map<String, Object> changes = new HashMap<>();
        private boolean clear;

        public FilePrefsEditor putString(String key, String value) { changes.put(key, value); return this; }
        public FilePrefsEditor putInt(String key, int value) { changes.put(key, value); return this; }
        public FilePrefsEditor putLong(String key, long value) { changes.put(key, value); return this; }
        public FilePrefsEditor putFloat(String key, float value) { changes.put(key, (double) value); return this; }
        public FilePrefsEditor putBoolean(String key, boolean value) { changes.put(key, value); return this; }
        public FilePrefsEditor remove(String key) { changes.put(key, null); return this; }
        public FilePrefsEditor clear() { clear = true; return this; }

        public boolean commit() {
            synchronized (FilePrefs.this) {
                if (clear) {
                    values.clear();
                }
                for (Map.Entry<String, Object> e : changes.entrySet()) {
                    if (e.getValue() == null) {
                        values.remove(e.getKey());
                    } else {
                        values.put(e.getKey(), e.getValue());
                    }
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(new JSONObject(values).toString().getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    return false;
                }
                loadedStamp = file.lastModified();
                return true;
            }
        }
    }
}
