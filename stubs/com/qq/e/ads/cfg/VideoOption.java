// Stand-in for the GDT ad SDK's video playback options.
package com.qq.e.ads.cfg;

public class VideoOption {
    private boolean enableUserControl;
    private int autoPlayPolicy;
    private boolean autoPlayMuted;

    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setEnableUserControl(boolean enable) { option.enableUserControl = enable; return this; }
        public Builder setAutoPlayPolicy(int policy) { option.autoPlayPolicy = policy; return this; }
        public Builder setAutoPlayMuted(boolean muted) { option.autoPlayMuted = muted; return this; }
        public VideoOption build() { return option; }
    }
}
