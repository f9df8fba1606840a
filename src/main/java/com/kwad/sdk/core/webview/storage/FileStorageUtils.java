/*
 * Builds paths inside one app-private directory, a fixed subfolder of the app's files directory,
 * and also extracts zip archives and pulls pieces out of URLs. Every path helper goes through
 * ensurePrivateDir, which creates the folder on disk, so even a plain getter has that side effect.
 * If getFilesDir returns null, a path built from the package name is used instead. unzipTo streams
 * entries one by one, and the URL helpers log parse failures and return an empty string.
 */
package com.kwad.sdk.core.webview.storage;

import app.strings.StringLookup;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.crash.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FileStorageUtils {

    /**
     * Joins without normalizing, so for private dir D and path "a/b" the result is "D/a/b", and
     * ".." segments are kept as given.
     */
    public static String getPrivateFilePath(Context context, String path) {
        String privateDir = ensurePrivateDir(context);
        if (TextUtils.isEmpty(privateDir)) {
            return null;
        }
        return privateDir + File.separator + path;
    }

    /**
     * Same as getPrivateFilePath but appends a fixed suffix after the filename.
     */
    public static String getPrivateFilePathWithSuffix(Context context, String filename) {
        String privateDir = ensurePrivateDir(context);
        if (TextUtils.isEmpty(privateDir)) {
            return null;
        }
        return privateDir + File.separator + filename + StringLookup.lookup("", "");
    }

    /**
     * Produces the same string as getPrivateFilePath for the same argument.
     */
    public static String getPrivateFile(Context context, String filename) {
        String privateDir = ensurePrivateDir(context);
        if (TextUtils.isEmpty(privateDir)) {
            return null;
        }
        return privateDir + File.separator + filename;
    }

    /**
     * Treats filename as a subfolder and appends a fixed name under it; that subfolder is not
     * created here.
     */
    public static String getPrivateSubFilePath(Context context, String filename) {
        String privateDir = ensurePrivateDir(context);
        if (TextUtils.isEmpty(privateDir)) {
            return null;
        }
        String separator = File.separator;
        return privateDir + separator + filename + separator + StringLookup.lookup("", "");
    }

    private static File getFilesDirOrFallback(Context context) {
        File filesDir = context.getFilesDir();
        if (filesDir == null) {
            // The fallback path wraps the package name between two fixed strings and is not
            // created by this method.
            return new File(new StringBuilder(StringLookup.lookup("", "")).append(context.getPackageName()).append(StringLookup.lookup("", "")).toString());
        }
        return filesDir;
    }

    /**
     * The result of mkdirs is ignored, so the path is returned even if creation failed; it has no
     * trailing separator.
     */
    private static String ensurePrivateDir(Context context) {
        File filesDir = getFilesDirOrFallback(context);
        StringBuilder sb = new StringBuilder();
        sb.append(filesDir);
        sb.append(File.separator);
        sb.append(StringLookup.lookup("", ""));
        String dirPath = sb.toString();
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dirPath;
    }

    public static File createPrivateCacheFile(Context context) throws IOException {
        String privateDir = ensurePrivateDir(context);
        if (TextUtils.isEmpty(privateDir)) {
            return null;
        }
        // Repeats the directory creation and ignores its result; createNewFile below can still
        // throw IOException.
        ensureDirExists(privateDir);
        File file = new File(privateDir, StringLookup.lookup("", ""));
        // An existing file is reused as is, not truncated.
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    /**
     * Entries are read sequentially, and the streams are closed when the archive ends or the
     * containment check stops the loop.
     */
    public static void unzipTo(Context context, String oldPath, String newDir) throws IOException {
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(oldPath));
        while (true) {
            ZipEntry nextEntry = zipInputStream.getNextEntry();
            if (nextEntry != null) {
                String name = nextEntry.getName();
                String privateDir = ensurePrivateDir(context);
                File file = new File(newDir, name);
                // stop at entries that resolve outside the target directory
                if (!(file.getCanonicalPath().startsWith(new File(newDir).getCanonicalPath() + File.separator))) {
                    // For target "/x", an entry "../y" resolves to "/y", which lacks the "/x/"
                    // prefix, so all later entries are skipped and no exception is raised.
                    break;
                } else if (nextEntry.isDirectory()) {
                    if (!name.contains(StringLookup.lookup("", ""))) {
                        // Drops the last character, the trailing "/" that zip directory names
                        // carry.
                        new File(newDir + File.separator + name.substring(0, name.length() - 1)).mkdirs();
                    }
                } else {
                    File target = new File(newDir + File.separator + name);
                    if (!target.exists()) {
                        // The parent is never null here because the path always begins with newDir
                        // plus a separator.
                        target.getParentFile().mkdirs();
                        target.createNewFile();
                    }
                    // Opening the stream truncates any existing file, so re-extracting overwrites
                    // previous contents.
                    FileOutputStream fileOutputStream = new FileOutputStream(target);
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = zipInputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                        fileOutputStream.flush();
                    }
                    IoUtils.closeQuietly(fileOutputStream);
                }
            } else {
                IoUtils.closeQuietly(zipInputStream);
                return;
            }
        }
        IoUtils.closeQuietly(zipInputStream);
    }

    public static String getUrlQueryParam(String url) {
        try {
            // Returns null when the parameter is absent; only a thrown error yields "".
            return Uri.parse(url).getQueryParameter(StringLookup.lookup("", ""));
        } catch (Throwable e) {
            Logger2.e(StringLookup.lookup("", ""), new StringBuilder(StringLookup.lookup("", "")).append(url).toString());
            return "";
        }
    }

    /**
     * Returns the last path segment up to the first occurrence of a fixed marker, so
     * "name<marker>ext" gives "name". The result is empty when there are no segments or the marker
     * is missing.
     */
    public static String getUrlFileName(String url) {
        String result = "";
        try {
            List<String> pathSegments = Uri.parse(url).getPathSegments();
            String lastSegment = null;
            if (pathSegments != null && pathSegments.size() > 0) {
                lastSegment = pathSegments.get(pathSegments.size() - 1);
            }
            if (!TextUtils.isEmpty(lastSegment) && lastSegment.contains(StringLookup.lookup("", ""))) {
                return lastSegment.substring(0, lastSegment.indexOf(StringLookup.lookup("", "")));
            }
        } catch (Throwable e) {
            Logger2.e(StringLookup.lookup("", ""), new StringBuilder(StringLookup.lookup("", "")).append(url).toString());
        }
        return result;
    }

    /**
     * Returns true when the directory already exists; otherwise returns whether mkdirs succeeded.
     */
    private static boolean ensureDirExists(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            return dir.mkdirs();
        }
        return true;
    }
}
