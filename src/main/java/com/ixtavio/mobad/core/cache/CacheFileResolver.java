/*
 * Maps a RequestConfig to a File according to its type: 0 treats url as a full path, 1 places
 * extra under the app files directory, and 2 places extra under the directory returned by
 * context.getDir(tag, level). A null argument or any other type value yields null. getTempFile and
 * getCacheTempFile build on the same base path and append a looked-up suffix to it.
 * SegmentDownloadTask writes its downloaded ranges into the file that getTempFile returns.
 */
package com.ixtavio.mobad.core.cache;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.mobad.core.RequestConfig;

import java.io.File;

public final class CacheFileResolver {

    /**
     * 按存储类型获取目标文件。
     */
    public static File getCacheFile(Context context, RequestConfig requestConfig) {
        if (null == context || null == requestConfig) {
            return null;
        }
        // The branch order is the same in all three methods, so for a given config the base path
        // of each result differs only by the suffix.
        if (0 == requestConfig.type) {
            // 完整路径
            return new File(requestConfig.url);
        } else if (1 == requestConfig.type) {
            // 应用files目录
            return new File(context.getFilesDir(), requestConfig.extra);
        } else if (2 == requestConfig.type) {
            // 应用私有目录
            return new File(context.getDir(requestConfig.tag, requestConfig.level), requestConfig.extra);
        }
        return null;
    }

    /**
     * 按存储类型获取分段写入用的临时文件。
     */
    public static File getTempFile(Context context, RequestConfig requestConfig) {
        if (null == context || null == requestConfig) {
            return null;
        }
        if (0 == requestConfig.type) {
            // The suffix is appended to the whole path string before the File is built.
            return new File(requestConfig.url + StringLookup.get("", ""));
        } else if (1 == requestConfig.type) {
            return new File(context.getFilesDir(), requestConfig.extra + StringLookup.get("", ""));
        } else if (2 == requestConfig.type) {
            return new File(context.getDir(requestConfig.tag, requestConfig.level), requestConfig.extra + StringLookup.get("", ""));
        }
        return null;
    }

    /**
     * 按存储类型获取另一个带后缀的临时文件。
     */
    public static File getCacheTempFile(Context context, RequestConfig requestConfig) {
        if (null == context || null == requestConfig) {
            return null;
        }
        if (0 == requestConfig.type) {
            return new File(requestConfig.url + StringLookup.get("", ""));
        } else if (1 == requestConfig.type) {
            return new File(context.getFilesDir(), requestConfig.extra + StringLookup.get("", ""));
        } else if (2 == requestConfig.type) {
            return new File(context.getDir(requestConfig.tag, requestConfig.level), requestConfig.extra + StringLookup.get("", ""));
        }
        return null;
    }
}
