// Stand-in for the vivo ad SDK's slide setting: how far (dp) a finger must move on the picture to count as a click.
package com.vivo.ad.model;

public class DistanceConfig {
    private final int threshold;

    public DistanceConfig(int threshold) {
        this.threshold = threshold;
    }

    public int getThreshold() {
        return threshold;
    }
}
