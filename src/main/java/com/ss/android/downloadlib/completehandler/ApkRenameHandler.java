/*
 * Download-complete handler that renames a finished APK after the app label read from the package,
 * when the per-download setting enables it. It then stores a media-store Uri for the file in the
 * download info's DB JSON. handle updates the media store only when renameByAppLabel returns true.
 * The update queries MediaStore Files by path and stores the first matching id as a Uri. If no row
 * matches, it starts a media scan whose callback stores the scanned Uri and saves the info through
 * the download cache.
 */
package com.ss.android.downloadlib.completehandler;

import app.strings.StringLookup;

import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.util.DownloadSettingHelper;
import com.ss.android.socialbase.appdownloader.ApkInfoHelper;
import com.ss.android.socialbase.appdownloader.util.parser.ApkLabelReader;
import com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.File;

public class ApkRenameHandler implements IDownloadCompleteHandler {

    /**
     * 按安装包中读取到的名称重命名下载文件
     */
    private boolean renameByAppLabel(DownloadInfo info) {
        String savePath = info.getSavePath();
        String separator = File.separator;
        // The path is built as save path plus separator plus name, the same way updateMediaStore
        // builds it, so after setName the media query uses the new name.
        String filePath = savePath + separator + info.getName();
        File file = new File(filePath);
        PackageInfo packageInfo = ApkInfoHelper.getPackageInfo(info, file);
        String appLabel = ApkLabelReader.getAppLabel(DownloadComponents.getContext(), packageInfo, filePath);
        boolean empty = TextUtils.isEmpty(appLabel);
        boolean renamed = false;
        // Labels containing the path separator are rejected, so the new name cannot point into
        // another directory; an empty label leaves the file as it is.
        if (!empty && !appLabel.contains(separator)) {
            String newName = appLabel + StringLookup.lookup("", "");
            // The file already carries the label name, so true is returned without renaming and
            // handle still updates the media store.
            if (newName.equals(info.getName())) {
                return true;
            }
            try {
                // The name in info changes only when renameTo reports success, so info keeps
                // matching the file on disk.
                renamed = file.renameTo(new File(info.getSavePath() + separator + newName));
                if (renamed) {
                    info.setName(newName);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return renamed;
    }

    @Override
    public void handle(DownloadInfo info) throws BaseException {
        if (info != null && renameByAppLabel(info)) {
            updateMediaStore(DownloadComponents.getContext(), info);
        }
    }

    @Override
    public boolean needHandle(DownloadInfo info) {
        if (info != null) {
            return DownloadSettingHelper.isSettingEnabled(DownloadSetting.obtain(info.getId()));
        }
        return false;
    }

    /**
     * 查询媒体库中的文件记录，查不到时扫描文件，并保存其Uri
     */
    private void updateMediaStore(Context context, final DownloadInfo info) {
        String filePath = info.getSavePath() + File.separator + info.getName();
        Cursor cursor = context.getContentResolver()
                .query(MediaStore.Files.getContentUri(StringLookup.lookup("", "")),
                new String[]{StringLookup.lookup("", "")},
                StringLookup.lookup("", ""), new String[]{filePath}, null);
        // Only the first matching row is used.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup("", "")));
            Uri uri = ContentUris.withAppendedId(MediaStore.Files.getContentUri(StringLookup.lookup("",
                    "")), id);
            info.safePutToDBJsonData(StringLookup.lookup("", ""),
                    uri.toString());
        } else {
            // The scan is asynchronous; its callback runs after this method has returned and the
            // cursor has been closed.
            MediaScannerConnection.scanFile(context, new String[]{filePath},
                    new String[]{StringLookup.lookup("",
                    "")}, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri scannedUri) {
                    if (scannedUri != null) {
                        info.safePutToDBJsonData(StringLookup.lookup("", ""),
                                scannedUri.toString());
                        DownloadComponentManager.getDownloadCache().updateDownloadInfo(info);
                    }
                }
            });
        }
        // The cursor is closed after either branch.
        DownloadUtils.safeClose(new Cursor[]{cursor});
    }
}
