/*
 * Drives a transparent host Activity that shows a download confirmation panel sliding up from the
 * bottom over a dimmed backdrop. A caller registers a listener under a request code in the static
 * map, then starts the Activity with that code and a DownloadApkInfo extra. attachActivity must
 * run before onCreate. onCreate reads the bridge key and builds the view, wrapping the panel's
 * callbacks so that each forwarded action first finishes the Activity and then calls the
 * registered listener. finish removes the listener entry and plays a slide-down animation, and
 * onDestroy unregisters the bridge key.
 */
package com.elravo.adn.huichuan.view.ui.dialog;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.base.utils.NetworkUtil;
import com.elravo.api.DownloadApkInfo;
import com.elravo.api.IActivityBridge;
import com.elravo.api.SdkActivityImpManager;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.util.ThreadUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class HCDownloadActivityImp implements IActivityBridge {
    public static final String KEY_BRIDGE_IMP = StringLookup.lookup("", "");
    /**
     * Static and shared by every instance, keyed by request code. A second put with the same code
     * replaces the earlier listener.
     */
    private static final Map<Integer, HCDownloadDialogView.DownloadDialogListener> sDownloadListener = new HashMap<Integer, HCDownloadDialogView.DownloadDialogListener>();
    /**
     * Held weakly so this bridge does not keep the host Activity alive. getActivity returns null
     * once it has been collected.
     */
    private WeakReference<Activity> mActivity;
    @Nullable
    private String mBridgeKey;
    private HCDownloadDialogView mHcDownLoadDialogView;

    /**
     * 添加下载监听
     *
     * @param requestCode 这个requestCode是为了区分对应的Activity
     * @param listener    监听对象
     */
    public static void addHcDownLoadListener(int requestCode, @NonNull HCDownloadDialogView.DownloadDialogListener listener) {
        sDownloadListener.put(requestCode, listener);
    }

    @Nullable
    private Activity getActivity() {
        return mActivity != null ? mActivity.get() : null;
    }

    private void initView(@NonNull final Activity activity) {
        // Portrait is requested on every API level except 26.
        if (Build.VERSION.SDK_INT != 26) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Any non-Wi-Fi state counts as mobile here, including having no connection at all.
        boolean isMoblieNet = !NetworkUtil.isWifi(activity.getApplicationContext());

        final FrameLayout frameLayout = new FrameLayout(activity);
        // Black at alpha 120 out of 255 dims the content behind the panel.
        frameLayout.setBackgroundColor(Color.argb(120, 0, 0, 0));

        mHcDownLoadDialogView = new HCDownloadDialogView(activity);
        Intent intent = activity.getIntent();
        Serializable serializable = intent.getSerializableExtra(StringLookup.lookup("", ""));
        // The panel is bound only when the extra really is a DownloadApkInfo. Otherwise it is
        // still shown, but unbound.
        if (serializable instanceof DownloadApkInfo) {
            mHcDownLoadDialogView.bindData((DownloadApkInfo) serializable, isMoblieNet);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        frameLayout.addView(mHcDownLoadDialogView, params);
        activity.setContentView(frameLayout);

        final int requestCode = intent.getIntExtra(StringLookup.lookup("", ""), -1);
        // The listener is looked up once, here. A listener registered after onCreate is never
        // called, and a missing code falls back to -1.
        final HCDownloadDialogView.DownloadDialogListener listener = sDownloadListener.get(requestCode);
        // onShow and onDismiss are not forwarded. The other three finish the Activity first and
        // then notify the captured listener, which is still reached after finish has removed it
        // from the map.
        mHcDownLoadDialogView.setOnHcDownLoadDialogListener(new HCDownloadDialogView.DownloadDialogListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onCancel() {
                activity.finish();
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onSecondaryAction() {
                activity.finish();
                if (listener != null) {
                    listener.onSecondaryAction();
                }
            }

            @Override
            public void onConfirm() {
                activity.finish();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // A click that reaches the backdrop finishes the Activity without notifying the listener.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });


        //添加从底向上弹出动画效果
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        // The panel starts one full height of itself below its resting place and slides to zero
        // offset over 150 ms.
        animation.setDuration(150);
        mHcDownLoadDialogView.startAnimation(animation);

        long delayCloseTime = intent.getLongExtra(StringLookup.lookup("", ""), 0);
        // The extra defaults to 0, so auto-close is scheduled only when a positive delay was
        // supplied.
        if (delayCloseTime > 0) {
            ThreadUtils.postDelayed(2, new Runnable() {
                @Override
                public void run() {
                    activity.finish();

                }
            }, delayCloseTime);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void attachActivity(Activity activity, Resources resources) {
        mActivity = new WeakReference<Activity>(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity != null) {
            // Without an AdContext the Activity closes before mBridgeKey is read, so onDestroy
            // later passes null to unRegister.
            if (AdContext.getInstance() == null) {
                activity.finish();
                return;
            }
            mBridgeKey = activity.getIntent().getStringExtra(KEY_BRIDGE_IMP);
            initView(activity);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        // Runs whether or not initView built the view, using whatever key onCreate stored.
        SdkActivityImpManager.unRegister(mBridgeKey);

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void onDetachedFromWindow() {

    }

    @Override
    public void onUserLeaveHint() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            int requestCode = intent.getIntExtra(StringLookup.lookup("", ""), -1);
            // Removing the entry here lets a later launch reuse the request code without reaching
            // a stale listener.
            sDownloadListener.remove(requestCode);

            //添加从上向底部弹下动画效果
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1);
            // Slides the panel from its resting place down by its own height over 100 ms. The
            // animation only starts if initView created the panel.
            animation.setDuration(100);
            if (mHcDownLoadDialogView != null) {
                mHcDownLoadDialogView.startAnimation(animation);
            }
        }
    }

}
