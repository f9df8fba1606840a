package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;

import ad.listener.RewardAdListener;

/**
 * 视频类广告（激励视频、全屏视频、Draw视频）。
 * 展示时按顺序回调：加载完成、展示、开始播放、奖励（激励类）、播放完成、关闭。
 */
public abstract class CAdVideoData<T> extends CAdData<T> {
    protected RewardAdListener rewardAdListener;
    protected boolean rewardFormat = true;
    protected Integer biddingFlag;

    protected CAdVideoData(BaseAdRequestConfig config) {
        super(config);
    }

    protected CAdVideoData(T adEntity, BaseAdRequestConfig config) {
        super(adEntity, config);
    }

    public void setRewardAdListener(RewardAdListener listener) { this.rewardAdListener = listener; }
    public Integer getBiddingFlag() { return biddingFlag; }

    public void showAd(Activity activity) {
        final ViewGroup content = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
        final View view = activity == null ? null : createAdView(activity);
        if (content != null) {
            content.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (rewardAdListener != null) {
                    rewardAdListener.onAdLoaded();
                    rewardAdListener.onAdShow();
                    rewardAdListener.onVideoStart();
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (rewardAdListener != null) {
                    if (rewardFormat) rewardAdListener.onReward();
                    rewardAdListener.onVideoComplete();
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (content != null) content.removeView(view);
                if (rewardAdListener != null) rewardAdListener.onAdClose();
            }
        });
    }
}
