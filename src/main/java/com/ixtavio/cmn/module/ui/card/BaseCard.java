/*
 * Base for package cards. The constructor builds a RelativeLayout as wide as the screen and 90dp
 * tall, with a background loaded from assets and a 16dp icon in the top-right corner. It then
 * calls the subclass's buildContent to add its own views. Subclasses fill the card in bindData and
 * use bindClick, bindIconClick and clearClick to send taps to the ToastController. One
 * touchPosition array is shared by every touch listener and click callback of a card.
 */
package com.ixtavio.cmn.module.ui.card;

import app.strings.StringLookup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtavio.cmn.an.e.asset.AssetUtils;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.module.ui.widget.TouchHighlightListener;
import com.ixtavio.cmn.module.ui.util.DensityUtil;
import com.ixtavio.cmn.module.ui.toast.ToastController;

public abstract class BaseCard {
    /**
     * The same array instance goes to each TouchHighlightListener this card creates and to every
     * click callback.
     */
    protected int[] touchPosition = new int[4];
    protected Context context;
    protected RelativeLayout rootLayout;
    protected ImageView iconView;
    protected ToastController callback;

    public BaseCard(Context context, ToastController callback) {
        // Views are built on the application context, not on the context the caller passed in.
        this.context = context.getApplicationContext();
        this.callback = callback;
        createRootLayout();
        // This runs before the subclass's constructor body and field initializers, so subclass
        // fields are not yet initialized here.
        buildContent();
    }

    private void createRootLayout(){
        rootLayout = new RelativeLayout(context);
        // The width is the full screen width in pixels, and the height is 90dp.
        RelativeLayout.LayoutParams rootLp = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context), ScreenUtils.dpToPx(context, 90));
        rootLayout.setLayoutParams(rootLp);
        DensityUtil.setBackground(rootLayout, AssetUtils.loadDrawable(context, StringLookup.lookup("", "")));
        createIconView();
    }

    private void createIconView(){
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 16),
                ScreenUtils.dpToPx(context, 16));
        iconLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        iconLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rootLayout.addView(iconView, iconLp);
    }

    public View getRootView(){
        return rootLayout;
    }

    public abstract void bindData(String pkgName, boolean isRegisterApp, Object... args);

    protected void clearClick(final View target){
        target.setOnClickListener(null);
    }

    public abstract void buildContent();

    protected void bindClick(final View target, final String pkgName){
        // Each bind installs a new touch listener and click listener, which replace any earlier
        // ones on the target.
        target.setOnTouchListener(new TouchHighlightListener(touchPosition));
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCardClick(target, touchPosition, pkgName);
            }
        });
    }

    protected void bindIconClick(final String pkgName){
        iconView.setOnTouchListener(new TouchHighlightListener(touchPosition));
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onIconClick(iconView, touchPosition, pkgName);
            }
        });
    }
}
