/*
 * Unpacks an ad zip archive into its own folder under CacheDirManager's unzip directory and
 * reports the result as an integer code. extractToCache checks its input and skips the work when
 * the folder already holds files. Otherwise it calls unzip, which opens the archive and hands the
 * stream to extractEntries; that method writes each entry through writeEntry. On failure or an
 * empty result, moveAside renames the folder and deleteAsync removes it in the background, so the
 * same path can be reused at once.
 */
package com.ixtavio.mobad.service.cache;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.mobad.service.listener.AdLoadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压zip文件工具类
 */
public class ZipExtractor {

    /**
     * Returns 1 for a null context, an empty path or a missing archive, and 2 when no target
     * folder can be resolved. Returns 0 when the folder already has files or extraction succeeded
     * with content, 3 when unzip fails, and 4 when unzip succeeds but leaves no files.
     */
    public static int extractToCache(Context context, String cachePath, AdLoadListener<String> listener) {
        if (null == context || TextUtils.isEmpty(cachePath)) {
            Logger2.error(StringLookup.get("", ""), StringLookup.get("", ""));
            return 1;
        }
        if (!new File(cachePath).exists()) {
            Logger2.error(StringLookup.get("", ""), StringLookup.get("", ""));
            return 1;
        }

        File cacheFile = CacheDirManager.getCacheFile(context, cachePath);
        if(cacheFile == null) {
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
            return 2;
        }

        String unzipPath = cacheFile.getAbsolutePath();
        Logger2.info(StringLookup.get("", ""), StringLookup.get("", "") + unzipPath);
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        } else {
            // A folder holding at least one file counts as a finished extraction and is reused
            // without reading the archive; a folder with only empty subfolders is extracted again.
            if (!isEmptyDirTree(cacheFile)) {
                return 0;
            }
        }
        long startTime = System.currentTimeMillis();
        boolean isUnzipSuccess = unzip(cachePath, unzipPath);
        Logger2.info(StringLookup.get("", ""), StringLookup.get("", "") + isUnzipSuccess);
        int errCode = 0;//success
        if (!isUnzipSuccess) {
            // The partial output is moved away, so a later call finds no folder, recreates it and
            // extracts again.
            moveAside(unzipPath);
            errCode = 3;
        } else {
            if (listener != null) {
                // The listener is told right after a successful unzip, before the emptiness check
                // below, so it can receive a path for which this method then returns 4.
                listener.onLoaded(unzipPath);
            }
            // 解压后目录仍为空则移走
            if (ZipExtractor.isEmptyDirTree(cacheFile)) {
                moveAside(unzipPath);
                errCode = 4;
            }
        }
        long endTime = System.currentTimeMillis();
        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""), isUnzipSuccess,
                StringLookup.get("", ""), cachePath, StringLookup.get("", ""),
                unzipPath, StringLookup.get("", ""), (endTime - startTime));
        return errCode;
    }

    /**
     * 将已存在的目录改名后异步删除
     * @param path 需要移走的路径
     */
    public static void moveAside(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                return;
            }
            // Renaming first frees the original path at once while the old contents are deleted on
            // another thread. A leftover at the backup path is deleted synchronously so that the
            // rename has a free target.
            String backupPath = path + StringLookup.get("", "");
            File tmp = new File(backupPath);
            if (tmp.exists()) {
                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                deleteRecursively(tmp);
            }
            if (file.renameTo(tmp)) {
                deleteAsync(tmp);
            } else {
                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
            }
        } catch (Throwable t) {
            // Any failure here is only logged, and the caller gets no sign that the folder may
            // still be in place.
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""), t);
        }
    }

    /**
     * 判断目录树是否是空的文件树
     * @param rootDir 要判断的文件树的根目录文件夹
     * @return 是否是空的文件树
     */
    public static boolean isEmptyDirTree(File rootDir) {
        //参数check
        if (null == rootDir) {
            // Null and any regular file, even a zero-length one, count as non-empty; only
            // directories can be empty trees.
            return false;
        }
        //单个文件
        if (!rootDir.isDirectory()) {
            return false;
        }
        //目录&文件树所有文件为空
        File[] paths = rootDir.listFiles();
        // A directory with no children, or whose listFiles returns null, is empty; otherwise every
        // child must itself be an empty tree. For example, dir/a/ and dir/b/ with no files is
        // empty, while dir/a/x.png makes it non-empty.
        if (paths != null && paths.length > 0) {//检查子文件为空问题
            for (File path : paths) {
                if (!isEmptyDirTree(path)) {
                    return false;
                }
            }
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + rootDir.getAbsolutePath());
        }
        return true;
    }


    /**
     * 解压文件
     *
     * @param zipFilePath  解压的文件路径
     * @param unzipDirPath 解压后的文件目录，例如：/xx/xx/xx
     */
    public static boolean unzip(String zipFilePath, String unzipDirPath) {
        if (StringUtils2.isEmpty(zipFilePath) || StringUtils2.isEmpty(unzipDirPath)) {
            return false;
        }
        File file = new File(zipFilePath);
        if (!file.exists()) {
            Logger2.error(StringLookup.get("", ""), StringLookup.get("", "") + file.getAbsolutePath());
            return false;
        }
        ZipInputStream zipInputStream = null;
        try {
            try (FileInputStream fileInputStream = new FileInputStream(file);
                 CheckedInputStream cheIn = new CheckedInputStream(fileInputStream, new CRC32())) {
                // The ZipInputStream constructor that takes a Charset for entry names exists only
                // from API 24; older devices use the default constructor, which decodes names as
                // UTF-8.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    zipInputStream = new ZipInputStream(cheIn, Charset.forName(StringLookup.get("", "")));
                } else {
                    zipInputStream = new ZipInputStream(cheIn);
                }
                File dirFile = new File(unzipDirPath);
                boolean isUnzipSuccess = extractEntries(zipInputStream, dirFile);
                return isUnzipSuccess;
            }
        } catch (Exception e) {
            Logger2.error(StringLookup.get("", ""), StringLookup.get("", ""), e);
            return false;
        } finally {
            // zip流在底层流关闭之后单独关闭
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (Exception e) {
                    Logger2.error(StringLookup.get("", ""), StringLookup.get("", ""), e);
                }
            }
        }
    }


    /**
     * 写压缩文件内容到本地文件
     *
     * @param zipInputStream zip文件输入流
     * @param dirPath        输出的目录路径
     * @return 返回是否成功
     */
    private static boolean extractEntries(ZipInputStream zipInputStream, File dirPath) {
        if (null == zipInputStream || null == dirPath) {
            return false;
        }
        ZipEntry ze;
        try {
            while ((ze = zipInputStream.getNextEntry()) != null) {
                // Entry names are joined onto the target as given, so a nested name such as
                // "img/a.png" produces a subfolder.
                String entryPath = dirPath + File.separator + ze.getName();
                File target = new File(entryPath);
                String canonicalDir = dirPath.getCanonicalPath();
                String canonicalTarget = target.getCanonicalPath();
                // 防止条目路径逃逸出解压目录
                if (!canonicalTarget.equals(canonicalDir)
                        && !canonicalTarget.startsWith(canonicalDir + File.separator)) {
                    throw new Exception(StringLookup.get("", "") + ze.getName());
                }
                if (ze.isDirectory()) {//创建文件夹
                    // A directory that cannot be created is only logged, and the loop goes on;
                    // files inside it will try to create their parents again in writeEntry.
                    if (!target.exists() && !target.mkdirs()) {
                        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + entryPath);
                    }
                } else {
                    writeEntry(zipInputStream, target);
                }
                zipInputStream.closeEntry();
            }
        } catch (Exception e) {
            Logger2.error(StringLookup.get("", ""), "", e);
            return false;
        }
        return true;
    }

    /**
     * 写压缩文件中的实体文件到指定目录
     *
     * @param in     输入流
     * @param target 目标文件
     */
    private static void writeEntry(ZipInputStream in, File target) throws Exception {
        if (null == in || null == target) {
            return;
        }
        // Missing parents are created because an archive need not list a directory entry before
        // the files inside it.
        if (!target.exists()) { // 如果路径不存在
            File parent = target.getParentFile(); // 获取父目录
            if (parent != null && !parent.exists()) { // 判断是否存在
                if (!parent.mkdirs()) { // 创建父目录
                    Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + target.getAbsolutePath());
                }
            }
            if (!target.createNewFile()) {// 如果不存在,直接创建文件
                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + target.getAbsolutePath());
            }
        }
        // FileOutputStream truncates an existing file, so extracting again overwrites old content
        // instead of appending to it.
        try (FileOutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[4 * 1024];
            int count;
            // ZipInputStream.read returns -1 at the end of the current entry, not of the archive,
            // so this copies exactly one entry in 4 KB chunks.
            while (-1 != (count = in.read(buffer, 0, buffer.length))) {
                out.write(buffer, 0, count);
            }
            out.flush();
        }
    }

    private static void deleteAsync(final File target) {
        // Deletion runs as a task handed to the shared thread pool; errors inside it are logged
        // and never reach the caller.
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
            @Override
            public void run() {
                try {
                    deleteRecursively(target);
                    Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                } catch (Exception e) {
                    Logger2.debug("", StringLookup.get("", ""), e);
                }
            }
        });
    }

    private static void deleteRecursively(File target) {
        // Children are removed before the directory itself, because File.delete fails on a
        // non-empty directory; failed deletes are ignored.
        if (target.isDirectory()) {
            File[] files = target.listFiles();
            if (files.length > 0) {
                for (File file : files) {
                    deleteRecursively(file);
                }
            }
        } else {
            target.delete();
            return;
        }
        target.delete();
    }
}
