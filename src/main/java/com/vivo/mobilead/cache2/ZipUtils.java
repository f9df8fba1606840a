/*
 * Extracts a ZIP stream into a destination directory and deletes file trees, inline or on a
 * background pool. unzip reads entries one by one and rejects any entry whose name contains a
 * looked-up sequence or whose canonical path falls outside the destination. It recreates
 * directories through mkdirs and writes file entries through createFile and a 4 KB read loop.
 * deleteAsync runs the deletions it starts one at a time by locking on the class.
 */
package com.vivo.mobilead.cache2;

import app.strings.StringLookup;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.Logger2;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    //返回true，解压成功
    //返回false，解压失败
    public static boolean unzip(String unzipPath, InputStream fis) {
        File desFile = new File(unzipPath);
        OutputStream out = null;
        ZipInputStream zipInputStream = null;
        try {
            if (!desFile.exists()) {
                mkdirs(desFile);
            }
            String desDirectory = desFile.getAbsolutePath() + StringLookup.lookup("", "");
            String desCanonical = desFile.getCanonicalPath();
            // Appending the separator keeps sibling directories from matching: with destination
            // /data/out, an entry resolving to /data/output/a starts with /data/out but not with
            // /data/out/, so it is rejected.
            String desCanonicalPrefix = desCanonical.endsWith(File.separator)
                    ? desCanonical : desCanonical + File.separator;
            // ZipInputStream accepts a Charset for entry names only from API level 24; older
            // releases use the single-argument constructor and its default name decoding.
            if (Build.VERSION.SDK_INT >= 24) {
                Charset charset = Charset.forName(StringLookup.lookup("", ""));
                zipInputStream = new ZipInputStream(fis, charset);//二进制流的内部编码设置
            } else {
                zipInputStream = new ZipInputStream(fis);//二进制流的内部编码设置
            }

            ZipEntry zipEntry;
            byte[] bufferB = new byte[20 * 1024];// 读取缓存

            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                File targetFile = new File(desDirectory + zipEntry.getName());
                // Reject entries whose name contains the forbidden sequence
                if (zipEntry.getName().contains(StringLookup.lookup("", ""))) {
                    return false;
                }
                // Entries must resolve to a location inside the destination directory
                String targetCanonical = targetFile.getCanonicalPath();
                if (!targetCanonical.equals(desCanonical) && !targetCanonical.startsWith(desCanonicalPrefix)) {
                    return false;
                }
                // Restore directories exactly as they appear in the archive
                if (zipEntry.isDirectory()) {
                    mkdirs(targetFile);
                    continue;
                }

                try {
                    // An existing file is removed first, and failures here are ignored; the
                    // FileOutputStream below truncates the file in any case.
                    if (targetFile.exists()) {
                        targetFile.delete();
                    }
                } catch (Exception e) {
                }
                createFile(targetFile);

                out = new FileOutputStream(targetFile);
                int readLen;
                while (true) {
                    readLen = zipInputStream.read(bufferB, 0, 4 * 1024);
                    // Retry once when nothing was read
                    if (readLen == 0) {
                        readLen = zipInputStream.read(bufferB, 0, 4 * 1024);
                    }
                    if (readLen < 0) {
                        break;
                    }
                    // A second zero-length read is treated as a stalled stream; the IOException
                    // reaches the outer catch and unzip returns false.
                    if (readLen == 0) {
                        closeQuietly(out);
                        throw new IOException(StringLookup.lookup("", ""));
                    }
                    out.write(bufferB, 0, readLen);
                }
                closeQuietly(out);
            }
            return true;
        } catch (Exception e) {
            Logger2.error(StringLookup.lookup("", ""), e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.flush();
                } catch (Exception e) {
                }
                closeQuietly(out);
            }
            if (zipInputStream != null) {
                closeQuietly(zipInputStream);
            }
        }
        return false;
    }

    /**
     * delete the file. If the file is a directory, delete recursively.
     */
    public static void deleteRecursively(File file) {
        // Children are deleted before their directory because File.delete fails on a non-empty
        // directory; failures are not reported.
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File subFile : listFiles) {
                    deleteRecursively(subFile);
                }
            }
        }
        file.delete();
    }

    private static boolean mkdirs(File dir) {
        try {
            // Collects each missing ancestor from dir upward, then pops them so the outermost is
            // created first: with /a existing and /a/b/c missing, b is created, then c.
            Stack<File> path = new Stack<>();
            while (dir != null && !dir.exists()) {
                path.push(dir);
                dir = dir.getParentFile();
            }
            boolean result = true;
            while (path.size() > 0) {
                File next = path.pop();
                // Once one mkdir fails, short-circuiting skips every remaining mkdir and the
                // result stays false.
                if (!result || !next.mkdir()) {
                    result = false;
                }
            }
            return result;
        } catch (Exception e) {
        }
        return false;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable ignored) {
        }
    }

    /**
     * delete file (async)
     */
    public static void deleteAsync(final String path) {
        ThreadUtils.executeOnPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        // Locking on the class makes concurrent deleteAsync calls run their
                        // deletions one at a time.
                        synchronized (ZipUtils.class) {
                            deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable e) {
                    String errorMsg = e.getMessage();
                    String tag = StringLookup.lookup("", "");
                    Logger2.error(tag, errorMsg);
                }
            }
        });
    }

    /**
     * 保证创建一个新文件
     */
    private static boolean createFile(File file) throws IOException {
        // Creates any missing parent directories first, because createNewFile does not; unzip
        // ignores the returned flag.
        File tempFile = file.getParentFile();
        if (tempFile != null && !tempFile.exists()) {
            mkdirs(tempFile);
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            throw e;
        }
    }
}
