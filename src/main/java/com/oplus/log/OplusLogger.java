/*
 * Sets up a file logger for one app process and the collectors that feed it. Builder fills a
 * LogConfig, derives a file path that includes the process name and calls init. init builds the
 * CoreConfig, the CoreLogger writer, the LogDispatcher front end, the LogUploader and the
 * LogFormatter. It then registers lifecycle, crash, network and device-info collectors, all of
 * which write through that formatter. release drops these components and unregisters the
 * callbacks, after which most instance methods do nothing.
 */
package com.oplus.log;

import app.strings.StringLookup;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.oplus.log.writer.CoreLogger;
import com.oplus.log.monitor.LifecycleHolder;
import com.oplus.log.collector.ActivityLogger;
import com.oplus.log.collector.DeviceInfoCollector;
import com.oplus.log.collector.ExceptionHandler;
import com.oplus.log.collector.NetworkChangeReceiver;
import com.oplus.log.archive.LogFilter;
import com.oplus.log.archive.LogUploader;
import com.oplus.log.core.CoreConfig;
import com.oplus.log.device.AppInfo2;
import com.oplus.log.device.ProcessInfo;
import com.oplus.log.format.LogFormatter;
import com.oplus.log.format.LogWriter;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OplusLogger {
    /**
     * A process-wide flag that both this class and LogAdapter read to decide whether caught
     * exceptions are printed.
     */
    private static boolean debugEnabled;
    private static boolean initialized;
    private CoreLogger coreLogger;
    private ExceptionHandler deviceReceiver;
    private NetworkChangeReceiver screenReceiver;
    private LifecycleHolder lifecycleHolder;
    private LogUploader sender;
    private Context appContext;
    /**
     * The LogFormatter over the core logger; every collector created in registerCallbacks writes
     * through it.
     */
    private LogWriter cleaner;
    private LogDispatcher logDispatcher;
    private CoreConfig coreConfig;

    private OplusLogger() {
    }

    public static void setDebugEnabled(boolean enable) {
        debugEnabled = enable;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static OplusLogger.Builder newBuilder() {
        return new OplusLogger.Builder();
    }

    /**
     * Called at the end of init, after cleaner exists, because each collector is constructed with
     * it. Lifecycle callbacks are registered on the application context cast to Application, so
     * that context must be an Application instance.
     */
    private void registerCallbacks() {
        this.lifecycleHolder = new LifecycleHolder();
        if (null != this.appContext) {
            LogWriter cleanPolicyImpl = this.cleaner;
            if (null != this.appContext) {
                ((Application) this.appContext.getApplicationContext()).registerActivityLifecycleCallbacks(this.lifecycleHolder.callbacks);
                this.lifecycleHolder.listeners = new ArrayList();
                this.lifecycleHolder.listeners.add(new ActivityLogger(cleanPolicyImpl));
            }
        }
        // The exception handler is installed at most once per instance, even if registration runs
        // again.
        if (null == this.deviceReceiver) {
            this.deviceReceiver = new ExceptionHandler(this.cleaner);
            this.deviceReceiver.install(this.appContext);
        }

        this.screenReceiver = new NetworkChangeReceiver(this.cleaner);
        this.screenReceiver.register(this.appContext);
        DeviceInfoCollector DeviceInfoc = new DeviceInfoCollector(this.cleaner);
        DeviceInfoc.collect(this.appContext);
    }

    private void unregisterCallbacks() {
        if (null != this.screenReceiver) {
            Context context = this.appContext;
            Exception e;
            // A null appContext makes this call throw; the exception is caught here and the
            // receiver reference is still cleared below.
            try {
                context.unregisterReceiver(this.screenReceiver);
            } catch (Exception e1) {
                e = e1;
                if (isDebugEnabled()) {
                    e.printStackTrace();
                }
            }

            this.screenReceiver = null;
        }

        if (null != this.lifecycleHolder) {
            if (null != this.appContext) {
                ((Application) this.appContext.getApplicationContext()).unregisterActivityLifecycleCallbacks(this.lifecycleHolder.callbacks);
            }
            this.lifecycleHolder = null;
        }

        // The context is cleared last so that the lifecycle step above can still reach it.
        this.appContext = null;
    }

    /**
     * Never returns null: before init or after release, callers get a dispatcher built over a null
     * core logger.
     */
    public final ReportLogger getLogDispatcher() {
        return null != this.logDispatcher ? this.logDispatcher : new LogDispatcher(null);
    }

    public final void setLevel(int level) {
        if (null != this.logDispatcher) {
            this.logDispatcher.setLevel(level);
        }

    }

    /**
     * A null config falls back to defaults, and a null context leaves appContext unset. The
     * CoreConfig takes its directory, prefix, file limit and flush interval from the config, and
     * its encryption key and IV bytes from looked-up strings.
     */
    public final void init(Context context, LogConfig config) {
        if (null == config) {
            config = new LogConfig();
        }

        if (null != context) {
            this.appContext = context.getApplicationContext();
            AppInfo2.init(this.appContext);
        }

        CoreConfig.CoreConfigBuilder coreConfigBuilder = new CoreConfig.CoreConfigBuilder();
        coreConfigBuilder.directory = config.getDirectory();
        coreConfigBuilder.prefix = config.getPrefix();
        CoreConfig.CoreConfigBuilder coreConfig = coreConfigBuilder.setFileLimit(config.getFileLimit());
        coreConfig.flushInterval = config.getFlushInterval();
        coreConfig.encryptKey = StringLookup.lookup("", "").getBytes();
        coreConfig.encryptIv = StringLookup.lookup("", "").getBytes();
        this.coreConfig = coreConfig.build();
        // The dispatcher, uploader and formatter all wrap this core logger, so it must be created
        // before them.
        this.coreLogger = new CoreLogger(this.coreConfig);
        this.logDispatcher = new LogDispatcher(this.coreLogger);
        this.logDispatcher.setLevel(config.getLevel());
        this.logDispatcher.setBufferSize(config.getBufferSize());
        this.sender = new LogUploader(config);
        this.sender.setListener(this.coreLogger);
        this.cleaner = new LogFormatter(this.coreLogger);
        // One looked-up tag and message are logged through the dispatcher before the collectors
        // are registered.
        this.logDispatcher.log(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        this.registerCallbacks();
    }

    public final void setCallback(LogUploader.TaskCallback callback) {
        if (null != this.sender) {
            this.sender.setTaskCallback(callback);
        }

    }

    /**
     * Wraps the arguments in a TaskRecord and schedules it on the uploader; the call is ignored
     * before init or after release.
     */
    public final void writeRecord(String tag, String content, long value, long time, boolean necessary, String flag) {
        if (null != this.sender) {
            LogUploader.TaskRecord record = new LogUploader.TaskRecord(tag, value, time, necessary, content, flag);
            this.sender.scheduleTask(record, 0);
        }
    }

    public final void log(String url, String token, LogUploader.QueryCallback callback) {
        if (null != this.sender) {
            this.sender.fetchUserConfig(url, token, callback);
        }

    }

    /**
     * true starts the core writer and false stops it with no callback; the call is ignored when no
     * core logger exists.
     */
    public final void setEnabled(boolean state) {
        if (null != this.coreLogger) {
            if (state) {
                this.coreLogger.start();
            } else {
                this.coreLogger.stop(null);
            }
        }

    }

    /**
     * The components are dropped first and the core logger last. unregisterCallbacks also clears
     * appContext, so init must run again before the instance is reused.
     */
    public final void release() {
        this.sender = null;
        this.logDispatcher = null;
        this.cleaner = null;
        this.unregisterCallbacks();
        this.coreLogger = null;
    }

    public final void setBufferSize(int bufferSize) {
        if (null != this.logDispatcher) {
            this.logDispatcher.setBufferSize(bufferSize);
        }

    }

    public static class Builder {
        private LogConfig config;

        public Builder() {
            this.config = new LogConfig();
        }

        /**
         * Chooses the process name in this order: an explicitly set AppInfo2.processName, then the
         * cached ProcessInfo.processName, then a scan of running processes for this pid, whose
         * result is cached. If the scan finds nothing, the cache stays empty and the scan repeats
         * on the next call. With no name the path is returned unchanged; otherwise the name is
         * appended between two looked-up parts.
         */
        private String appendProcessName(Context context, String path) {
            String processName;
            if (AppInfo2.processName.isEmpty()) {
                if (TextUtils.isEmpty(ProcessInfo.processName)) {
                    int pid = android.os.Process.myPid();
                    String processName0 = null;
                    List<ActivityManager.RunningAppProcessInfo> runningList = PrivacyProxyCall.Proxy.getRunningAppProcesses((ActivityManager) context.getSystemService(StringLookup.lookup("", "")));

                    if (null != runningList && !runningList.isEmpty()) {
                        Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningList.iterator();

                        while (iterator.hasNext()) {
                            ActivityManager.RunningAppProcessInfo pi = iterator.next();
                            if (pi.pid == pid) {
                                processName0 = pi.processName;
                                break;
                            }
                        }
                    }

                    ProcessInfo.processName = processName0;
                }

                processName = ProcessInfo.processName;
            } else {
                processName = AppInfo2.processName;
            }

            return (TextUtils.isEmpty(processName)) ? path :
                    new StringBuilder(path).append(StringLookup.lookup("", "")).append(processName)
                            .append(StringLookup.lookup("", ""))
                            .toString();
        }

        public OplusLogger.Builder setLevel(int level) {
            this.config.setLevel(level);
            return this;
        }

        public OplusLogger.Builder setSessionInfo(LogConfig.SessionInfo sessionInfo) {
            this.config.setSessionInfo(sessionInfo);
            return this;
        }

        public OplusLogger.Builder setFormatter(LogConfig.ExtraInfo extraInfo) {
            this.config.setExtraInfo(extraInfo);
            return this;
        }

        public OplusLogger.Builder setAppender(LogFilter filter) {
            this.config.setLogFilter(filter);
            return this;
        }

        public OplusLogger.Builder setTag(String tag) {
            this.config.setTag(tag);
            return this;
        }

        /**
         * Returns null unless a prefix is set, the context is non-null and it has a files
         * directory. The file path is the configured directory, or the app's files directory when
         * none is set, with the process name appended.
         */
        public OplusLogger build(Context context) {
            String dir;
            if (!(!TextUtils.isEmpty(this.config.getPrefix()) && null != context && null != context.getFilesDir())) {
                return null;
            }

            dir = this.config.getDirectory();
            if (null != dir && !dir.isEmpty()) {
                this.config.setFilePath(this.appendProcessName(context, dir));
            } else {
                this.config.setFilePath(this.appendProcessName(context, context.getFilesDir().getAbsolutePath()));
            }

            OplusLogger logger = new OplusLogger();
            logger.init(context, this.config);
            return logger;
        }

        public OplusLogger.Builder setFlushSize(int flushSize) {
            this.config.setFlushSize(flushSize);
            return this;
        }

        public OplusLogger.Builder setFileName(String fileName) {
            this.config.setFilePath(fileName);
            return this;
        }

        public OplusLogger.Builder setMaxCount(int maxCount) {
            this.config.setMaxCount(maxCount);
            return this;
        }

        /**
         * Sets both the cache directory and the directory that build and init read.
         */
        public OplusLogger.Builder setDirectory(String directory) {
            this.config.setCacheDir(directory);
            this.config.setDirectory(directory);
            return this;
        }

        public OplusLogger.Builder setPrefix(String prefix) {
            this.config.setPrefix(prefix);
            return this;
        }

        /**
         * Writes a static field shared by every builder; a non-empty value takes precedence over
         * the running-process scan in appendProcessName.
         */
        public OplusLogger.Builder setProcessName(String processName) {
            AppInfo2.processName = processName;
            return this;
        }
    }
}
