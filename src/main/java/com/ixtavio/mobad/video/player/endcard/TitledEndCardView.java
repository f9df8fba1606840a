/*
 * End card that centres a vertical column (icon, title, subtitle and action button) in a band one
 * third of the screen high, with a skip/description button in the top-right corner. initContent
 * runs from the base constructor and builds the views, with icon, title and subtitle starting
 * GONE. bindMaterial later fills them from the banner template and shows title and subtitle only
 * when they have text. The action button carries the pulse animator that the base player listener
 * starts and stops. release clears texts and click listeners after the base teardown and only logs
 * any exception.
 */
package com.ixtavio.mobad.video.player.endcard;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.cmn.module.ui.widget.RoundedImageView;
import com.ixtavio.mobad.cmn.func.util.ClickType;
import com.ixtavio.mobad.cmn.func.util.ViewUtils;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.template.model.ActionInfo;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.ui.image.ImageBinder;

public class TitledEndCardView extends BaseEndCardView {

    public TitledEndCardView(Context context, int styleType, TemplateListener listener, ImageLoader imageLoader) {
        super(context, styleType, listener, imageLoader);
    }

    private void addIconView(LinearLayout layout) {
        iconView = new RoundedImageView(context, 33);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        iconView.setVisibility(View.GONE);
        // 50dp square, the same size bindMaterial requests from ImageBinder, so the image is
        // loaded at its display size.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(context, 50), ScreenUtils.dpToPx(context, 50));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.bottomMargin = ScreenUtils.dpToPx(context, 13);
        layout.addView(iconView, lp);
    }

    private void addTitleView(LinearLayout layout) {
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // With maxEms 9, a single line and an end ellipsis, a long title is cut with "…" instead
        // of wrapping.
        titleView.setMaxEms(9);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.bottomMargin = ScreenUtils.dpToPx(context, 5);
        layout.addView(titleView, lp);
    }

    private void addSubTitleView(LinearLayout layout) {
        subTitleView = new TextView(context);
        subTitleView.setGravity(Gravity.CENTER);
        subTitleView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        subTitleView.setMaxEms(13);
        subTitleView.setEllipsize(TextUtils.TruncateAt.END);
        subTitleView.setSingleLine();
        subTitleView.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        // A large 52dp gap sets the text block apart from the action button below.
        lp.bottomMargin = ScreenUtils.dpToPx(context, 52);
        layout.addView(subTitleView, lp);
    }

    private void addActionButton(LinearLayout layout) {
        actionButton = new TextView(context);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(StringLookup.lookup("", "")));
        // A 22dp radius is more than half the button's 30dp height, which gives the 120dp-wide
        // button fully rounded ends.
        drawable.setCornerRadius(ScreenUtils.dpToPx(context, 22));
        ViewUtils.setViewBackground(actionButton, drawable);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(context, 120),
                ScreenUtils.dpToPx(context, 30));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.bottomMargin = ScreenUtils.dpToPx(context, 3);
        layout.addView(actionButton, lp);
        // Created here so that the base player listener's start/stop calls have a target; without
        // it they are skipped.
        progressTimer = new PulseAnimator(actionButton, 1, 1.2f, 1500);
    }

    @Override
    public void bindMaterial(TemplateBuilder wrapper) {
        // A null banner binds nothing, and the skip view is not created.
        ActionInfo material = wrapper.buildBannerTemplate();
        if (material == null) {
            return;
        }
        // Must come before bindDescriptionClick, which dereferences the skip view this creates.
        initDescription();
        bindDescriptionClick();
        // The icon is loaded only on the first bind and only for a non-empty URL, at 50×50dp. A
        // later bind keeps the first icon.
        if (mCurrentMaterial == null && material.icon != null && !TextUtils.isEmpty(material.icon.url)) {
            ImageBinder.bind(material.icon.url, material.icon.md5, ScreenUtils.dpToPx(context, 50), ScreenUtils.dpToPx(context, 50),
                    imageLoader, iconView, listener, touchChecker);
        }
        // Empty text leaves the view untouched, so on a first bind it stays GONE.
        if (titleView != null && !TextUtils.isEmpty(material.title)) {
            setTextOrEmpty(titleView, material.title);
            titleView.setVisibility(View.VISIBLE);
        }
        if (subTitleView != null && !TextUtils.isEmpty(material.subtitle)) {
            setTextOrEmpty(subTitleView, material.subtitle);
            subTitleView.setVisibility(View.VISIBLE);
        }
        // Empty or null button text becomes "", but the button stays visible and clickable.
        setTitle(material.buttonText);
        bindClick(actionButton, ClickType.BUTTON);
        // The whole card also reports body clicks; the button's own listener handles button
        // clicks.
        bindClick(rootLayout, ClickType.BODY);
        // Stored last, so the mCurrentMaterial null checks above and in initDescription see the
        // previous bind's state.
        mCurrentMaterial = material;
    }

    @Override
    public View getView() {
        return getRootLayout();
    }

    @Override
    public void release() {
        try {
            // Any exception in the teardown is only logged, so the clearing steps after the
            // failing one are skipped silently.
            super.release();
            setTextOrEmpty(titleView, "");
            setTextOrEmpty(subTitleView, "");
            clearClickListeners(actionButton);
            clearClickListeners(skipView);
        } catch (Exception e) {
            LogUtil.d(StringLookup.lookup("", ""), "");
        }
    }

    @Override
    public void initContent() {
        ViewUtils.setViewBackground(contentLayout, new ColorDrawable(Color.parseColor(StringLookup.lookup("", ""))));

        // Full screen width and one third of the height, centred. For example, on a 1080×2340 px
        // screen the band is 1080×780 px.
        RelativeLayout.LayoutParams contentLP = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context),
                ScreenUtils.getScreenHeight(context) / 3);
        contentLP.addRule(RelativeLayout.CENTER_IN_PARENT);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        // The column is 144dp wide and as tall as its children, centred inside the band.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 144),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The order of these calls is the order of the views from top to bottom.
        addIconView(layout);
        addTitleView(layout);
        addSubTitleView(layout);
        addActionButton(layout);

        contentLayout.addView(layout, layoutParams);

        rootLayout.addView(contentLayout, contentLP);
    }

    @Override
    public RelativeLayout.LayoutParams createLayoutParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.
                dpToPx(context, 30), ScreenUtils.dpToPx(context, 30));
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        boolean portrait = ScreenUtils.isPortrait(context);
        // The skip button is 30dp square. It is inset 54dp from the top and 24dp from the right in
        // portrait, and 11dp from both edges in landscape.
        int top = portrait ? 54 : 11;
        lp.topMargin = ScreenUtils.dpToPx(context, top);
        int right = portrait ? 24 : 11;
        lp.rightMargin = ScreenUtils.dpToPx(context, right);
        return lp;
    }

    /**
     * This is the same view getView returns, built by the base initViews.
     */
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }
}
