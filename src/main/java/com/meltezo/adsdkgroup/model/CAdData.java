package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

import java.util.List;

import ad.listener.AdInteractionListener;
import ad.listener.AdLoadListener;
import ad.listener.SelectionListener;

/**
 * 一条已加载的广告：请求参数、平台返回的广告对象、渲染与交互回调。
 * 平台SDK在此仅提供占位广告：渲染为一块纯色视图，事件按顺序回调到主线程。
 */
public abstract class CAdData<T> {
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected T adEntity;
    protected BaseAdRequestConfig config;
    protected int renderType = 1;
    protected AdInteractionListener adEventListener;
    protected SelectionListener dislikeListener;
    protected View adView;
    protected String title;
    protected String desc;
    protected String imageUrl;
    protected boolean cache;

    protected CAdData(BaseAdRequestConfig config) {
        this.config = config;
    }

    protected CAdData(T adEntity, BaseAdRequestConfig config) {
        this.adEntity = adEntity;
        this.config = config;
    }

    /** 广告加载完成：在主线程把自己交给调用方。 */
    protected void deliver(final AdLoadListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoad(CAdData.this);
            }
        });
    }

    public T getAdEntity() { return adEntity; }
    public BaseAdRequestConfig getConfig() { return config; }
    public int getAdType() { return config == null ? 0 : config.getAdType(); }
    public int getRenderType() { return renderType; }
    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public String getImageUrl() { return imageUrl; }
    public boolean isCache() { return cache; }

    public Double getECPM() {
        if (config == null || config.getAdExt() == null || config.getAdExt().ecpm == null) {
            return 0d;
        }
        return config.getAdExt().ecpm;
    }

    public void setAdEventListener(AdInteractionListener listener) { this.adEventListener = listener; }
    public void setDislikeListener(SelectionListener listener) { this.dislikeListener = listener; }

    /** 占位广告视图：一块纯色区域。 */
    protected View createAdView(android.content.Context context) {
        View view = new View(context);
        view.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
        adView = view;
        return view;
    }

    /** 模板广告渲染进容器。 */
    public void renderTemplate(ViewGroup container) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        View view = createAdView(container.getContext());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                config != null && config.getAdHight() > 0 ? config.getAdHight() : ViewGroup.LayoutParams.WRAP_CONTENT));
        post(new Runnable() {
            @Override
            public void run() {
                if (adEventListener != null) adEventListener.onAdShow();
            }
        });
    }

    /** 插屏：盖在页面上展示，随后关闭。 */
    public void renderScreen(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (adEventListener != null) adEventListener.onRenderFail();
                }
            });
            return;
        }
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final View view = createAdView(activity);
        if (content != null) {
            content.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (adEventListener != null) {
                    adEventListener.onAdPrepared();
                    adEventListener.onAdShow();
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (content != null) content.removeView(view);
                if (adEventListener != null) adEventListener.onAdClose();
            }
        });
    }

    /** 自渲染广告：登记可点击的视图。 */
    public void registerClickView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adEventListener != null) adEventListener.onAdClick(v);
            }
        };
        if (clickViews != null) {
            for (View v : clickViews) v.setOnClickListener(click);
        }
        if (creativeViews != null) {
            for (View v : creativeViews) v.setOnClickListener(click);
        }
        adView = container;
        post(new Runnable() {
            @Override
            public void run() {
                if (adEventListener != null) adEventListener.onAdShow();
            }
        });
    }

    public void destroy() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
        adEventListener = null;
        dislikeListener = null;
    }

    protected void post(Runnable r) {
        mainHandler.post(r);
    }
}
