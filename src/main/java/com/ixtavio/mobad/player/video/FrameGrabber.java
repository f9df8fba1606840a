/*
 * Produces a Bitmap of the current video frame, either by capturing the view on screen or by
 * decoding a frame from the video source. grabFrame picks the method by view type and API level.
 * On a SurfaceView below Android 7.1 it falls back to loadBitmap, which checks the source's prefix
 * and routes it to extractFrameDefault as a network address, or through loadLocalFile to
 * extractFrame for a local file that exists. Empty input or a caught capture or decode failure
 * yields null instead of an image.
 */
package com.ixtavio.mobad.player.video;

import app.strings.StringLookup;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.TextureView;

import com.ixtavio.cmn.log.Logger2;

import java.io.File;
import java.util.HashMap;

/**
 * 抓取视频帧
 */
public class FrameGrabber {

    /**
     * 从view中抓取帧,截图
     * 如果此时的view是TextureView，用getBitmap()方法来截图
     * 如果此时的view是SurfaceView，Android 7.1及以上用PixelCopy截图，否则从视频源抽帧
     *
     * @param view 可以从此view中截图
     * @param source 视频源，低版本SurfaceView时用于抽帧
     * @return 返回一个Bitmap对象
     */
    public static Bitmap grabFrame(final Object view, String source) {
        // A null view gives null even when a source is passed, because the source is only used on
        // the SurfaceView fallback.
        if (view == null) {
            return null;
        }
        Bitmap frame = null;
        try {
            long time = System.currentTimeMillis();
            if (view instanceof TextureView) {
                TextureView textureView = (TextureView) view;
                frame = textureView.getBitmap();
            } else if (view instanceof SurfaceView) {
                final SurfaceView surfaceView = (SurfaceView) view;
                // From API 25 up the pixels come from the view's own surface; below that the frame
                // is decoded from the source string instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    // The target bitmap takes the view's current width and height. A view with
                    // zero size makes createBitmap throw, and the catch below logs it and returns
                    // null.
                    frame  = Bitmap.createBitmap(surfaceView.getWidth(), surfaceView.getHeight(), Bitmap.Config.ARGB_8888);
                    // The copy is requested with the view's handler as the callback thread, and
                    // the result code passed to the listener is never read.
                    PixelCopy.request(surfaceView, frame, new PixelCopy.OnPixelCopyFinishedListener() {
                        @Override
                        public void onPixelCopyFinished(int i) {

                        }
                    }, surfaceView.getHandler());
                } else {
                    frame = loadBitmap(source);
                }
            }
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + (System.currentTimeMillis() - time));
        } catch (Exception e) {
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
        }
        return frame;
    }

    /**
     * 从视频缓存文件或者视频原始地址中抽首帧
     * @param videoSource 缓存文件或者视频原始地址
     * @return bitmap或者null
     */
    public static Bitmap extractFrameDefault(String videoSource) {
        // Always treats the source as a network address, which selects the setDataSource overload
        // that takes headers.
        return extractFrame(videoSource, true);
    }

    /**
     * getFrameAtTime抽首帧
     *
     * @param videoSource 缓存文件或者视频原始地址
     * @param isNet       使用网络地址
     * @return bitmap
     */
    public static Bitmap extractFrame(String videoSource, boolean isNet) {
        if (TextUtils.isEmpty(videoSource)) {
            return null;
        }
        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + videoSource);
        long lastTime = SystemClock.elapsedRealtime();
        Bitmap frame = null;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // isNet picks the overload: for a URL, the one taking a header map, here empty; for a
            // local file, the one taking only a path.
            if (isNet) {
                retriever.setDataSource(videoSource, new HashMap<String, String>());
            } else {
                retriever.setDataSource(videoSource);

            }
            // Asks for the frame at time 0 microseconds. If setDataSource or decoding throws, the
            // exception is logged and frame stays null.
            frame = retriever.getFrameAtTime(0);

        } catch (Exception e) {
            Logger2.verbose(StringLookup.get("", ""), e.getStackTrace(), e);
        }
        // Elapsed time comes from the monotonic clock and is logged for failed attempts as well.
        long consumeTime = SystemClock.elapsedRealtime() - lastTime;
        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + consumeTime);
        return frame;
    }

    private static Bitmap loadBitmap(String videoSource) {
        if (TextUtils.isEmpty(videoSource)) {
            return null;
        }
        // Sources starting with this looked-up prefix are decoded as network addresses and never
        // checked on disk.
        if (videoSource.startsWith(StringLookup.get("", ""))) {
            return extractFrameDefault(videoSource);
        }
        String filePath = videoSource;
        // Sources with the second looked-up prefix are parsed as a Uri and reduced to their path.
        // Any other source is used as a file path unchanged.
        if (videoSource.startsWith(StringLookup.get("", ""))) {
            Uri uri = Uri.parse(videoSource);
            filePath = uri.getPath();
        }
        return loadLocalFile(filePath);
    }

    /**
     * 加载本地文件
     *
     * @param filePath 文件路径
     * @return bitmap
     */
    private static Bitmap loadLocalFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        // A missing file is rejected before the retriever is opened on that path.
        if (!file.exists()) {
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
            return null;
        }
        return extractFrame(filePath, false);
    }
}
