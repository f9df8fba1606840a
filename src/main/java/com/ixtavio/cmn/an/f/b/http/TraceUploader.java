/*
 * Adapts the project's LogPrinter interface to an underlying logger that writes log files and
 * uploads them through HttpTransport. init must run first: it stores the LogConfig and builds the
 * logger, and each public method other than init returns quietly while the logger is null. print
 * formats entries and routes them by level to the logger's dispatcher, splitting long text when
 * debug output is on. upload asks the logger for trace configuration on a new thread and reports
 * the outcome through UploadCallback. Errors are swallowed throughout.
 */
package com.ixtavio.cmn.an.f.b.http;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.oplus.log.ClientInfo;
import com.oplus.log.OplusLogger;
import com.oplus.log.archive.QueryCallback;
import com.oplus.log.archive.TaskCallback;
import com.ixtavio.cmn.an.util.StringUtils2;
import com.ixtavio.cmn.an.logging.base.model.LogEntry;
import com.ixtavio.cmn.an.crash.LogInfoUtil;
import com.ixtavio.cmn.log.config.LogConfig;
import com.ixtavio.cmn.log.config.LogTag;
import com.ixtavio.cmn.log.config.UploadCallback;
import com.ixtavio.cmn.logging.DebugConfig;
import com.ixtavio.cmn.logging.SettingsGlobalHelper;
import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

import java.io.File;

public class TraceUploader implements LogPrinter {
    /**
     * Set by init. It is read by the directory helpers, by print, and by the session and formatter
     * callbacks given to the builder.
     */
    private LogConfig config;
    /**
     * Built by init. It stays null if building throws, which turns every public method into a
     * no-op.
     */
    private OplusLogger uploader;

