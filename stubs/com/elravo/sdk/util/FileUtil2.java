// Stand-in for the Noah SDK's file helper (vendor SDK not served): plain file reads and writes.
package com.elravo.sdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class FileUtil2 {
    private FileUtil2() {
    }

    private static Charset charset(String name) {
        try {
            return name != null && Charset.isSupported(name) ? Charset.forName(name) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    public static String readFile(File file) {
        return readFile(file, null);
    }

    public static String readFile(String path) {
        return path == null ? null : readFile(new File(path), null);
    }

    /** Reads path in the given charset; when the second value is no charset, it names a file inside path. */
    public static String readFile(String path, String charsetOrName) {
        if (path == null) {
            return null;
        }
        Charset cs = charset(charsetOrName);
        if (cs == null && charsetOrName != null && !charsetOrName.isEmpty()) {
            return readFile(new File(path, charsetOrName), null);
        }
        return readFile(new File(path), charsetOrName);
    }

    public static String readFile(File file, String charsetName) {
        if (file == null || !file.isFile()) {
            return null;
        }
        Charset cs = charset(charsetName);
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
            return new String(data, 0, off, cs == null ? StandardCharsets.UTF_8 : cs);
        } catch (IOException e) {
            return null;
        }
    }

    public static String readFileToString(String path) {
        return readFile(path);
    }

    public static boolean writeFile(File file, String content, boolean append) {
        return writeFile(file, content, append, null);
    }

    public static boolean writeFile(String path, String content, boolean append) {
        return path != null && writeFile(new File(path), content, append, null);
    }

    public static boolean writeFile(File file, String content, boolean append, String charsetName) {
        if (file == null || content == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Charset cs = charset(charsetName);
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes(cs == null ? StandardCharsets.UTF_8 : cs));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean writeStringToFile(File file, String content, boolean append, String charsetName) {
        return writeFile(file, content, append, charsetName);
    }

    public static Object readObject(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public static boolean writeObject(String path, Object value) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean renameFile(String from, String to) {
        return from != null && to != null && new File(from).renameTo(new File(to));
    }

    public static boolean createDir(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
