// Stand-in for the Qy ad SDK's download/install status of an ad: state, progress, file path, package.
package com.norvabex.sspsdk.ad.cache;

public class AdStatus {
    private final int state;
    private final float progress;
    private final String filePath;
    private String packageName;

    public AdStatus(int state, float progress) {
        this(state, progress, null);
    }

    public AdStatus(int state, float progress, String filePath) {
        this.state = state;
        this.progress = progress;
        this.filePath = filePath;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return state;
    }

    public float getProgress() {
        return progress;
    }

    public String getDetail() {
        return filePath;
    }

    /** The download button's text: the progress while downloading, else none. */
    public String getStatusText() {
        return state == 2 ? (int) progress + "%" : "";
    }
}
