// Stand-in for the MobAd SDK's record of an ad load: the file states of its materials (it is the UrlParams that the
// material requester fills), which had files, why a material was passed over or matched (a reason number under the material's id)
// and how long each of its stages (parse, material fetch, request) took.
package com.ixtavio.mobad.model.load;

import android.os.SystemClock;

import com.ixtavio.mobad.b.message.AdInfo2;
import com.ixtavio.mobad.b.message.KeyValue;
import com.ixtavio.mobad.model.track.TimelineBuilder;
import com.ixtavio.mobad.model.track.UrlParams;

public class AdEventBase extends UrlParams implements DeepLinkListener {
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

    private void record(AdInfo2 material, int reason) {
        if (material != null && material.materialId != null) {
            putInt(reason, material.materialId);
        }
    }

    /** A file of the material was found in the response. */
    public void recordFile(AdInfo2 material, KeyValue file) {
        if (file != null) {
            record(material, 0);
        }
    }

    public void onInvalid(AdInfo2 material) {
        record(material, 1);
    }

    public void onWeChatMissing(AdInfo2 material) {
        record(material, 2);
    }

    public void onStyleUnsupported(AdInfo2 material) {
        record(material, 3);
    }

    public void onInstallFileMissing(AdInfo2 material) {
        record(material, 4);
    }

    public void onNotInstalled(AdInfo2 material) {
        record(material, 5);
    }

    public void onInteractiveFileMissing(AdInfo2 material) {
        record(material, 6);
    }

    public void onFormatMismatch(AdInfo2 material) {
        record(material, 7);
    }

    public void onFileNotReady(AdInfo2 material) {
        record(material, 8);
    }

    public void reportNoFiles(AdInfo2 material) {
        record(material, 6);
    }

    public void reportFilesInvalid(AdInfo2 material) {
        record(material, 8);
    }

    public void reportMatched(AdInfo2 material) {
        record(material, 9);
    }

    public void reportNotMatched(AdInfo2 material) {
        record(material, 10);
    }

    @Override
    public void onAppInstalled(AdInfo2 info) {
        record(info, 11);
    }

    @Override
    public void onAppNotInstalled(AdInfo2 info) {
        record(info, 12);
    }

    /** The package check request is sent: a stage ends. */
    public void reportRequest() {
        stopTiming();
    }

    /** The second set of materials was requested: a stage ends. */
    public void onSecondaryLoaded() {
        stopTiming();
    }
}
