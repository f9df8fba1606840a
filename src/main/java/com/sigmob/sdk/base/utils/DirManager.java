/*
 * Resolves and creates the SDK's cache directories. init derives an internal and an external cache
 * root from the Context, optionally under a subfolder, and stores their absolute paths in static
 * fields that every other method reads. Internal-root helpers build paths from cacheDirPath, and
 * most of them create the folder on demand. External-root helpers place log, temp and named
 * folders under externalCacheDirPath. The temp-folder helpers work as a cycle: newTimestampFile
 * names files by seconds, listFilesByDate lists them and trimFiles deletes the surplus. Both paths
 * stay null until init runs, so init must come first.
 */
package com.sigmob.sdk.base.utils;

import app.strings.StringLookup;

import android.content.Context;

import com.obbezo.sdk.common.utils.FileUtil;
import com.obbezo.sdk.logger.SigmobLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;

public final class DirManager {

    /**
     * Absolute path of the internal cache directory.
     */
    public static String cacheDirPath = null;
    /**
     * Absolute path of the external cache root, set only by init; every File-based helper below
     * resolves against it.
     */
    public static String externalCacheDirPath = null;
    /**
     * Set on the first getContextDir call and never refreshed, so a later init with a new root
     * does not move it.
     */
    public static File contextDir;
    /**
     * These folder-name fields are public static and are not assigned by this class; they are only
     * read here.
     */
    public static String logDirName = null;
    public static String downloadDirName = null;
    public static String adsDirName = null;
    public static String tempDirName = null;

    /**
     * Deletes the whole internal cache tree and then makes the root folder again, empty. Does
     * nothing before init, when cacheDirPath is still null.
     */
    public static void clearCacheDir() {
        if (cacheDirPath != null) {
            File cacheDir = new File(cacheDirPath);
            if (cacheDir.exists()) {
                // The root is made again afterwards so callers that build paths under cacheDirPath
                // still find it.
                FileUtil.deleteDirectory(cacheDirPath);
            }

            //重建目录
            if (!cacheDir.exists() || cacheDir.isFile()) {
                cacheDir.mkdirs();
            }
        }

    }


    /**
     * Returns a file named after the current time in seconds inside the temp
     * directory of the external cache.
     *
     * @return the file, or null if there is a problem.
     */
    public static File newTimestampFile() {
        File timestampFile = null;
        try {
            File outFile = new File(externalCacheDirPath, tempDirName);
            if (!outFile.exists()) {
                outFile.mkdirs();
            }
            // The looked-up format receives whole seconds, so 12345678 ms gives 12345 and two
            // calls within one second yield the same File. The file itself is only named here, not
            // created on disk.
            timestampFile = new File(outFile, String.format(StringLookup.lookup("", ""), System.currentTimeMillis() / 1000));
        } catch (Throwable t) {
            SigmobLog.d(StringLookup.lookup("", ""), t);
        }
        // Null when anything above threw.
        return timestampFile;
    }

    /**
     * Returns the absolute path of the external cache directory.
     */
    public static String getExternalCachePath() {
        return externalCacheDirPath;
    }

    public static String getCachePath() {
        return cacheDirPath;
    }

    /**
     * Lists the files of the temp directory ordered by date.
     *
     * @return the files, or null if the directory did not exist or there is a problem.
     */
    public static File[] listFilesByDate() {
        File[] files = null;
        try {
            // This is the same temp folder newTimestampFile uses, so it lists the files named
            // there once they were written.
            File outFile = new File(externalCacheDirPath, tempDirName);
            if (!outFile.exists()) {
                outFile.mkdirs();
                // A folder that had to be created is reported as null, not as an empty array, so
                // callers see null both here and on an exception.
                files = null;
            } else {
                // The order is whatever FileUtil.orderByDate produces; trimFiles removes entries
                // from the front of that order.
                files = FileUtil.orderByDate(outFile.getAbsolutePath());
            }
        } catch (Throwable ignore) {

        }
        return files;

    }

    /**
     * Deletes files from the start of the array until at most {@code max} remain.
     *
     * @return the remaining files, or null if none were given.
     */
    public static File[] trimFiles(File[] files, int max) {
        // Null and empty input both return null. Example: with five existing files and max 3,
        // files[0] and files[1] are deleted, the list size reaches 3 and the loop stops, returning
        // the last three.
        if (files != null && files.length != 0) {
            ArrayList<File> showFiles = new ArrayList<>(Arrays.asList(files));
            for (int i = 0; i < files.length; i++) {
                if (showFiles.size() > max) {
                    File timestampFile = files[i];
                    // A missing file is neither deleted nor removed from the result, so the
                    // returned array can still hold more than max entries.
                    if (timestampFile.exists()) {
                        timestampFile.delete();
                        // remove matches by File.equals, which compares paths, so the deleted
                        // entry leaves the list.
                        showFiles.remove(timestampFile);
                        SigmobLog.d(StringLookup.lookup("", "") + timestampFile.getName());
                    }
                } else {
                    break;
                }
            }
            return showFiles.toArray(new File[]{});
        }
        return null;
    }

