/*
 * Tracks video playback for one ad session and turns player callbacks into ad reports and Listener
 * events. bind sets the ad item, material and fallback duration and resets per-video state.
 * onProgress is then fed positions: it sends a report the first time 25%, 50% and 75% of the
 * duration are crossed, and at most one duration-mismatch report. reportEnd, reportError and
 * onClick report and forward to the Listener through AdTaskExecutor. After stop, none of the
 * public methods report; after an end report, progress and further end reports are ignored until
 * bind.
 */
package com.ixtavio.mobad.action;

import strings.EventNames;

import android.view.View;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.ad.ErrorMessages;
import com.ixtavio.mobad.cmn.func.util.AdReporter;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.model.data.MaterialFileData;
import com.ixtavio.mobad.service.AdTaskExecutor;

/**
 * 视频进度和播放状态跟踪上报
 */
public class ProgressTracker {
    /**
     * 视频播放状态和点击事件回调接口
     */
    public interface Listener {

        /**
         * 首次收到播放进度
         */
        public void onFirstProgress();
        
        /**
         * 视频被点击
         * @param progress
         *            当前进度时间
         */
        public void onClick(long progress);

        /**
         * 播放错误
         * @param errMsg
         *            错误信息
         */
        public void onError(String errMsg);

        /**
         * 播放完成
         */
        public void onEnd();
    }

    /**
     * A value of -1 means no progress has arrived since construction or the last bind; onProgress
     * uses it to fire onFirstProgress and the initial report, and crossedThreshold uses it as the
     * previous position.
     */
    private long lastProgress = -1;
    /**
     * Set only by stop and never cleared, not even by bind, so a stopped tracker stays silent for
     * good.
     */
    private boolean released = false;
    private boolean endReported = false;
    private Listener listener;

    private AdSession adObject;
    private AdItemData adItemData;
    private MaterialData materialData;
    private String placementId ;
    /**
     * Fallback used whenever a caller passes a non-positive duration; bind fills it from the
     * material's video duration when its own duration argument is non-positive.
     */
    private long defaultDuration ;
    private int sourceType;
    /**
     * Keeps the mismatch report to at most one per bind.
     */
    private boolean durationReported = false;

    /**
     * adItemData, materialData and defaultDuration stay unset until bind, so reports sent before
     * it carry null data and a zero fallback duration.
     */
    public ProgressTracker(AdSession object, String posId, ProgressTracker.Listener aListener) {
        listener = aListener;
        adObject = object;
        this.placementId = posId;


    }

    /**
     * 是否跨过了某个进度
     */
    private boolean crossedThreshold(long duration, long current, float comparePercent) {
        // True only when the previous position was below the fraction and the current one is at or
        // above it. Example: with duration 20000, last 4000 (0.2) and current 5200 (0.26), the
        // 0.25 check is true; the next call starts from 5200 and returns false. A zero duration
        // always gives false.
        boolean crossed = false;
        if (0 != duration) {
            try {
                float lastPercent = calcProgressRatio(duration, lastProgress);
                if (lastPercent < comparePercent) {
                    float percent = calcProgressRatio(duration, current);
                    crossed = percent >= comparePercent;
                }
            } catch (Exception e) {
                LogTool.v(EventNames.lookup("", ""), "",e);
            }
        }
        LogTool.d(EventNames.lookup("", ""), EventNames.lookup("", "") + comparePercent + EventNames.lookup("", "")+crossed);
        return crossed;
    }

    private float calcProgressRatio(long duration, long progress) {
        float percent = 0;
        if (0 != duration) {
            // Multiplying by 1.0f forces float division; integer division would yield 0 for any
            // progress below the duration.
            percent = (progress / (1.0f * duration));
        }
        LogTool.d(EventNames.lookup("", ""), EventNames.lookup("", "") + percent);
        return percent;
    }

    /**
     * 释放上报资源
     */
    public void stop() {
        released = true;
    }

    /**
     * 上报发生了播放错误
     * 
     * @param errCode
     *            错误码
     * @param msg
     *            错误信息
     */
    public void reportError(int errCode, String msg) {
        LogTool.d(EventNames.lookup("", ""), EventNames.lookup("", "") + errCode);
        try {
            if (!released) {
                // The report goes out on the calling thread before the listener callback is
                // queued.
                AdReporter.reportAdState(adObject, placementId, adItemData, materialData,true,String.valueOf(sourceType), errCode);
                final String errMsg = ErrorMessages.getErrorMessage(errCode);
                 AdTaskExecutor.execute(new Runnable(){

                            @Override
                            public void run() {
                                // released is checked again when the task runs, so calling stop
                                // after queuing still drops this callback.
                                if (!released && listener != null) {
                                    listener.onError(EventNames.lookup("", "") + errCode + EventNames.lookup("", "") + ( errMsg == null ? "" : errMsg));
                                }
                            }

                        });
            }
        } catch (Exception e) {
            LogTool.v(EventNames.lookup("", ""), "",e);
        }
    }

