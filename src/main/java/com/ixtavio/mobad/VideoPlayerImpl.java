/*
 * Opens VideoActivity to play an ad video, putting the ad data, a mode value, the video part type
 * and any IPC callbacks into the Intent. startVideoPage works from any Context, using mode 1 in a
 * new task. launchVideoPage starts from an Activity with mode 2 and also sends whether that
 * Activity is full screen, but only after isVideoPageOpen accepts the Activity.
 */
package com.ixtavio.mobad;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.activity.VideoActivity;
import com.ixtavio.mobad.cmn.func.util.AdUtils;
import com.ixtavio.mobad.ipc.IAdService;
import com.ixtavio.mobad.model.utils.AdHelper;
import com.ixtavio.mobad.video.player.VideoPlayer;

public class VideoPlayerImpl implements VideoPlayer {

    @Override
    public void startVideoPage(Context context, AdHelper.AdHelperData data, boolean cancelClose, int videoPartType,
                               IAdService dataCallback, com.ixtavio.mobad.remote.IAdService iRemoteAdService) {
        Intent intent = new Intent();
        intent.setClass(context, VideoActivity.class);
        intent.putExtra(StringLookup.lookup("", ""), data);
        intent.putExtra(StringLookup.lookup("", ""), 1);
        intent.putExtra(StringLookup.lookup("", ""), videoPartType);
        Bundle bundle = new Bundle();
        // Binders go into a separate Bundle so the callback objects can cross to the started
        // activity. The bundle is attached only when at least one binder was added.
        if (dataCallback != null) {
            IBinder iBinder = dataCallback.asBinder();
            bundle.putBinder(StringLookup.lookup("", ""), iBinder);
        }
        if (iRemoteAdService != null) {
            IBinder iBinder = iRemoteAdService.asBinder();
            bundle.putBinder(StringLookup.lookup("", ""), iBinder);
        }
        if (!bundle.isEmpty()) {
            intent.putExtras(bundle);
        }
        // FLAG_ACTIVITY_NEW_TASK is required because the context may not be an Activity, for
        // example an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean isVideoPageOpen(Activity activity) {
        if (activity == null) {
            return false;
        }

        // Returns true only for a non-null activity that passes AdUtils.isStandardLaunchMode for
        // VideoActivity.
        if (!AdUtils.isStandardLaunchMode(activity, VideoActivity.class)) {
            return false;
        }

        return true;
    }

    @Override
    public boolean launchVideoPage(Activity activity, AdHelper.AdHelperData data, int videoPartType, IAdService dataCallback) {
        if (!isVideoPageOpen(activity)) {
            return false;
        }

        // Started from the Activity itself without NEW_TASK, so the video page opens in that
        // activity's task.
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra(StringLookup.lookup("", ""), data);
        intent.putExtra(StringLookup.lookup("", ""), 2);
        intent.putExtra(StringLookup.lookup("", ""), videoPartType);

        // 传递activity是否是全屏状态
        boolean isFullScreen = ScreenUtils.isFullScreen(activity) || (View.SYSTEM_UI_FLAG_FULLSCREEN & activity.getWindow().
                getDecorView().getSystemUiVisibility()) == View.SYSTEM_UI_FLAG_FULLSCREEN;

        // The flag is true if ScreenUtils reports full screen or if the decor view's system UI
        // visibility has SYSTEM_UI_FLAG_FULLSCREEN set.
        intent.putExtra(StringLookup.lookup("", ""), isFullScreen);
        Bundle bundle = new Bundle();

        // Only the data callback is passed here, because this path has no remote service
        // parameter.
        if (dataCallback != null) {
            IBinder iBinder = dataCallback.asBinder();
            bundle.putBinder(StringLookup.lookup("", ""), iBinder);
        }

        if (!bundle.isEmpty()) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        Logger2.debug("",
                StringLookup.lookup("", ""));
        return true;
    }
}
