package com.meltezo.adsdkgroup.model.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;

import ad.listener.SplashAdEventListener;

/**
 * 开屏广告：渲染进开屏容器，展示后到时结束。
 */
public abstract class CAdSplashData<T> extends CAdData<T> {
    protected SplashAdEventListener splashAdListener;

    protected CAdSplashData(BaseAdRequestConfig config) {
        super(config);
    }

    protected CAdSplashData(T adEntity, BaseAdRequestConfig config) {
        super(adEntity, config);
    }

    public void setSplashAdListener(SplashAdEventListener listener) { this.splashAdListener = listener; }

    public void renderSplash(Activity activity, ViewGroup container) {
        if (container == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (splashAdListener != null) splashAdListener.onError("container");
                }
            });
            return;
        }
        container.removeAllViews();
        container.addView(createAdView(container.getContext()), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        post(new Runnable() {
            @Override
            public void run() {
                if (splashAdListener != null) splashAdListener.onAdShow();
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (splashAdListener != null) splashAdListener.onAdTimeOver();
            }
        });
    }
}
