/*
 * Keeps a cache directory under size and entry limits and empties directories. trimToLimit
 * measures the directory's total byte size recursively and counts its direct children, and when
 * either reaches its limit it sorts the children by modification time and removes the older half.
 * Every removal goes through removeFile, which renames an entry by appending a looked-up suffix
 * and then deletes the renamed copy depth-first, so a half-deleted entry no longer sits at its
 * original path. clearDirectory and clearDirectoryExcept act only on direct children.
 */
package com.ixtavio.mobad.service.cache;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.ixtavio.cmn.an.e.file.FileUtils;
import com.ixtavio.cmn.log.Logger2;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class FileCacheUtils {

    /**
     * Returns 0 for a null or empty path, and also when counting throws, because the exception is
     * logged and swallowed.
     */
    private static int countEntriesAt(String parentPath) {
        File parent;
        int count = 0;
        try {
            if (!TextUtils.isEmpty(parentPath)) {
                parent = new File(parentPath);
                count = countEntries(parent);
            }
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
        return count;
    }

    public static void clearDirectory(File parent) {
        File[] list;
        // Only logs when parent is missing, is not a directory or cannot be listed. Only children
        // for which ZipExtractor.isEmptyDirTree returns true are removed, and passing false lets
        // directories among them be deleted too.
        if (parent != null && parent.exists() && parent.isDirectory() && (list = parent.listFiles()) != null) {
            for (File f : list) {
                if (ZipExtractor.isEmptyDirTree(f)) {
                    removeFile(f, false);
                }
            }
            return;
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
    }

    /**
     * Passes forceRemove as false so that directories among the oldest entries are deleted along
     * with files.
     */
    public static void trimToLimit(File cacheDir, long maxMemory, int maxCount) {
        trimRecursive(cacheDir, maxMemory, maxCount, false);
    }

    // Once the size or entry limit is reached, removes the older half of the entries.
    private static void trimRecursive(File cacheDir, long maxMemory, int maxCount, boolean forceRemove) {
        long mLastSize;
        File[] files;
        if (cacheDir.exists() && cacheDir.isDirectory()) {
            mLastSize = getDirectorySize(cacheDir);
            // Size counts every nested file, while count covers only direct children, so one large
            // subdirectory can trigger trimming by size yet counts as a single entry.
            int count = countEntriesAt(cacheDir.getAbsolutePath());
            if (mLastSize >= maxMemory || count >= maxCount) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                if (cacheDir.exists() && cacheDir.isDirectory() && (files = cacheDir.listFiles()) != null && files.length > 0) {
                    // oldest first
                    Arrays.sort(files, new Comparator<File>() {
                        @Override
                        public boolean equals(Object o) {
                            return true;
                        }

                        @Override
                        public int compare(File file, File file2) {
                            // Returns the sign of the difference rather than casting the long to
                            // int, which could overflow and reverse the order for timestamps far
                            // apart.
                            long diff = file.lastModified() - file2.lastModified();
                            if (diff > 0) {
                                return 1;
                            }
                            if (diff == 0) {
                                return 0;
                            }
                            return -1;
                        }
                    });
                    int i = 0;
                    // Integer division removes floor(n/2) entries: with 5 entries the 2 oldest go,
                    // and a single oversized entry is never removed.
                    while (i < files.length / 2) {
                        removeFile(files[i], forceRemove);
                        i++;
                    }
                }
            } else {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            }
            return;
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
    }

    public static void clearDirectoryExcept(File parent, File skip) {
        File[] list;
        String name;
        try {
            if (parent == null || !parent.exists()) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            } else if (!parent.isDirectory()) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            } else if (parent != null && (list = parent.listFiles()) != null && list.length > 0) {
                for (File f : list) {
                    // Only non-directories are removed. A file is spared only when skip is
                    // non-null and its name equals skip's name, so matching is by name alone, not
                    // by path.
                    if (!f.isDirectory() && ((TextUtils.isEmpty(name = f.getName()) || skip == null || !name.equals(skip.getName())))) {
                        removeFile(f, true);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
    }

    // Renames the file before deleting it, or deletes a leftover renamed copy.
    private static final void removeFile(File file, boolean forceRemove) {
        if (file != null && file.exists()) {
            // With forceRemove true a directory is only logged and kept; otherwise the entry is
            // renamed and deleted.
            if (!forceRemove || !file.isDirectory()) {
                File deleting = new File(file.getAbsolutePath() + StringLookup.lookup("", ""));
                // A renamed copy left by an earlier attempt is deleted instead, and the original
                // stays in place for a later call.
                if (deleting.exists()) {
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    deleteRecursively(deleting);
                    return;
                } else if (file.renameTo(deleting)) {
                    deleteRecursively(deleting);
                    return;
                } else {
                    // When the rename fails nothing is deleted.
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    return;
                }
            }
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), file.getAbsolutePath());
            return;
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
    }

    public static long getDirectorySize(File dir) {
        long size = 0;
        if (!FileUtils.exists2(dir)) {
            return 0;
        }
        try {
            if (!dir.isDirectory()) {
                // A plain file yields its own length, so passing a file also works.
                return dir.length();
            } else {
                File[] files = dir.listFiles();
                if (files == null) {
                    return 0;
                }
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        size += getDirectorySize(files[i]);
                    } else {
                        size += files[i].length();
                    }
                }
            }
        } catch (Exception e) {
            // The size summed before the exception is still returned, so the result can
            // undercount.
            Logger2.info(StringLookup.lookup("", ""), "", e);
        }
        return size;
    }

    private static int countEntries(File dir) {
        int count = 0;
        try {
            if (dir != null && dir.isDirectory()) {
                File[] list = dir.listFiles();
                if (list != null) {
                    count = list.length;
                }
            }
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (dir != null ? dir.getAbsolutePath() : StringLookup.lookup("", "")) + StringLookup.lookup("", "") + count);
        return count;
    }

    private static void deleteRecursively(File file) {
        if (!file.isDirectory()) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + file.getAbsolutePath());
        } else {
            File[] list = file.listFiles();
            // Children are deleted before the directory itself, because File.delete fails on a
            // non-empty directory.
            if (list.length > 0) {
                for (File file2 : list) {
                    deleteRecursively(file2);
                }
            }
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + file.getAbsolutePath());
        }
        file.delete();
    }
}
