/*
 * Works out where ad download files and their unzip folders are stored, all under the root path
 * from PathProvider. getCacheDirPath adds one looked-up segment to that root, and getUnzipDirPath
 * adds another segment below it. getCacheFile places a folder named after a source file inside the
 * unzip directory. The two getFile methods, used through DownloadFileProvider, map a download path
 * to a file in the cache directory or in a looked-up subfolder of it. They return null whenever
 * the context, path, storage mount or resolved name is missing.
 */
package com.ixtavio.mobad.service.cache;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.e.file.FileUtils;
import com.ixtavio.cmn.storage.PathProvider;
import com.ixtavio.mobad.download.DownloadFileProvider;

import java.io.File;

/**
 * Ad cache file dir storage management.
 */
public class CacheDirManager implements DownloadFileProvider {

    /**
     * Only the instance methods use this field; the static helpers take their own context.
     */
    public Context context;

    public CacheDirManager(Context context) {
        this.context = context;
    }

    /**
     * 获取解压之后文件的本地路径
     *
     * @return unzip file dir path
     */
    public static final File getCacheFile(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        // Only the last name of the path is kept, so "/sd/dl/ad.zip" maps to the child "ad.zip"
        // inside the unzip directory, which ZipExtractor then creates as a folder.
        File sourceFile = new File(path);
        String cacheDirPath = getUnzipDirPath(context);
        File cacheDir = new File(cacheDirPath);
        // The unzip directory is created here so that callers can create the returned child
        // directly, without making its parents first.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return new File(cacheDir, sourceFile.getName());
    }

    /**
     * cache dir path
     *
     * @return cache path
     */
    public static final String getCacheDirPath(Context context) {
        if (context == null) {
            return null;
        }
        String rootPath = PathProvider.getRootPath(context);
        // A missing root yields null rather than a relative path, so callers must check the result
        // before building File objects from it.
        if (TextUtils.isEmpty(rootPath)) {
            return null;
        }
        return rootPath + File.separator + StringLookup.get("", "");
    }

    /**
     * unzip dir path
     *
     * @return  unzip dir path
     */
    public static final String getUnzipDirPath(Context context) {
        if (context == null) {
            return null;
        }
        String cacheDir = getCacheDirPath(context);
        return cacheDir + File.separator + StringLookup.get("", "");
    }

    @Override
    public File getFile(String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        } else if (!FileUtils.isExternalStorageMounted()) {
            return null;
        } else {
            // This uses the root-plus-segment cache directory, and the name comes from
            // PathProvider.getFileName of the download path rather than File.getName.
            String cacheDirPath = getCacheDirPath(context);
            if (TextUtils.isEmpty(cacheDirPath)) {
                return null;
            }
            File cacheDir = new File(cacheDirPath);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
                return null;
            }
            String fileName = PathProvider.getFileName(path);
            if (TextUtils.isEmpty(fileName)) {
                return null;
            }
            File file = new File(cacheDir, fileName);
            return file;
        }
    }

    @Override
    public File getFile(String downloadPath, String path) {
        if (context == null || TextUtils.isEmpty(downloadPath) || TextUtils.isEmpty(path)) {
            return null;
        } else if (!FileUtils.isExternalStorageMounted()) {
            return null;
        } else {
            String cacheDirPath = getCacheDirPath(context);
            if (TextUtils.isEmpty(cacheDirPath)) {
                return null;
            }
            // Unlike the single-argument variant, files go one looked-up level deeper; the second
            // argument is only checked for emptiness and does not take part in building the name.
            cacheDirPath += File.separator + StringLookup.get("", "");
            File cacheDir = new File(cacheDirPath);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
                return null;
            }
            String fileName = PathProvider.getFileName(downloadPath);
            if (TextUtils.isEmpty(fileName)) {
                return null;
            }
            File file = new File(cacheDir, fileName);
            return file;
        }
    }

    /**
     * Gives the absolute path from the single-argument getFile, or null in every case where that
     * lookup returns null.
     */
    public String getCachedPath(String downloadPath) {
        File file = getFile(downloadPath);
        if (file != null) {
            return file.getAbsolutePath();
        }
        return null;

    }
}
