// Stand-in for the vivo ad SDK's disk LRU cache: each entry is the files "<key>.<index>" in the cache
// directory; the least recently used entries are dropped once the directory holds more than maxSize bytes.
package com.vivo.mobilead.cache2;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DiskLruCache implements Closeable {
    private final File directory;
    private final int valueCount;
    private final long maxSize;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new DiskLruCache(directory, valueCount, maxSize);
    }

    private File file(String key, int index) {
        return new File(directory, key + "." + index);
    }

    /** The entry's values, or null while any of them is missing. */
    public synchronized Snapshot get(String key) throws IOException {
        InputStream[] ins = new InputStream[valueCount];
        long[] lengths = new long[valueCount];
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) {
            File f = file(key, i);
            try {
                ins[i] = new FileInputStream(f);
            } catch (FileNotFoundException e) {
                for (int j = 0; j < i; j++) {
                    a(ins[j]);
                }
                return null;
            }
            lengths[i] = f.length();
            f.setLastModified(now);
        }
        return new Snapshot(ins, lengths);
    }

    /** The value's file, or null when it is not stored. */
    public File a(String key, int index) {
        File f = file(key, index);
        return f.isFile() ? f : null;
    }

    public Editor edit(String key) {
        return new Editor(key);
    }

    public synchronized void flush() {
        trimToSize();
    }

    @Override
    public void close() {
        flush();
    }

    private void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        Map<String, List<File>> entries = new HashMap<>();
        long size = 0;
        for (File f : files) {
            String name = f.getName();
            int dot = name.lastIndexOf('.');
            if (!f.isFile() || dot <= 0 || !name.substring(dot + 1).matches("\\d+")) {
                continue;
            }
            String key = name.substring(0, dot);
            List<File> entry = entries.get(key);
            if (entry == null) {
                entry = new ArrayList<>();
                entries.put(key, entry);
            }
            entry.add(f);
            size += f.length();
        }
        List<List<File>> byAge = new ArrayList<>(entries.values());
        Collections.sort(byAge, (x, y) -> Long.compare(x.get(0).lastModified(), y.get(0).lastModified()));
        for (List<File> entry : byAge) {
            if (size <= maxSize) {
                break;
            }
            for (File f : entry) {
                size -= f.length();
                f.delete();
            }
        }
    }

    public static void a(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        private File temp(int index) {
            return new File(directory, key + "." + index + ".tmp");
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(temp(index));
        }

        public void commit() throws IOException {
            synchronized (DiskLruCache.this) {
                for (int i = 0; i < valueCount; i++) {
                    File t = temp(i);
                    if (!t.isFile()) {
                        abort();
                        throw new IOException("value " + i + " of " + key + " was not written");
                    }
                }
                for (int i = 0; i < valueCount; i++) {
                    File f = file(key, i);
                    f.delete();
                    if (!temp(i).renameTo(f)) {
                        throw new IOException("cannot store " + f);
                    }
                }
                trimToSize();
            }
        }

        public void abort() {
            for (int i = 0; i < valueCount; i++) {
                temp(i).delete();
            }
        }
    }

    public static final class Snapshot implements Closeable {
        private final InputStream[] ins;
        private final long[] lengths;

        private Snapshot(InputStream[] ins, long[] lengths) {
            this.ins = ins;
            this.lengths = lengths;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        public long getLength(int index) {
            return lengths[index];
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                a(in);
            }
        }
    }
}