    /**
     * Returns a folder named dirName directly under the external cache root, creating it when
     * absent; mkdirs also builds any missing parents named in dirName.
     */
    public static File getOrCreateDir(String dirName) {

        File outFile = new File(externalCacheDirPath, dirName);
        if (!outFile.exists()) {
            outFile.mkdirs();
        }

        return outFile;
    }

    /**
     * Resolved the same way as getOrCreateDir: a folder under the external cache root, created
     * with its parents when absent.
     */
    public static File getOrCreateSecondaryDir(String dirName) {
        File etcDir = new File(externalCacheDirPath, dirName);
        if (!etcDir.exists()) {
            etcDir.mkdirs();
        }

        return etcDir;
    }

    /**
     * Only assembles a path under a fixed internal subfolder. Unlike the path helpers further
     * down, it creates no folders, so parents must exist before anything is written there.
     */
    public static synchronized String getPathFor(final String fileName) {

        return cacheDirPath + File.separator + StringLookup.lookup("", "") + File.separator + fileName;

    }


    /**
     * Cuts the name at the last occurrence of the looked-up separator and returns it unchanged
     * when there is none. A null name throws.
     */
    public static String stripExtension(String urlName) {
        int periodIndx = urlName.lastIndexOf(StringLookup.lookup("", ""));
        if (periodIndx != -1) {
            urlName = urlName.substring(0, periodIndx);
        }
        return urlName;
    }

    /**
     * Writes exactly one line plus a line terminator into the log folder of the external cache,
     * replacing any earlier file of that name. Returns the file, or null on any error.
     */
    public static File writeLineToFile(String line, String fileName) {
        try {

            File outFile = new File(externalCacheDirPath, logDirName);
            if (!outFile.exists()) {
                outFile.mkdirs();
            }

            File file = new File(outFile, fileName);

            SigmobLog.d(StringLookup.lookup("", "") + file.getAbsolutePath());

            // Deleting first means the append-mode writer below starts from an empty file, so
            // older lines are never kept.
            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();//创建目标文件

            FileWriter fileWriter = new FileWriter(file, true);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(line);
            bufferedWriter.newLine();
            // The buffered writer is closed first so its buffer is flushed into fileWriter before
            // that one is closed.
            bufferedWriter.close();
            fileWriter.close();
            return file;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * The context argument is not read. The folder is resolved against externalCacheDirPath, so
     * init must have run before the first call, since the result is cached from then on.
     */
    public static File getContextDir(Context context) {
        if (contextDir == null) {
            contextDir = new File(externalCacheDirPath, StringLookup.lookup("", ""));

            if (!contextDir.exists()) {
                contextDir.mkdirs();
            }
        }
        return contextDir;
    }

    /**
     * Returns the suffix starting at the last looked-up separator, separator included, or an empty
     * string when there is none. stripExtension keeps the matching prefix.
     */
    public static String getExtension(String uri) {
        String ext = "";

        int i = uri.lastIndexOf(StringLookup.lookup("", ""));
        if (i != -1) {
            ext = uri.substring(i);
        }
        return ext;
    }

    /**
     * Every path in this class is derived from the two fields set here. With a non-null dir, both
     * roots become that subfolder of the platform cache folders and are created when missing. With
     * a null dir, the platform folders are used directly.
     */
    public static void init(Context context, String dir) {
        File internalCache = context.getCacheDir();
        File externalCache = context.getExternalCacheDir();

        if (dir != null) {

            internalCache = new File(internalCache, dir);

            if (!internalCache.exists()) {
                internalCache.mkdirs();
            }

            externalCache = new File(externalCache, dir);

            if (!externalCache.exists()) {
                externalCache.mkdirs();
            }

        }


        cacheDirPath = internalCache.getAbsolutePath();

        externalCacheDirPath = externalCache.getAbsolutePath();


    }

    /**
     * Like getLogPath, getDataPath, getVideoPath and getTmpPath, returns a path string under the
     * internal cache root after making sure the folder exists. Before init, the string starts with
     * "null".
     */
    public static String getImagePath() {

        String path = cacheDirPath + File.separator + StringLookup.lookup("", "");

        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        return path;
    }

    /**
     * Pure string assembly two levels under the internal root; no folder is created.
     */
    public static synchronized String getCacheRootPath() {
        return cacheDirPath + File.separator + StringLookup.lookup("", "") + File.separator + StringLookup.lookup("", "");
    }

    public static String getLogPath() {
        String path = cacheDirPath + File.separator + StringLookup.lookup("", "");

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static String getDataPath() {
        String path = cacheDirPath + File.separator + StringLookup.lookup("", "");

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        return path;
    }


    public static String getVideoPath() {
        String path = cacheDirPath + File.separator + StringLookup.lookup("", "");

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        return path;
    }

    public static String getTmpPath() {
        String path = cacheDirPath + File.separator + StringLookup.lookup("", "");

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        return path;

    }
}
