package download;

import android.os.Environment;

import com.android.base.application.BaseApp;
import com.android.base.helper.FileHelper;
import com.android.base.helper.InstallHelper;
import com.android.base.helper.ToastHelper;

import java.io.File;

import download.FileDownloader.DownloadListener2;
import app.util2.StringUtils2;

public class DownloadTask {

    public static String TEMP_SUFFIX = app.strings.StringLookup.lookup("", "");

    private  String url;
    private  String fileName;
    private  boolean installOnSuccess;
    private DownloadListener2 listener;
    public static String taskDir;

    public DownloadTask(String fileName, String url, boolean installOnSuccess, DownloadListener2 listener) {
        taskDir = getDownloadDirectory();
        if (StringUtils2.isNotEmpty(fileName)) {
            this.fileName = fileName;
        } else {
            this.fileName = DownloadManager2.getFileName(url);
        }
        File localFile = new File(taskDir, this.fileName);
        if (FileHelper.isFileExists(localFile)) {
            if (listener != null) {
                listener.onSuccess(localFile);
            }
            if (installOnSuccess) {
                InstallHelper.install(localFile, BaseApp.instance());
            }
        } else {
            this.fileName = TEMP_SUFFIX + this.fileName;
            this.url = url;
            this.installOnSuccess = installOnSuccess;
            this.listener = listener;
            DownloadManager2.getInstance().addTask(url, this);
            startDownload();
        }
    }

    private void startDownload() {
        FileDownloader downloader = new FileDownloader();
        downloader.download(url, taskDir, fileName, new DownloadListener2() {
            @Override
            public void onStart(long total) {
                if (listener != null) {
                    listener.onStart(total);
                }
            }

            @Override
            public void onProgress(long cur, long total) {
                if (total == 0) return;

                long result = cur * 100 / total;
                if (listener != null) {
                    listener.onProgress(cur, total);
                }
            }

            @Override
            public void onFailure(String err) {
                if (listener != null) {
                    listener.onFailure(err);
                }
                ToastHelper.show(app.strings.StringLookup.lookup("", ""));
                DownloadManager2.getInstance().removeTask(url);
            }

            @Override
            public void onSuccess(File file) {
                file = FileHelper.rename(file, file.getName().replace(TEMP_SUFFIX, ""));
                if (listener != null) {
                    listener.onSuccess(file);
                }
                if (installOnSuccess) {
                    InstallHelper.install(file, BaseApp.instance());
                }
                DownloadManager2.getInstance().removeTask(url);
            }
        });
    }

    public static File getFilesDirectory() {
        File appFiles = useExternalStorage() ?
                BaseApp.instance().getExternalFilesDir(null) :
                BaseApp.instance().getFilesDir();
        return appFiles;
    }

    public static File getCacheDirectory() {
        File appCache = useExternalStorage() ? BaseApp.instance().getExternalCacheDir() : BaseApp.instance().getCacheDir();
        return appCache;
    }

    public static String getDownloadDirectory() {//下载目录 路径固定
        //全路径 拼接
        return getFilesDirectory() + File.separator + DownloadManager2.DOWNLOAD_DIR;
    }

    private static boolean useExternalStorage() {
        return Environment.getExternalStorageState().equals(app.strings.StringLookup.lookup("", ""));
    }

}