    /**
     * 上报播放结束
     * 
     * @param duration
     *            结束时的播放时间
     */
    public void reportEnd(long duration) {
        try {
            if (!released) {
                // Only the first end per bind is reported.
                if (endReported) {
                    LogTool.d(EventNames.lookup("", ""), EventNames.lookup("", ""));
                    return;
                }
                // Example: reportEnd(0) with defaultDuration 30000 reports 30000.
                long actualDuration = resolveDuration(duration);
                AdActionReporter.reportExposureEvent(adObject,placementId, adItemData, materialData,true, actualDuration );
                AdTaskExecutor.execute(new Runnable(){
                    
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onEnd();
                                }
                            }
                        });
                // Set only after the report and queuing succeed; if either throws, the catch
                // leaves it false and a later call tries again.
                endReported = true;
            }
        } catch (Exception e) {
            LogTool.v(EventNames.lookup("", ""), "",e);
        }
    }


    private void notifyFirstProgress() {
        AdTaskExecutor.execute(new Runnable(){

                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFirstProgress();
                        }
                    }

                });
    }

    private void reportProgress(long ms) {
        try {
            if (!released) {
                AdActionReporter.reportEndEvent(adObject, placementId,adItemData, materialData, true,ms);
            }
        } catch (Exception e) {
            LogTool.v(EventNames.lookup("", ""), "",e);
        }
    }
    
    private long resolveDuration(long ms){
        return ms > 0 ? ms : defaultDuration ;
    }
    
    /**
     * 上报播放进度
     * 
     * @param progress
     *            当前进度时间
     * @param duration
     *            视频持续时间
     */
    public void onProgress(long progress, long duration) {
        try {
            if (!released) {
                if (endReported) {
                    LogTool.d(EventNames.lookup("", ""), EventNames.lookup("", ""));
                    return;
                }
                long actualDuration;
                // A non-positive duration uses the fallback and skips the mismatch check.
                if(duration <= 0 ){
                    actualDuration = defaultDuration;
                }else{
                    actualDuration = duration;
                    if(!durationReported){
                        // 实际时长与素材时长相差2秒及以上时上报一次
                        if(materialData != null && materialData.getVideoFiles()!=null && materialData.getVideoFiles().size() > 0){
                            // Example: material 15000 ms and player 17500 ms differ by 2500, so
                            // one report is sent; at 16900 ms nothing is sent and the check
                            // repeats on the next update.
                            if(Math.abs(materialData.getVideoDuration() - duration) >= 2 * 1000){
                                durationReported = true;
                                String url = ((MaterialFileData) materialData.getVideoFiles().get(0)).getUrl();
                                adObject.getMonitor().reportDurationMismatch(materialData.getMaterialId(), url , materialData.getVideoDuration(), duration);
                            }
                        }
                    }
                }
                // Checked before lastProgress is overwritten at the end, so it fires only on the
                // first update after bind.
                if (lastProgress == -1) {
                    notifyFirstProgress();
                }
                long current = progress;
                // Because lastProgress is -1 on the first update, its ratio is negative, so a
                // first update at 60% crosses both 25% and 50% in the same call.
                boolean firstCrossed = crossedThreshold(actualDuration, current, 0.25F);
                if (firstCrossed) {
                    AdActionReporter.reportWithParams(adObject,placementId, adItemData, materialData, true, EventNames.lookup("", ""),(int) current,actualDuration);
                }
                if (crossedThreshold(actualDuration, current, 0.5F)) {
                    AdActionReporter.reportWithParams(adObject,placementId, adItemData, materialData, true,  EventNames.lookup("", ""),(int) current,actualDuration);
                }
                if (crossedThreshold(actualDuration, current, 0.75f)) {
                    AdActionReporter.reportWithParams(adObject,placementId, adItemData,  materialData, true, EventNames.lookup("", ""),(int) current, actualDuration);
                } else {
                    // On the first update, the initial report is sent only if no quartile was
                    // crossed. A first update past 50% always crosses 25% too, so this means the
                    // position is below 25%. Example: 3000 of 20000 is 0.15, so the initial report
                    // goes out.
                    if(lastProgress == -1 && !firstCrossed){
                        reportProgress(actualDuration);
                    }
                }
                // Stored even when nothing was crossed; a backward seek lowers it, so quartiles
                // can be reported again. Example: at 12000 of 20000, a seek to 2000 followed by
                // 6000 crosses 25% a second time.
                lastProgress = current;
            }
        } catch (Exception e) {
            LogTool.v(EventNames.lookup("", ""), "",e);
        }
    }

    /**
     * 当视频被点击
     * 
     * @param progress
     *            当前的时间位置
     */
    public void onClick(View v, int [] duration,  final long progress) {
        // No report is sent here. The progress value is only forwarded to the listener on
        // AdTaskExecutor.
        try {
            if (!released) {
                AdTaskExecutor.execute(new Runnable(){
                            @Override
                            public void run() {
                                if (!released && listener != null) {
                                    listener.onClick(progress);
                                }
                            }	

                        });
            }
        } catch (Exception e) {
            LogTool.v(EventNames.lookup("", ""), "",e);
        }
    }

    /**
     * Resets per-video state for a new material but not released. When duration is non-positive,
     * materialData must be non-null because its video duration is read.
     */
    public void bind(AdItemData aAdItemData, MaterialData aMaterialData,long duration, int aSourceType){
        adItemData = aAdItemData;
        materialData = aMaterialData ;
        this.lastProgress = -1;
        endReported = false;

        if(duration <= 0){
            defaultDuration = materialData.getVideoDuration();
        }else{
            defaultDuration = duration;
        }
        durationReported = false;
        sourceType = aSourceType;
    }

}
