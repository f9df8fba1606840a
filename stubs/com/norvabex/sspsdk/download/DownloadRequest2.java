// Stand-in for the Qy ad SDK's file download request: url, target folder and name, retries, progress.
package com.norvabex.sspsdk.download;

import java.io.File;

public class DownloadRequest2 {
    private final String url;
    private final File directory;
    private String fileName;
    private final int retryCount;
    private final int priority;
    private final boolean allowResume;
    private long downloaded;

    private DownloadRequest2(Builder builder) {
        this.url = builder.url;
        this.directory = builder.dir;
        this.fileName = builder.fileName;
        this.retryCount = builder.maxRetry;
        this.priority = builder.priority;
        this.allowResume = builder.allowResume;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getUrl() {
        return url;
    }

    public File getDirectory() {
        return directory;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** The downloaded file, or null while it has no name. */
    public String getFilePath() {
        return fileName == null ? null : new File(directory, fileName).getAbsolutePath();
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
    }

    public static final class Builder {
        private String url;
        private File dir;
        private String fileName;
        private int maxRetry = 1;
        private int priority;
        private boolean allowResume;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder dir(File dir) {
            this.dir = dir;
            return this;
        }

        public Builder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder maxRetry(int maxRetry) {
            this.maxRetry = maxRetry;
            return this;
        }

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder allowResume(boolean allowResume) {
            this.allowResume = allowResume;
            return this;
        }

        public DownloadRequest2 build() {
            return new DownloadRequest2(this);
        }
    }
}
