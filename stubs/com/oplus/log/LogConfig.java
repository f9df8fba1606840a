// Stand-in for the oplus logger's settings that OplusLogger.Builder fills (called members only).
package com.oplus.log;

import com.oplus.log.archive.LogFilter;

public class LogConfig {
    /** The header ids of a report; TraceUploader's ClientInfo.SessionInfo names the same under getSessionId. */
    public interface SessionInfo {
        default String getHeader() {
            return getSessionId();
        }

        default String getSessionId() {
            return getHeader();
        }
    }

    /** The extra ids of a report; ClientInfo.ExtraInfo names them getPrimaryId, getSecondaryId, getTertiaryId. */
    public interface ExtraInfo {
        default String getName() {
            return getPrimaryId();
        }

        default String getValue() {
            return getSecondaryId();
        }

        default String getSuffix() {
            return getTertiaryId();
        }

        default String getPrimaryId() {
            return getName();
        }

        default String getSecondaryId() {
            return getValue();
        }

        default String getTertiaryId() {
            return getSuffix();
        }
    }

    private int level = 1;
    private SessionInfo sessionInfo;
    private ExtraInfo extraInfo;
    private LogFilter filter;
    private String tag;
    private String prefix;
    private String directory;
    private String cacheDir;
    private String filePath;
    private int flushSize = 1;
    private int maxCount = 7;

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setSessionInfo(SessionInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    public SessionInfo getHeaderInfo() {
        return sessionInfo;
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public void setLogFilter(LogFilter filter) {
        this.filter = filter;
    }

    public LogFilter getFilter() {
        return filter;
    }

    /** The package the reports name: the tag the host sets. */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPackageOverride() {
        return tag;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }

    /** The log files start with the prefix. */
    public String getLogId() {
        return prefix;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public String getDirectory() {
        return directory;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getLogDir() {
        return filePath;
    }

    public String getLogRoot() {
        return filePath;
    }

    public void setFlushSize(int flushSize) {
        this.flushSize = flushSize;
    }

    public int getBufferSize() {
        return flushSize;
    }

    public long getFlushInterval() {
        return 0L;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getFileLimit() {
        return maxCount;
    }
}
