package com.ixtavio.mobad.ui.nativevideo;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * An overlay panel: a full-size root with a background and a centred column (title, icon, button) built by the
 * subclass's hooks; clicks go to the ad's {@link AdInfo2}.
 */
public abstract class BaseAdView {
    protected final Context context;
    protected final AdInfo2 adInfo;
    protected final AdInfo2 callback;
    protected final RelativeLayout rootView;
    protected final RelativeLayout contentLayout;

    protected BaseAdView(Context context, AdInfo2 adInfo) {
        this.context = context;
        this.adInfo = adInfo;
        this.callback = adInfo;
        rootView = new RelativeLayout(context);
        addBackground();
        contentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.addView(contentLayout, params);
        addTitle();
        addIcon();
        addButton();
    }

    protected void addBackground() {
        initChildViews();
    }

    protected void initChildViews() {
    }

    protected void addTitle() {
    }

    protected void addIcon() {
    }

    protected void addButton() {
    }
}
