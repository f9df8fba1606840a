/*
 * Static helpers over java.io.File and Android external storage for existence checks, copying and
 * reading streams, parent-directory handling, deletion and size totals. Most methods accept null
 * or empty input and answer false, 0, an empty string or null instead of throwing, and log caught
 * exceptions through Logger2. copyStreamToFile chains the others: exists2, then
 * getParentDirectoryPath and isDirectoryPath, then ensureParentDirectory and createNewFile, before
 * it writes. getSize hands directories to getDirectorySize, which recurses and sums getFileSize
 * over each non-directory entry.
 */
package com.ixtavio.cmn.an.e.file;

import app.strings.StringLookup;

import android.os.Environment;
import android.os.StatFs;

import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.log.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件的公共类
 *
 */
public final class FileUtils {

    /**
     * 关闭输出流
     *
     * @param out 输出流
     */
    public static void closeQuietly(OutputStream out) throws IOException {
        // Null-safe, but an IOException from close is rethrown to the caller rather than
        // swallowed.
        if (null != out) {
            out.close();
        }
    }

    /**
     * 外部存储卡是否已挂载
     *
     * @return 已挂载返回 true, 否则返回 false
     */
    public static boolean isExternalStorageMounted() {
        try {
            // Compares the storage state to a looked-up value; only an exact string match counts
            // as mounted.
            String rootStr = StringLookup.lookup("", "");
            if (Environment.getExternalStorageState().equals(rootStr)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Logger2.info(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""), e);
            return false;
        }
    }

    /**
     * 判断文件是否存在
     *
     * @param file 文件
     * @return 存在返回 true, 不存在返回 false
     */
    public static boolean exists2(File file) {
        if (null != file) {
            return file.exists();
        } else {
            return false;
        }
    }

