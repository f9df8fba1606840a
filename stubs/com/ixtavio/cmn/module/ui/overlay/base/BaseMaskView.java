// Stand-in for the SDK's overlay mask base: a full-size layout that a subclass fills (initChildViews, then
// buildViews) and that is shown or hidden as a whole.
package com.ixtavio.cmn.module.ui.overlay.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public abstract class BaseMaskView {
    protected final Context context;
    protected final RelativeLayout rootView;
    protected ImageView iconView;

    public BaseMaskView(Context context) {
        this.context = context;
        this.rootView = new RelativeLayout(context);
        initChildViews();
        buildViews();
    }

    protected abstract void initChildViews();

    protected abstract void buildViews();

    public View getView() {
        return rootView;
    }

    public void onShow() {
        rootView.setVisibility(View.VISIBLE);
    }

    public void onHide() {
        rootView.setVisibility(View.GONE);
    }
}
