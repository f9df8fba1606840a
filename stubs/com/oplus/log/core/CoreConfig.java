// Stand-in for the oplus logger core's settings (called members only).
package com.oplus.log.core;

public class CoreConfig {
    public final String directory;
    public final String prefix;
    public final int fileLimit;
    public final long flushInterval;
    public final byte[] encryptKey;
    public final byte[] encryptIv;

    CoreConfig(CoreConfigBuilder builder) {
        directory = builder.directory;
        prefix = builder.prefix;
        fileLimit = builder.fileLimit;
        flushInterval = builder.flushInterval;
        encryptKey = builder.encryptKey;
        encryptIv = builder.encryptIv;
    }

    public static class CoreConfigBuilder {
        public String directory;
        public String prefix;
        public int fileLimit;
        public long flushInterval;
        public byte[] encryptKey;
        public byte[] encryptIv;

        public CoreConfigBuilder setFileLimit(int fileLimit) {
            this.fileLimit = fileLimit;
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
