// Stand-in for the vivo ad SDK's load parameters: the slot, the express width (dp) and the video autoplay policy.
package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String positionId;
    private final int nativeExpressWidth;
    private final int videoPolicy;

    public AdParams(String positionId, int nativeExpressWidth, int videoPolicy) {
        this.positionId = positionId;
        this.nativeExpressWidth = nativeExpressWidth;
        this.videoPolicy = videoPolicy;
    }

    /** What the reports of this slot add to the source name; none here. */
    public String getSourceAppend() {
        return "";
    }

    public String getPositionId() {
        return positionId;
    }

    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    public int getVideoPolicy() {
        return videoPolicy;
    }
}
