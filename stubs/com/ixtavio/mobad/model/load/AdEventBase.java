// Stand-in for the MobAd SDK's record of an ad load: the file states of its materials (it is the UrlParams that the
// material requester fills) and how long each of its stages (parse, material fetch) took.
package com.ixtavio.mobad.model.load;

import android.os.SystemClock;

import com.ixtavio.mobad.model.track.TimelineBuilder;
import com.ixtavio.mobad.model.track.UrlParams;

public class AdEventBase extends UrlParams {
    private final TimelineBuilder stages = new TimelineBuilder();
    private int stageCount;
    private long stageStart;

    /** A stage begins. */
    public void startTiming() {
        stageStart = SystemClock.elapsedRealtime();
    }

    /** The stage ends; the next one begins. */
    public void stopTiming() {
        long now = SystemClock.elapsedRealtime();
        stages.appendEntry(String.valueOf(++stageCount), (int) (now - stageStart));
        stageStart = now;
    }

    /** The last stage ends. */
    public void finishTiming() {
        stopTiming();
    }

    /** The materials' file states, as the report query carries them. */
    public String getEventData() {
        return buildQuery();
    }

    /** The stage times. */
    public String getEventExtra() {
        return stages.build();
    }
}
