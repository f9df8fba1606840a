package com.elravo.sdk.business.subscribe.helper;

import app.strings.StringLookup;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.elravo.adn.base.utils.AppPackageUtils;
import com.elravo.adn.base.utils.NetworkUtil;
import com.elravo.api.ICustomDownloader;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.subscribe.model.BookApkInfo;
import com.elravo.sdk.business.subscribe.model.SubscribeEvent;
import com.elravo.sdk.util.DownloadCallback;
import com.elravo.sdk.util.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class SubscribeDownloader {

    @NonNull
    private final AdContext mAdContext;

    public SubscribeDownloader(@NonNull AdContext adContext) {
        mAdContext = adContext;
    }

    private void showToast(@NonNull String s) {
        String text = StringLookup.lookup("", "") + s + StringLookup.lookup("", "");
        Toast toast = Toast.makeText(mAdContext.getAppContext(), text, Toast.LENGTH_LONG);

        View toastView = toast.getView();
        if (toastView != null && toastView.getBackground() != null) {
            View messageView = toastView.findViewById(android.R.id.message);
            if (messageView instanceof TextView) {
                int backgroundColor = Color.parseColor(StringLookup.lookup("", ""));
                toastView.getBackground().setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
                ((TextView) messageView).setTextColor(Color.WHITE);
            }
        }
        toast.show();
        RunLog.d(StringLookup.lookup("", ""), text);
    }

    private String getApkDir() {
        return mAdContext.getAppContext().getFilesDir() + File.separator + StringLookup.lookup("", "");
    }

    private boolean isInsideApkDir(String fileName) {
        if (fileName == null || fileName.isEmpty()) return false;
        try {
            File apkDir = new File(getApkDir());
            String dirPath = apkDir.getCanonicalPath();
            String filePath = new File(apkDir, fileName).getCanonicalPath();
            return filePath.startsWith(dirPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public void downloadApks(@NonNull List<BookApkInfo> bookApkInfoList, @NonNull List<SubscribeEvent> subscribeEvents) {
        if (!NetworkUtil.isWifi(mAdContext.getAppContext())) return;

        StringBuilder sbApkName = new StringBuilder();
        for (int i = 0; i < bookApkInfoList.size(); i++) {
            sbApkName.append(bookApkInfoList.get(i).appName);
            if (i != bookApkInfoList.size() - 1) sbApkName.append(StringLookup.lookup("", ""));
        }
        showToast(sbApkName.toString());

        ICustomDownloader customDownloader = AdContext.getInstance().getSdkConfig().getCustomDownloader();
        for (BookApkInfo bookApkInfo : bookApkInfoList) {
            if (customDownloader == null) {
                downloadApkDirectly(bookApkInfo);
            } else {
                String uctrackId = "";
                for (SubscribeEvent subscribeEvent : subscribeEvents) {
                    if (subscribeEvent.apkId == bookApkInfo.apkId) {
                        uctrackId = subscribeEvent.uctrackId;
                    }
                }
                customDownloader.downloadApk(bookApkInfo.downloadUrl, bookApkInfo.appName, bookApkInfo.apkId, uctrackId);
            }
        }
    }

    private void downloadApkDirectly(BookApkInfo bookApkInfo) {
        if (!isInsideApkDir(bookApkInfo.appName)) return;
        final String apkPath = getApkDir() + File.separator + bookApkInfo.appName;
        FileDownloader.download(bookApkInfo.downloadUrl, apkPath, new DownloadCallback() {
            @Override
            public void onDownloadResult(boolean success) {
                if (success) {
                    File apkFile = new File(apkPath);
                    if (apkFile.exists()) {
                        if (!AppPackageUtils.openFile(mAdContext.getAppContext(), apkPath)) {
                            apkFile.delete();
                        }
                    }
                }
            }
        });
    }
}
