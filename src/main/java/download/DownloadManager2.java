package download;

import com.android.base.helper.ToastHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import download.FileDownloader.DownloadListener2;
import app.util2.StringUtils2;

public class DownloadManager2 {

    public static final String DOWNLOAD_DIR = DeviceInfo.AppConfig.getInstance().getDirName() + File.separator + app.strings.StringLookup.lookup("", "");

    private Map<String, DownloadTask> tasks = new HashMap<>();


    public static DownloadManager2 getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * 是否包含在下载任务中
     */
    public boolean containsTask(String url) {
        return tasks.containsKey(url);
    }


    public DownloadTask removeTask(String url) {
        return tasks.remove(url);
    }

    public void addTask(String url, DownloadTask task) {
        tasks.put(url, task);
    }


    private DownloadManager2() {
    }

    private static final class InstanceHolder {
        private static DownloadManager2 INSTANCE = new DownloadManager2();
    }

    public static String getFileName(String url) { //获取文件名字
        if (StringUtils2.isEmpty(url)) {
            return null;
        }
        String fileName = url.substring(url.lastIndexOf(app.strings.StringLookup.lookup("", "")) + 1);
        int len = fileName.length();
        if (len > 200) {
            fileName = fileName.substring(len - 100);
        }
        return fileName;
    }

    private synchronized boolean startTask(String fileName, String url, boolean installOnSuccess, DownloadListener2 taskListener) {
        if (StringUtils2.isEmpty(url)) {
            ToastHelper.show(app.strings.StringLookup.lookup("", ""));
            return false;
        }
        if (containsTask(url)) {
            ToastHelper.show(app.strings.StringLookup.lookup("", ""));
            return false;
        }
        new DownloadTask(fileName, url, installOnSuccess, taskListener);
        return true;
    }


    public void downloadToDir(String url, String targetDir, DownloadListener2 listener) {
        String dir = DeviceInfo.AppConfig.getInstance().getDirName() + app.strings.StringLookup.lookup("", "")
                + DeviceInfo.AppConfig.getInstance().getLabel() + app.strings.StringLookup.lookup("", "") + targetDir + app.strings.StringLookup.lookup("", "");
        download(dir,url,listener);
    }


    public boolean download(String fileName, String url, DownloadListener2 listener) {
        return startTask(fileName, url, true, listener);
    }


    public boolean downloadSilently(String url) {
        return startTask(null, url, true, null);
    }

}
