// Stand-in for the vivo ad SDK's video report state: the values a report url's macros take.
package com.vivo.ad.model;

public class AdConfig2 {
    private boolean enabled;
    private int duration;
    private int currentDuration;
    private int start;
    private int position;

    public AdConfig2(boolean enabled, int duration, int currentDuration, int start, int position) {
        this.enabled = enabled;
        this.duration = duration;
        this.currentDuration = currentDuration;
        this.start = start;
        this.position = position;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentDuration() {
        return currentDuration;
    }

    public int getStart() {
        return start;
    }

    public int getPosition() {
        return position;
    }
}
