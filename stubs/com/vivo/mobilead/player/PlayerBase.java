// Stand-in for the vivo ad SDK's player view base: a frame with a progress mark; a player makes its views in
// initView() and plays the ad it is given.
package com.vivo.mobilead.player;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;

public abstract class PlayerBase extends RelativeLayout {
    protected View progressView;

    public PlayerBase(Context context) {
        super(context);
        initView();
    }

    protected abstract void initView();

    /** Adds the progress mark over the player's views, hidden until loading. */
    protected void onViewsCreated() {
        progressView = new ProgressBar(getContext());
        progressView.setVisibility(View.GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(progressView, lp);
    }

    public abstract void setData(AdModel adModel);

    public abstract void resumePlayback();

    public abstract void pausePlayback();

    public abstract void resetPlayer();

    public abstract void setMediaCallback(VideoCallback callback);

    public abstract void setOnTouchListenerIntercept(boolean intercept);

    public abstract int getLastCurrentPosition();

    public abstract void setNeedLooper(boolean loop);

    public abstract int getCurrentPosition();

    public abstract int getDuration();
}
