package com.ixtavio.mobad.cmn.service.mat;

import strings.StringDecoder;

import android.content.Context;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.util.PathProvider;
import com.ixtavio.mobad.dy.mat.IReportChannel;
import com.ixtavio.mobad.dy.mat.MatExInitParam;
import com.ixtavio.mobad.dy.mat.MatManager;
import com.ixtavio.mobad.service.token.TokenChecker;

import java.io.File;
import java.util.Map;

/**
 * 管理 MAT 缓存目录的准备与清理，并初始化 MAT SDK
 */
public class MatCacheManager {

    private static volatile MatCacheManager instance;

    private Context appContext;

    // 触发时清理缓存目录
    private com.ixtavio.cmn.device.Scheduler scheduler = new com.ixtavio.cmn.device.Scheduler(new com.ixtavio.cmn.device.Scheduler.Listener() {
        @Override
        public void onEvent(com.ixtavio.cmn.device.Scheduler.Event event) {
            discard(PathProvider.getCachePath(appContext));
        }
    }, Integer.MAX_VALUE, Integer.MAX_VALUE);

    private MatCacheManager() {
    }

    public static final MatCacheManager getInstance() {
        if (null != instance) {
            return instance;
        }
        synchronized (MatCacheManager.class) {
            if (null == instance) {
                instance = new MatCacheManager();
            }
            return instance;
        }
    }

    /**
     * 获取实际缓存目录
     */
    private File resolveCacheFile(Context context, File src) {
        File target = new File(PathProvider.getCachePath(context));
        if (!target.exists()) {
            target.mkdirs();
        }
        return new File(target, buildUniqueName(src));
    }

    /**
     * 由文件名和当前时间生成名称
     */
    private String buildUniqueName(File src) {
        return src.getName() + StringDecoder.decode("", "") + System.currentTimeMillis();
    }

    /**
     * 异步删除文件或目录
     */
    private static void deleteAsync(File target) {
        ThreadPoolManager.executeCachedSafely(new Runnable() {
            @Override
            public void run() {
                try {
                    deleteRecursively(target);
                    Logger2.debug(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""));
                } catch (Exception e) {
                    Logger2.debug("",
                            StringDecoder.decode("", ""), e);
                }
            }
        });
    }

    /**
     * 递归删除文件或目录
     */
    private static void deleteRecursively(File target) {
        if (!target.isDirectory()) {
            target.delete();
            return;
        }
        File[] files = target.listFiles();
        if (files.length > 0) {
            for (File item : files) {
                deleteRecursively(item);
            }
        }
        target.delete();
    }

    /**
     * 在缓存根目录下为已存在的路径准备一个以其名称和时间戳命名的目录。
     *
     * @param context      Android Context，用于获取缓存目录
     * @param cacheDirPath 要准备的缓存目录路径
     * @return 准备好的缓存目录（File），若路径不存在则返回 null
     */
    public File prepareCacheDir(Context context, String cacheDirPath) {
        File cacheRootDir = new File(cacheDirPath);
        if (!cacheRootDir.exists()) {
            return null;
        }

        // 尝试创建可用的唯一目录名
        File orignalPath = resolveCacheFile(context, cacheRootDir);
        if (!orignalPath.exists()) {
            orignalPath.mkdirs();
        }
        return orignalPath;
    }

    /**
     * 初始化 MAT SDK
     *
     * @param context   应用上下文
     * @param appId     应用 ID
     * @param appKey    应用 Key
     * @param callback  上报回调（可为 null）
     */
    public void init(Context context, String appId, String appKey, ReportCallback callback) {
        appContext = context;

        scheduler.start();

        if (!TokenChecker.isToken(StringDecoder.decode("", ""))) {
            return;
        }
        IReportChannel reportChannel = new ReportChannelAdapter(callback);
        MatExInitParam matInitParam = new MatExInitParam.Builder()
                .setReportChannel(reportChannel)
                .build();
        MatManager.init(context.getApplicationContext(), appId, appKey, matInitParam);
    }

    /**
     * 将路径重命名后异步删除
     */
    public void discard(String path) {
        try {
            File original = new File(path);
            if (!original.exists()) {
                return;
            }

            String stagedPath = path + StringDecoder.decode("", "");
            File staged = new File(stagedPath);
            if (staged.exists()) {
                Logger2.debug(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                deleteAsync(staged);
                return;
            }

            // 若重命名成功则异步删除，否则输出调试日志
            if (original.renameTo(staged)) {
                deleteAsync(staged);
            } else {
                Logger2.debug(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
            }
        } catch (Throwable t) {
            Logger2.debug(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), t);
        }
    }

    /**
     * MAT 上报回调接口
     */
    public interface ReportCallback {
        void onReport(Context context, Map<String, String> reportParam);
    }

    /**
     * MAT 上报通道适配器
     */
    private static class ReportChannelAdapter implements IReportChannel {

        private ReportCallback callback;

        public ReportChannelAdapter(ReportCallback callback) {
            this.callback = callback;
        }

        @Override
        public void init(Context context, String appId, String appKey, String channelKey) {

        }

        @Override
        public void report(Context context, Map<String, String> map) {
            if (callback != null) {
                callback.onReport(context, map);
            }
        }
    }

}