    /**
     * Levels 1 to 5 map to verbose, debug, info, warn and error; any other value writes nothing.
     * The current DebugConfig flag is passed with each call.
     */
    private void writeLog(int level, String tag, String message) {
        try {
            if (uploader.getLogDispatcher() == null) {
                return;
            }
            switch (level) {
                case 1:
                    uploader.getLogDispatcher().verbose(tag, message, DebugConfig.isEnabled());
                    break;
                case 2:
                    uploader.getLogDispatcher().debug(tag, message, DebugConfig.isEnabled());
                    break;
                case 3:
                    uploader.getLogDispatcher().info(tag, message, DebugConfig.isEnabled());
                    break;
                case 4:
                    uploader.getLogDispatcher().warn(tag, message, DebugConfig.isEnabled());
                    break;
                case 5:
                    uploader.getLogDispatcher().error(tag, message, DebugConfig.isEnabled());
                    break;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Returns the app's external files directory plus a looked-up subfolder name. It returns an
     * empty string when LogInfoUtil reports external storage unusable or when anything throws.
     */
    private String getLogDir() {
        String dir = "";
        try {
            if (LogInfoUtil.checkExternalStorageState()) {
                dir = config.context.getExternalFilesDir((String) null) + File.separator + StringLookup.lookup("", "");
            }
        } catch (Throwable e) {
        }
        return dir;
    }

    /**
     * Same shape as getLogDir with a different looked-up name; init passes the result to
     * setFileName.
     */
    private String getCacheDir() {
        String dir = "";
        try {
            if (LogInfoUtil.checkExternalStorageState()) {
                dir = config.context.getExternalFilesDir((String) null) + File.separator + StringLookup.lookup("", "");
            }
        } catch (Throwable e) {
        }
        return dir;
    }

    /**
     * Delegates to the logger and ignores any failure. The field is not cleared afterwards.
     */
    @Override
    public void release() {
        if (uploader == null) {
            return;
        }
        try {
            uploader.release();
        } catch (Throwable e) {
        }
    }

    @Override
    public void setBufferSize(int size) {
        if (uploader == null) {
            return;
        }
        // In debug mode the requested size is replaced with 1 whatever the argument.
        if (LogInfoUtil.isDebugMode()) {
            size = 1;
        }
        try {
            uploader.setBufferSize(size);
        } catch (Throwable e) {
        }
    }

    @Override
    public void init(LogConfig config) {
        this.config = config;
        try {
            LogInfoUtil.initDebugMode();
            int consoleLevel;
            // In debug mode debug output is switched on and the value passed to setFlushSize is
            // forced to 1; otherwise it comes from config.consoleLevel.
            if (LogInfoUtil.isDebugMode()) {
                DebugConfig.enable();
                LogInfoUtil.markDebuggable();
                consoleLevel = 1;
            } else {
                consoleLevel = this.config.consoleLevel;
            }
            // A new HttpTransport is wired in as the appender, so this logger's network calls go
            // through that class. The session and formatter callbacks read config each time they
            // are called rather than at build time, so they always see the current providers.
            OplusLogger.Builder newBuilder = OplusLogger.newBuilder().setAppender(new HttpTransport()).setPrefix(StringLookup.lookup("", "")).setDirectory(getLogDir()).setFileName(getCacheDir()).setMaxCount(this.config.retentionDays).setLevel(this.config.level).setFlushSize(consoleLevel).setTag(this.config.packageName).setSessionInfo(new ClientInfo.SessionInfo() {
                @Override
                public String getSessionId() {
                    return TraceUploader.this.config.appIdProvider.getAppId();
                }
            }).setFormatter(new ClientInfo.ExtraInfo() {
                @Override
                public String getPrimaryId() {
                    return "";
                }

                @Override
                public String getSecondaryId() {
                    return TraceUploader.this.config.processNameProvider.getProcessName();
                }

                @Override
                public String getTertiaryId() {
                    return "";
                }
            });
            // The process name is set only when LogInfoUtil returns a non-empty value; otherwise
            // the builder keeps its default.
            String processName = LogInfoUtil.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                newBuilder.setProcessName(processName);
            }
            this.uploader = newBuilder.build(this.config.context);
            // The logger's own debug flag is turned off after building, independent of the debug
            // mode chosen above.
            OplusLogger.setDebugEnabled(false);
        } catch (Throwable e) {
        }
    }

    @Override
    public void upload(LogTag logTag, UploadCallback uploadCallback) {
        // The checks run in order: null tag, empty tag text, no logger, then a disabled global
        // setting. Each failure reports onUploaderFailed with a looked-up message and starts no
        // thread. A null config skips the last check.
        if (logTag == null) {
            if (uploadCallback != null) {
                uploadCallback.onUploaderFailed(StringLookup.lookup("", ""));
            }
        } else if (StringUtils2.isEmpty(logTag.tag)) {
            if (uploadCallback != null) {
                uploadCallback.onUploaderFailed(StringLookup.lookup("", ""));
            }
        } else if (uploader == null) {
            if (uploadCallback != null) {
                uploadCallback.onUploaderFailed(StringLookup.lookup("", ""));
            }
        } else if (config != null && !SettingsGlobalHelper.isEnabled(config.context)) {
            if (uploadCallback != null) {
                uploadCallback.onUploaderFailed(StringLookup.lookup("", ""));
            }
        } else {
            // The query runs on a new thread, so callbacks can arrive off the caller's thread and
            // after upload has returned.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        uploader.log(StringLookup.lookup("", ""), logTag.tag, new QueryCallback() {
                            @Override
                            public void onConfig(UserTraceConfigDto userTraceConfigDto) {
                                try {
                                    // A null config means no trace is requested, so it is reported
                                    // through onDontNeedUpload rather than as a failure.
                                    if (userTraceConfigDto == null) {
                                        if (uploadCallback != null) {
                                            uploadCallback.onDontNeedUpload(StringLookup.lookup("", ""));
                                            return;
                                        }
                                        return;
                                    }
                                    // The task callback is installed on the shared logger before
                                    // writeRecord, so the outcome of this record reaches this
                                    // upload's callback.
                                    uploader.setCallback(new TaskCallback() {
                                        @Override
                                        public void onSuccess() {
                                            if (uploadCallback != null) {
                                                uploadCallback.onUploaderSuccess();
                                            }
                                        }

                                        @Override
                                        public void onFailure(String message) {
                                            if (uploadCallback != null) {
                                                uploadCallback.onUploaderFailed(message);
                                            }
                                        }
                                    });
                                    // The trace id is passed as text. Force is true only when the
                                    // config value equals 1, so 0 and 2 both give false.
                                    uploader.writeRecord(StringLookup.lookup("", ""), String.valueOf(userTraceConfigDto.getTraceId()), userTraceConfigDto.getBeginTime(), userTraceConfigDto.getEndTime(), userTraceConfigDto.getForce() == 1, logTag.tag);
                                } catch (Throwable e) {
                                }
                            }

                            // Query errors are reported as not needing upload, and the logger's
                            // message is passed through.
                            @Override
                            public void onError(String message) {
                                if (uploadCallback != null) {
                                    uploadCallback.onDontNeedUpload(message);
                                }
                            }
                        });
                    } catch (Throwable e) {
                        // Only an exception from the log call itself lands here. Exceptions inside
                        // onConfig are swallowed there and produce no callback.
                        if (uploadCallback != null) {
                            uploadCallback.onUploaderFailed(StringLookup.lookup("", ""));
                        }
                    }
                }
            }).start();
        }
    }

    @Override
    public void print(LogEntry logEntry) {
        try {
            // Entries missing a tag or payload are dropped silently.
            if (logEntry != null && logEntry.tag != null && logEntry.payload != null) {
                if (this.uploader == null) {
                    return;
                }
                if (this.uploader.getLogDispatcher() == null) {
                    return;
                }
                int level = logEntry.level;
                String buildLog = LogInfoUtil.buildLog(logEntry);
                // Text of up to 3072 characters, or text of any length when debug output is off,
                // is written in a single call. The config's tag is used rather than logEntry.tag.
                if (buildLog.length() <= 3072 || !DebugConfig.isEnabled()) {
                    writeLog(level, this.config.tag, buildLog);
                    return;
                }
                // Long messages are written in chunks of 3072 characters
                int length = buildLog.length();
                int start = 0;
                // For example, 7000 characters are written as [0,3072), [3072,6144) and
                // [6144,7000), with the last end clamped to the length.
                while (length > start) {
                    int end = start + 3072;
                    if (length <= end) {
                        end = length;
                    }
                    String substring = buildLog.substring(start, end);
                    writeLog(level, this.config.tag, substring);
                    start += 3072;
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Delegates to the logger and does nothing before a successful init.
        if (uploader == null) {
            return;
        }
        try {
            uploader.setEnabled(enabled);
        } catch (Throwable e) {
        }
    }

    @Override
    public void setLevel(int level) {
        // Delegates to the logger and does nothing before a successful init; failures are ignored.
        if (uploader == null) {
            return;
        }
        try {
            uploader.setLevel(level);
        } catch (Throwable e) {
        }
    }
}
