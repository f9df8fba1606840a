// Stand-in for the Sigmob SDK's full-screen page presenter base: the activity, its content container and lifecycle.
package com.sigmob.sdk.videoAd;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.obbezo.sdk.logger.SigmobLog;
import com.sigmob.sdk.base.common.AdSize;
import com.sigmob.sdk.base.common.PresenterListener;

public abstract class BaseAdPresenter {
    protected final Context context;
    protected final String adSlotId;
    protected final PresenterListener eventListener;
    /** The page's size; null for a full-screen page. */
    protected AdSize adSize;
    private final Activity activity;
    private RelativeLayout containerView;

    protected BaseAdPresenter(Activity activity, String adSlotId, PresenterListener eventListener) {
        this.activity = activity;
        this.context = activity;
        this.adSlotId = adSlotId;
        this.eventListener = eventListener;
    }

    /** Makes the page's container the activity's content. */
    protected void initContent(Activity activity, int visibility, Bundle savedInstanceState) {
        containerView = new RelativeLayout(activity);
        containerView.setVisibility(visibility);
        activity.setContentView(containerView);
    }

    protected void showDimmedBackground() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setDimAmount(0.5f);
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return context;
    }

    public RelativeLayout getContainerView() {
        return containerView;
    }

    public PresenterListener getPresenterListener() {
        return eventListener;
    }

    /** The page's state as the SDK's reports name it. */
    protected void pushState(String state) {
        SigmobLog.d("page state " + state);
    }

    protected void handlePageLoaded() {
        SigmobLog.d("page loaded");
    }

    protected void handlePageFinished() {
        SigmobLog.d("page finished");
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle options) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public boolean backButtonEnabled() {
        return true;
    }
}
