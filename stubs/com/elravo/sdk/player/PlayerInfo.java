// Stand-in for the Noah SDK's playback record (vendor SDK not served): position, length, time played and the
// player's last event, as the tracking urls take them.
package com.elravo.sdk.player;

public class PlayerInfo {
    private long currentPosition;
    private long duration;
    private long playedTime;
    private long totalTime;
    private long lastPosition;
    private boolean complete;
    private String status = "";

    /** Adds what was played since the last update (a seek back counts nothing). */
    public void updateProgress(long position, long duration) {
        if (position > lastPosition) {
            playedTime += position - lastPosition;
            totalTime += position - lastPosition;
        }
        lastPosition = position;
        currentPosition = position;
        this.duration = duration;
    }

    public void onStart() {
        status = "start";
    }

    public void onPause() {
        status = "pause";
    }

    public void onResume() {
        status = "resume";
    }

    public void onComplete() {
        complete = true;
        status = "complete";
        lastPosition = 0;
    }

    public void onError(int what, int extra) {
        status = "error_" + what + "_" + extra;
    }

    /** A new round: the time played starts again, the total stays. */
    public void reset() {
        playedTime = 0;
        lastPosition = 0;
        complete = false;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public long getDuration() {
        return duration;
    }

    public long getPlayedTime() {
        return playedTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public boolean isComplete() {
        return complete;
    }

    public String getStatus() {
        return status;
    }
}
