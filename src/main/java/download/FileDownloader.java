package download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.base.helper.RxSchedulers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class FileDownloader {

    private static final String KEY_CURRENT = app.strings.StringLookup.lookup("", "");
    private static final String KEY_TOTAL = app.strings.StringLookup.lookup("", "");
    private static final String KEY_FILE = app.strings.StringLookup.lookup("", "");

    private DownloadListener2 listener;

    private Handler handler;
    private static long lastUpdateTime = 0;

    private void writeResponseToFile(ResponseBody body, String dir, String fileName) {
        InputStream is = null;
        OutputStream os = null;
        try {
            long total = body.contentLength();
            Message start = Message.obtain();
            start.what = 0;
            start.obj = total;
            handler.sendMessage(start);

            byte[] buf = new byte[2048];
            int len, cur = 0;
            is = body.byteStream();
            File parentDir = new File(dir);
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }
            File file = new File(dir, fileName);
            if (file.exists()) {
                file.delete();
            }

            os = new FileOutputStream(file);
            Bundle bundle = new Bundle();
            while ((len = is.read(buf)) != -1) {
                cur += len;
                os.write(buf, 0, len);
                if (total > 0) {
                    // 进度最多每秒通知一次，最后一块除外
                    if (cur < total && System.currentTimeMillis() - lastUpdateTime < 1000) {
                        continue;
                    }
                    lastUpdateTime = System.currentTimeMillis();
                    Message progress = Message.obtain();
                    progress.what = 2;
                    bundle.putLong(KEY_CURRENT, cur);
                    bundle.putLong(KEY_TOTAL, total);
                    progress.setData(bundle);
                    handler.sendMessage(progress);
                }
            }
            os.flush();
            Message end = Message.obtain();
            end.what = 1;
            bundle.putSerializable(KEY_FILE, file);
            end.setData(bundle);
            handler.sendMessage(end);
        } catch (Exception e) {
            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = e.toString();
            handler.sendMessage(msg);

        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException ignored) {

            }
        }
    }

  //RX下载
    public void download(String url, final String dir, final String fileName, DownloadListener2 listener) {
        this.listener = listener;
        this.handler = new DownloadHandler(this);
        //retrofit下载
        //获取接口
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        apiService.download(url)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseBody body) {
                        writeResponseToFile(body,dir,fileName);
                    }
                    @Override
                    public void onError(Throwable e) {
                        Message msg = Message.obtain();
                        msg.what = 3;
                        msg.obj = e.toString();
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    private static class DownloadHandler extends Handler {
        private DownloadListener2 listener;

        DownloadHandler(FileDownloader downloader) {
            listener = downloader.getListener();
        }

        @Override
        public void handleMessage(Message msg) {
            if (listener == null) return;
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 0:
                    listener.onStart((long) msg.obj);
                    break;
                case 1:
                    listener.onSuccess((File) bundle.getSerializable(app.strings.StringLookup.lookup("", "")));
                    break;
                case 2:
                    listener.onProgress(bundle.getLong(app.strings.StringLookup.lookup("", "")), bundle.getLong(app.strings.StringLookup.lookup("", "")));
                    break;
                case 3:
                    listener.onFailure((String) msg.obj);
                    break;
            }
        }
    }

    public DownloadListener2 getListener() {
        return listener;
    }

    public interface DownloadListener2 {
        void onStart(long total);
        void onProgress(long cur, long total);
        void onFailure(String err);
        void onSuccess(File file);
    }
}
