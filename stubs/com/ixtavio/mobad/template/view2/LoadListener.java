// Stand-in for the MobAd template engine's bridge from the template SDK's callbacks to the listeners set on a
// ZkTemplateBuilder: load result, video start/progress/pause/end and the ad click with its touch area.
package com.ixtavio.mobad.template.view2;

import com.wrapper.ZkViewSDK;

import java.util.Map;

public class LoadListener implements ZkViewSDK.ActionCallBack {
    private final ZkTemplateBuilder builder;
    private final String path;

    public LoadListener(ZkTemplateBuilder builder, String path) {
        this.builder = builder;
        this.path = path;
    }

    @Override
    public void onLoadSuccess(Map params, String scene, int playState, Map extras) {
        if (builder.errorListener != null) {
            builder.errorListener.onRenderSuccess();
        }
    }

    @Override
    public void onLoadFailed(Map params, String message, Map extras) {
        if (builder.errorListener != null) {
            builder.errorListener.onRenderFailed(message);
        }
    }

    @Override
    public void onVideoStart(Map params, String name, int playState, int totalTime, Map extras) {
        if (builder.exposureListener != null) {
            builder.exposureListener.onStart(totalTime);
        }
    }

    @Override
    public void onVideoProgress(Map params, String name, int playState, int totalTime, int time, Map extras) {
        if (builder.exposureListener != null) {
            builder.exposureListener.onProgress(time, totalTime);
        }
    }

    @Override
    public void onVideoPause(Map params, String name, int playState, int totalTime, int time, Map extras) {
        if (builder.exposureListener != null) {
            builder.exposureListener.onPause(time, totalTime);
        }
    }

    @Override
    public void onVideoPlayEnd(Map params, String name, int playState, int totalTime, int time, Map extras) {
        if (builder.exposureListener != null) {
            builder.exposureListener.onComplete(totalTime, time);
        }
    }

    @Override
    public void doAdClick(Map params, String box, ZkViewSDK.Event event, int type, String component, int playState,
                          Map extras) {
        if (builder.clickListener != null) {
            int[] location = event == null ? new int[]{-999, -999, -999, -999}
                    : new int[]{event.downX, event.downY, event.upX, event.upY};
            builder.clickListener.onClick(builder.view, location);
        }
    }
}