    /**
     * 重命名文件
     *
     * @param srcfile 源文件
     * @param dstfile 目标文件
     * @return 成功返回true, 失败返回 false
     */
    public static boolean renameFile(File srcfile, File dstfile) {
        if (null != srcfile && null != dstfile) {
            try {
                // renameTo reports failure by returning false rather than throwing, so its result
                // is passed straight back.
                return srcfile.renameTo(dstfile);
            } catch (Exception e) {
                Logger2.info(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""), e);
            }
        }
        return false;
    }

    /**
     * 拷贝流到文件中
     *
     * @param dstfile 源目标文件
     * @param inputStream 输入流
     * @return 拷贝成功则返回true，否则返回false
     */
    public static boolean copyStreamToFile(InputStream inputStream, File dstfile) {
        // The input stream is read to its end but left open for the caller to close.
        boolean result = false;
        if (null != inputStream && null != dstfile) {
            try {
                // An existing destination skips creation and is truncated when FileOutputStream
                // opens it, so its old contents are replaced.
                if (!exists2(dstfile)) {
                    // Parents are created only when the parent path is not already a directory;
                    // ensureParentDirectory returns false if the parent exists as a plain file,
                    // and that aborts the copy.
                    if (!isDirectoryPath(getParentDirectoryPath(dstfile))) {
                        if (!ensureParentDirectory(dstfile)) {
                            return false;
                        }
                    }
                    if (!createNewFile(dstfile)) {
                        return false;
                    }
                }
                OutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(dstfile);
                    // Copies in 4096-byte chunks: a 10000-byte stream is written as 4096, 4096 and
                    // 1808 bytes, and then read returns -1.
                    byte[] buffer = new byte[4096];
                    while (true) {
                        int length = inputStream.read(buffer);
                        if (-1 == length) {
                            break;// 读到输入流的结尾处
                        }
                        outputStream.write(buffer, 0, length);// 把缓冲区内容压入文件
                    }
                    outputStream.flush();
                    // Set before the finally block, so an exception from closing the output goes
                    // to the outer handler while result stays true.
                    result = true;
                } finally {
                    closeQuietly(outputStream);
                }
            } catch (Exception e) {
                Logger2.info(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""), e);
            }
        }
        return result;
    }

    /**
     * 文件是否存在
     *
     * @param file 文件路径
     * @return 文件存在则返回则返回true，否则返回false
     */
    public static boolean fileExists(String file) {
        if (!StringUtils2.isEmpty(file)) {
            // Any kind of entry counts, so a directory path also returns true.
            return new File(file).exists();
        } else {
            return false;
        }
    }

    /**
     * 读取输入流中的内容
     *
     * @param inputStream 输入流
     * @return 字节数组
     */
    public static byte[] readStreamBytes(InputStream inputStream) {
        if (null != inputStream) {
            try {
                // Collects everything in memory through a 2048-byte buffer; an empty stream yields
                // a zero-length array, and null comes back only for a null stream or a read error.
                // The stream is not closed.
                ByteArrayOutputStream transfer = new ByteArrayOutputStream();
                byte[] buffer = new byte[2048];
                while (true) {
                    int bytesRead = inputStream.read(buffer);
                    if (-1 == bytesRead) {
                        return transfer.toByteArray();
                    }
                    transfer.write(buffer, 0, bytesRead);
                }
            } catch (Exception e) {
                Logger2.info(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""), e);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 得到外部存储卡路径
     *
     * @return 返回路径
     */
    public static String getExternalStoragePath() {
        // Returns the path whatever the storage state, since nothing here checks the mount.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 是否是文件夹
     *
     * @param file 文件
     * @return 是文件夹则返回true，否则返回false
     */
    public static boolean isDirectory2(File file) {
        if (null != file) {
            return file.exists() && file.isDirectory();
        } else {
            return false;
        }
    }

    /**
     * 是否是文件夹
     *
     * @param path 文件路径
     * @return 是文件夹则返回true，否则返回false
     */
    public static boolean isDirectoryPath(String path) {
        if (!StringUtils2.isEmpty(path)) {
            File file = new File(path);
            return file.exists() && file.isDirectory();
        } else {
            return false;
        }
    }

    /**
     * 得到外部存储卡可用字节数
     *
     * @return 字节
     */
    public static long getExternalAvailableBytes() {
        try {
            long availableBytes = 0;
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // The cast widens to long before multiplying: 4096-byte blocks times 1,000,000 free
            // blocks is 4,096,000,000, past the int limit of 2,147,483,647.
            availableBytes = (long) stat.getBlockSize() * stat.getAvailableBlocks();
            return availableBytes;
        } catch (Exception e) {
            Logger2.info(StringLookup.lookup("", ""), "", e);
            // Any failure reports zero available bytes.
            return 0;
        }
    }

    /**
     * 得到父文件夹
     *
     * @param path 文件路径
     * @return 父文件夹的目录
     */
    public static String getParentPath(String path) {
        if (!StringUtils2.isEmpty(path)) {
            // Splits at the last separator: "/a/b/c.txt" gives "/a/b", "c.txt" gives "", and
            // "/c.txt" also gives "" because the separator sits at index 0.
            int pos = path.lastIndexOf(File.separator);
            String parent = "";
            if (-1 != pos) {
                parent = path.substring(0, pos);
            }
            return parent;
        } else {
            return "";
        }
    }

    /**
     * 父文件夹不存在时创建父文件夹
     *
     * @param file 文件路径
     * @return 创建成功则返回true，否则返回false
     */
    public static boolean ensureParentDirectory(File file) {
        if (null != file) {
            // Returns true only when a missing parent gets created; an existing parent or a file
            // with no parent yields false.
            File parentDirectory = file.getParentFile();
            if (null != parentDirectory && !parentDirectory.exists()) {
                return parentDirectory.mkdirs();
            }
        }
        return false;
    }

    /**
     * 得到父文件夹的路径
     *
     * @param file 文件
     * @return 返回父文件夹路径
     */
    public static String getParentDirectoryPath(File file) {
        if (null != file) {
            // Uses the absolute path, so a relative file such as "x/y.txt" is resolved against the
            // working directory before splitting.
            return getParentPath(file.getAbsolutePath());
        } else {
            return "";
        }
    }

    /**
     * 指定路径下的文件删除
     *
     * @param file 文件名称
     * @return 成功删除则返回true，否则返回false
     */
    public static boolean deletePath(String file) {
        boolean result = false;
        try {
            // A null path makes the File constructor throw NullPointerException, which is caught
            // and gives false; File.delete also fails for a directory that still holds entries.
            File srcPath = new File(file);
            result = deleteFile(srcPath);
        } catch (Exception e) {
            Logger2.info(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""), e);
        }
        return result;
    }

    /**
     * 得到指定路径的文件大小
     *
     * @param file 文件名称
     * @return 返回文件大小
     */
    public static long getPathSize(String file) {
        if (!StringUtils2.isEmpty(file)) {
            File srcPath = new File(file);
            // Null or empty paths give 0 without touching the file system.
            return getSize(srcPath);
        } else {
            return 0;
        }
    }

    /**
     * 根据路径删除文件
     *
     * @param file 文件路径
     * @return 删除文件成功则返回true，否则返回false
     */
    public static boolean deleteFile(File file) {
        if (exists2(file)) {
            try {
                // Only reached for an existing entry; a missing file returns false.
                return file.delete();
            } catch (Exception e) {
                Logger2.info(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""), e);
            }
        }
        return false;
    }

    /**
     * 创建新文件
     *
     * @param file 文件
     * @return 创建文件成功则返回true，否则返回false
     */
    public static boolean createNewFile(File file) {
        if (null != file) {
            try {
                // createNewFile returns false when the file already exists and throws IOException
                // when the parent directory is missing; both cases end as false.
                return file.createNewFile();
            } catch (IOException e) {
                Logger2.info(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""), e);
            }
        }
        return false;
    }

    /**
     * 创建文件夹目录
     *
     * @param path 文件目录
     * @return 创建文件成功则返回true，否则返回false
     */
    public static boolean createDirectories(String path) {
        if (!StringUtils2.isEmpty(path)) {
            // mkdirs also builds missing ancestors, and returns false if the directory already
            // exists.
            return new File(path).mkdirs();
        } else {
            return false;
        }
    }

    /**
     * 得到指定文件的长度，字节
     *
     * @param file 文件路径
     * @return 返回文件的长度
     */
    public static long getFileLength(File file) {
        if (exists2(file)) {
            // A missing file reports 0, the same as an empty file.
            return file.length();
        } else {
            return 0;
        }
    }

    /**
     * 得到指定目录或者文件的大小
     *
     * @param file 文件路径
     * @return 文件或者文件夹的大小
     */
    public static long getSize(File file) {
        long size = 0;
        try {
            if (null != file) {
                // A path that does not exist is not a directory, so it goes to getFileSize, which
                // returns 0 for it.
                if (file.isDirectory()) {
                    size = getDirectorySize(file);
                } else {
                    size = getFileSize(file);
                }
            }
        } catch (Exception e) {
            Logger2.info(StringLookup.lookup("", ""), "", e);
        }
        return size;
    }

    /**
     * 得到指定目录的大小
     *
     * @param file 文件路径
     * @return 文件夹大小
     */
    private static long getDirectorySize(File file) {
        long size = 0;
        try {
            if (null != file) {
                if (isDirectory2(file)) {
                    // If listFiles returns null for a directory it cannot read, the
                    // NullPointerException is logged and that directory counts as 0 in its
                    // parent's total.
                    File fileList[] = file.listFiles();
                    for (int i = 0; i < fileList.length; i++) {
                        if (fileList[i].isDirectory()) {
                            size = size + getDirectorySize(fileList[i]);
                        } else {
                            size = size + getFileSize(fileList[i]);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.info(StringLookup.lookup("", ""), "", e);
        }
        return size;
    }

    /**
     * 得到指定路径的大小
     *
     * @param file 文件路径
     * @return 文件的大小
     */
    private static long getFileSize(File file) {
        long size = 0;
        FileInputStream fin = null;
        try {
            if (null != file) {
                if (exists2(file)) {
                    fin = new FileInputStream(file);
                    // The size is the available() count of a freshly opened stream, not
                    // File.length(), and the stream is closed in finally either way.
                    size = fin.available();
                }
            }
        } catch (Exception e) {
            Logger2.info(StringLookup.lookup("", ""), "", e);
        } finally {
            if (null != fin) {
                try {
                    fin.close();
                } catch (Exception e) {
                    Logger2.info(StringLookup.lookup("", ""), "", e);
                }
            }
        }
        return size;
    }
}
