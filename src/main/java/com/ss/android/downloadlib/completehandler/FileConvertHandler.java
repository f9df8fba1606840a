/*
 * Download-complete handler that runs when MimeTypeUtils reports that the download's mime type
 * needs converting under its settings. It hands the file to the app-provided FileConverter, along
 * with the ad model's extra JSON when there is one. It then points the DownloadInfo at the
 * converted file by setting a new mime type and name and clearing the md5. The converted file goes
 * in the same directory as the target file.
 */
package com.ss.android.downloadlib.completehandler;

import app.strings.StringLookup;

import com.ss.android.download.api.config.FileConverter;
import com.ss.android.download.api.utils.MimeTypeUtils;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.addownload.model.ModelManager;
import com.ss.android.downloadlib.util.AppUtils;
import com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.io.File;

public class FileConvertHandler implements IDownloadCompleteHandler {

    /**
     * 以原文件名（去掉扩展名）或包名为基础，在同目录下生成新文件
     */
    private File buildConvertedFile(String packageName, String filePath) {
        File file = new File(filePath);
        String name = file.getName();
        int lastIndexOf = name.lastIndexOf('.');
        // Example: "game.apk" keeps "game" and adds the looked-up suffix; "game" (no dot) or
        // ".apk" (dot at index 0) use the package name as the base instead.
        String newName = (lastIndexOf > 0 ? name.substring(0, lastIndexOf) : packageName)
                + StringLookup.lookup("", "");
        return new File(file.getParent(), newName);
    }

    @Override
    public void handle(DownloadInfo info) throws BaseException {
        FileConverter converter = DownloadComponents.getFileConverter();
        // With no registered converter the download info is left unchanged.
        if (info != null && converter != null) {
            String packageName = info.getPackageName();
            String targetFilePath = info.getTargetFilePath();
            File file = buildConvertedFile(packageName, targetFilePath);
            AdDownloadInfo adInfo = ModelManager.getInstance().getAdInfo(info);
            // Extras are null when no ad model matches this download.
            converter.convert(packageName, targetFilePath, file, adInfo != null ? AppUtils.copyJson(adInfo.getExtra()) : null);
            info.setMimeType(StringLookup.lookup("",
                    ""));
            info.setName(file.getName());
            // The md5 is cleared because the stored hash belonged to the original file, not the
            // converted one.
            info.setMd5(null);
        }
    }

    @Override
    public boolean needHandle(DownloadInfo info) {
        if (info != null) {
            return MimeTypeUtils.needConvert(DownloadSetting.obtain(info.getId()), info.getMimeType());
        }
        return false;
    }
}
