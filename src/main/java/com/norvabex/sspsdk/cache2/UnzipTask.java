/*
 * Extracts a cached archive into a directory named after the archive path cut at its last marker,
 * run on the compute pool by CacheStore.loadFiles. An existing directory with readable metadata
 * counts as already extracted, so only the archive is deleted. Otherwise the old directory is
 * wiped and dropped from CacheManager, entries are written out, the archive is deleted, and the
 * directory is registered back as one cache entry.
 */
package com.norvabex.sspsdk.cache2;

import ZN6hfv.UxhSlYxRhr_2;

import com.norvabex.sspsdk.log.Logger2;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class UnzipTask implements Runnable {
    final String zipPath;

    UnzipTask(String zipPath) {
        this.zipPath = zipPath;
    }

    @Override
    public void run() {
        // Without the marker the task does nothing and the archive stays on disk.
        int endIndex = this.zipPath.lastIndexOf(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (endIndex >= 0) {
            String path = this.zipPath.substring(0, endIndex);
            File destDir = new File(path);
            if (destDir.exists()) {
                // Non-null metadata is taken to mean an earlier extraction finished, so the
                // archive is simply removed.
                if (FileUtils.readMeta(destDir) != null) {
                    FileUtils.deleteFile(new File(this.zipPath));
                    return;
                }

                // A leftover directory without metadata is discarded along with its cache entry
                // before extracting again.
                FileUtils.deleteFile(destDir);
                CacheManager.getInstance().removeFile(destDir, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            }

            destDir.mkdirs();
            Closeable zis = null;
            OutputStream fout = null;

            try {
                int slashIndex = 0;
                zis = new ZipInputStream(new FileInputStream(this.zipPath));
                byte[] buffer = new byte[1024];
                ZipEntry entry = null;
                // Canonical paths resolve ".." and links, so the prefix test below rejects any
                // entry that would land outside destDir.
                String destCanonical = destDir.getCanonicalPath();

                while((entry = ((ZipInputStream)zis).getNextEntry()) != null) {
                    String name = entry.getName();
                    // entries must not resolve outside the target directory
                    String target = new File(path + File.separator + name).getCanonicalPath();
                    if (!target.equals(destCanonical) && !target.startsWith(destCanonical + File.separator)) {
                        throw new IOException("zip entry outside target directory: " + name);
                    }
                    if (entry.isDirectory()) {
                        // Drops the trailing separator of a directory entry name before creating
                        // it.
                        name = name.substring(0, name.length() - 1);
                        File file = (new File(path + File.separator + name));
                        file.mkdirs();
                    } else {
                        slashIndex = name.lastIndexOf(47);
                        // Parent directories are created only when the separator sits after
                        // position 0.
                        if (slashIndex > 0) {
                            File file = (new File(path + File.separator + name.substring(0, slashIndex)));
                            file.mkdirs();
                        }

                        File file = (new File(path + File.separator + name));
                        file.createNewFile();
                        fout = new FileOutputStream(file);

                        int read;
                        while((read = ((ZipInputStream)zis).read(buffer)) != -1) {
                            ((OutputStream)fout).write(buffer, 0, read);
                            ((OutputStream)fout).flush();
                        }

                        // Each output file is closed before the next entry reuses fout; the
                        // finally block closes whatever is still open.
                        FileUtils.closeQuietly(fout);
                    }
                }

                // The archive is deleted only after every entry is written, so a failed run leaves
                // it for the next load to queue again.
                FileUtils.deleteFile(new File(this.zipPath));
                CacheManager.getInstance().addFile(destDir, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            } catch (Exception err) {
                // Partial output is removed so a half-extracted directory is never registered.
                FileUtils.deleteFile(destDir);
                Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), err);
            } finally {
                FileUtils.closeQuietly(fout);
                FileUtils.closeQuietly(zis);
            }

        }
    }
}
