// Stand-in for the tracker SDK's v3 event: the event that the client records for each named event the app logs.
package com.bytedance.bdtracker;

public class CrashEvent extends cqHX9OlNWe_2 {
    public CrashEvent(String appId, String eventName, boolean bav, String params, int duration) {
        this.scene = appId;
        this.cb9qbNu = eventName;
        this.y9jMm8xH = params;
        this.isBav = bav;
        this.duration = duration;
    }
}
