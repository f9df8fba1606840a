/*
 * Builds an end card: a rounded 328x254 dp panel centered in rootLayout holds a vertical column
 * for icon, title and subtitle, with a pill-shaped action button at its bottom, while rootLayout
 * also carries the compliance bar and the corner label. initContent creates the panel and the text
 * and icon views, and it must run before bindData, which reads them. bindData turns the builder's
 * ActionInfo into content. mCurrentMaterial records the last bound action: while it is null the
 * column views are added and the icon and background load, and after that title and subtitle only
 * receive new text.
 */
package com.ixtavio.mobad.video.player.endcard;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.an.e.asset.AssetUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.module.ui.widget.RoundedImageView;
import com.ixtavio.mobad.cmn.func.util.ClickType;
import com.ixtavio.mobad.cmn.func.util.ViewUtils;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.label.LabelView;
import com.ixtavio.mobad.template.matview.CompactComplianceView;
import com.ixtavio.mobad.template.model.ActionInfo;
import com.ixtavio.mobad.template.model.AdExtra;
import com.ixtavio.mobad.template.model.ImageInfo;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.ui.image.ImageBinder;

import java.util.List;

public class EndCardView extends BaseEndCardView{

    /**
     * Vertical column that fills the content panel; it is created in addContentContainer and
     * bindData fills it with icon, title and subtitle in that order.
     */
    private LinearLayout infoContainer;

    public EndCardView(Context context, int styleType, AdTemplate2.TemplateListener listener, ImageLoader imageLoader) {
        super(context, styleType, listener, imageLoader);
    }

    

    // ====================== 图标容器 ======================
    private void addIconView(LinearLayout infoContainer) {
        // Skipped once an action has been bound, because iconView is already in the column and
        // Android throws when a child that already has a parent is added again.
        if(mCurrentMaterial != null){
            return;
        }
        int iconSize = ScreenUtils.dpToPx(context, 68.0f);
        LinearLayout.LayoutParams iconLP = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconLP.gravity = Gravity.CENTER_HORIZONTAL;
        // The icon is 68 dp square with 32 dp above it, so it ends 100 dp below the top of the
        // column.
        iconLP.topMargin = ScreenUtils.dpToPx(context, 32.0f);
        infoContainer.addView(iconView, iconLP);
    }

    // ====================== 标题容器 ======================
    private void addTitleView(LinearLayout infoContainer, ActionInfo action, boolean existIcon) {
        if(mCurrentMaterial == null){
            LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            titleLP.gravity = Gravity.CENTER_HORIZONTAL;
            // Without an icon the title sits 68 dp down; with one it sits 12 dp under the icon,
            // which is 32 + 68 + 12 = 112 dp from the top of the column.
            int top = 68;
            if (existIcon) {
                top = 12;
            }
            titleLP.topMargin = ScreenUtils.dpToPx(context, top);
            infoContainer.addView(titleView, titleLP);
        }
        // Text and visibility are set on every bind, so a rebind updates the title even though the
        // view is not added again; titleView starts GONE in initContent.
        setTextOrEmpty(titleView, action.title);
        titleView.setVisibility(View.VISIBLE);
    }


    // ====================== 图片信息容器 ======================
    private void addContentContainer(RelativeLayout contentLayout) {
        
        // Fills the whole panel and is added before the button, so the button, added later to the
        // same RelativeLayout, draws on top of it.
        infoContainer = new LinearLayout(context);
        infoContainer.setClipChildren(false);
        infoContainer.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams infoContainerLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        contentLayout.addView(infoContainer, infoContainerLP);
    }

    // ====================== 描述容器 ======================
    private void addDescriptionView(LinearLayout infoContainer, ActionInfo action, boolean existIcon) {
        if(mCurrentMaterial == null){
            LinearLayout.LayoutParams descLP = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            descLP.gravity = Gravity.CENTER_HORIZONTAL;
            descLP.topMargin = ScreenUtils.dpToPx(context, 8);
            // The subtitle follows the title with an 8 dp gap and, like the title, is added only
            // on the first bind.
            infoContainer.addView(subTitleView, descLP);
        }
        setTextOrEmpty(subTitleView, action.subtitle);
        subTitleView.setVisibility(View.VISIBLE);
    }

    private void addButton(RelativeLayout layout) {
        this.actionButton = new TextView(context);
        this.actionButton.setGravity(Gravity.CENTER);
        // Text and fill colors come from looked-up strings, and Color.parseColor throws
        // IllegalArgumentException for a string that is not a valid color.
        this.actionButton.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        this.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        applyTextStyle(actionButton);

        GradientDrawable buttonDrawable = new GradientDrawable();
        buttonDrawable.setColor(Color.parseColor(StringLookup.lookup("", "")));
        // A corner radius of 22 dp is half the 44 dp height, which gives fully rounded ends.
        buttonDrawable.setCornerRadius(ScreenUtils.dpToPx(context, 22.0f));
        ViewUtils.setViewBackground(this.actionButton, buttonDrawable);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ScreenUtils.dpToPx(context, 220.0f),
                ScreenUtils.dpToPx(context, 44.0f)
        );
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The 220x44 dp button is pinned to the bottom center of the panel, 24 dp above its bottom
        // edge.
        layoutParams.bottomMargin = ScreenUtils.dpToPx(context, 24.0f);
        layout.addView(this.actionButton, layoutParams);

        // The animator is only created here, set to pulse the button between 1.0 and 1.05 over
        // 1500 ms; it does not run until start is called on progressTimer.
        progressTimer = new PulseAnimator(actionButton, 1.0f, 1.05f, 1500);
    }



    private void loadBackgroundImage(ActionInfo action) {
        if(mCurrentMaterial != null){
            return;
        }
        // Only the first image is used; a null or empty list, a null first entry or an empty url
        // leaves the background untouched.
        List<ImageInfo> backgroundInfoList = action.images;
        if (backgroundInfoList != null && backgroundInfoList.size() > 0 && backgroundInfoList.get(0) != null) {
            ImageInfo backgroundInfo = backgroundInfoList.get(0);
            if (!TextUtils.isEmpty(backgroundInfo.url)) {
                // The image is requested at full screen width and height, with rootLayout as the
                // target view.
                ImageBinder.bindImage(
                        backgroundInfo.url,
                        backgroundInfo.md5,
                        ScreenUtils.getScreenWidth(context),
                        ScreenUtils.getScreenHeight(context),
                        imageLoader,
                        rootLayout,
                        listener,
                        touchChecker
                );
            }
        }
    }



    // ====================== 图标容器 ======================
    private boolean loadIconImage(ActionInfo action) {
        // Returns false on rebind, so bindData then skips addIconView.
        if(mCurrentMaterial != null){
            return false;
        }
        boolean ret = false;
        if (action != null) {
            ImageInfo picInfo = action.icon;
            if(picInfo != null && !TextUtils.isEmpty(picInfo.url)){

                ImageBinder.bindImage(
                        picInfo.url, picInfo.md5,
                        ScreenUtils.dpToPx(context, 68.0f),
                        ScreenUtils.dpToPx(context, 68.0f),
                        imageLoader,
                        iconView,
                        this.listener,
                        this.touchChecker
                );

                // True means an icon url was handed to the binder, not that the image has loaded;
                // bindData uses it to decide whether the icon slot is added and which title margin
                // applies.
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 添加合规信息
     */
    public void addInfoBar(ActionInfo action) {
        // A new compliance view is created on each call and kept in templateView; it is added to
        // rootLayout only when the action carries adExtra.
        templateView = new CompactComplianceView(context);
        templateView.setVisibility(View.GONE);

        RelativeLayout.LayoutParams viewLP = new RelativeLayout.LayoutParams(
                ScreenUtils.dpToPx(context, 220.0f),
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        viewLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        viewLP.leftMargin = ScreenUtils.dpToPx(context, 66);
        // The bar is 220 dp wide, at the bottom left, 66 dp from the left edge and 36 dp from the
        // bottom of rootLayout.
        viewLP.bottomMargin = ScreenUtils.dpToPx(context, 36);

        AdExtra adInfo = action.adExtra;
        if (templateView != null && adInfo != null) {
            templateView.setInfo(adInfo.key,adInfo.value);
            templateView.setVisibility(View.VISIBLE);
            templateView.setListener(listener);
            rootLayout.addView(templateView,viewLP);
        }
    }

    @Override
    public void bindData(TemplateBuilder builder) {
        // A null action returns before any view is touched and leaves mCurrentMaterial as it was.
        ActionInfo action = builder.buildBannerTemplate();
        if(action == null){
            return;
        }
        // 初始化描述元素
        initDescription();

        bindDescriptionClick();

        loadBackgroundImage(action);

        addInfoBar(action);

        addCornerWidget(action);

        // 加载icon
        boolean existIcon = loadIconImage(action);

        // The icon has to be added before the title and subtitle because the column stacks its
        // children in the order they are added.
        if(existIcon){
            addIconView(infoContainer);
        }


        addTitleView(infoContainer,action,existIcon);


        addDescriptionView(infoContainer,action,existIcon);


        setTitle(action.buttonText);

        // The button and the whole root register their clicks with different ClickType values.
        bindClick(actionButton, ClickType.BUTTON);
        bindClick(rootLayout, ClickType.BACKGROUND);

        // Set last so that every add step in this call still sees the previous value; assigning it
        // earlier would make the first bind skip adding the icon, title and subtitle.
        mCurrentMaterial = action;

    }


    protected void addCornerWidget(ActionInfo action) {
        RelativeLayout.LayoutParams viewLP = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        viewLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        viewLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        viewLP.bottomMargin = ScreenUtils.dpToPx(context, 36);
        viewLP.rightMargin = ScreenUtils.dpToPx(context, 24);
        // LabelView.createView receives rootLayout and bottom-right params, 36 dp up and 24 dp in
        // from the right; its result is kept in contentView.
        contentView = LabelView.createView(action, rootLayout, viewLP,  imageLoader, listener);
    }


    @Override
    public View getView() {
        // Hands back rootLayout; its panel and button come from initContent.
        return initPlayer();
    }


    @Override
    public void release() {
        // super.release runs first; an exception from it or from any clearing step is logged at
        // debug level and swallowed, so the steps after the failing one are skipped.
        try {
            super.release();
            setTextOrEmpty(titleView,"");
            setTextOrEmpty(subTitleView, "");
            clearClickListeners(actionButton);
            clearClickListeners(skipView);
        } catch (Exception e) {
            Logger2.debug(StringLookup.lookup("", ""),"");
        }
    }


    @Override
    public void initContent() {
        rootLayout.setClipChildren(false);
        // Both the root background color and the panel fill come from looked-up strings.
        rootLayout.setBackgroundColor(Color.parseColor(StringLookup.lookup("", "")));

        // 设置圆角背景
        GradientDrawable shadowDrawable = new GradientDrawable();
        shadowDrawable.setColor(Color.parseColor(StringLookup.lookup("", "")));
        shadowDrawable.setCornerRadius(ScreenUtils.dpToPx(context, 24.0f));
        ViewUtils.setViewBackground(contentLayout, shadowDrawable);

        contentLayout.setClipChildren(false);

        RelativeLayout.LayoutParams contentLP = new RelativeLayout.LayoutParams(
                ScreenUtils.dpToPx(context, 328.0f),
                ScreenUtils.dpToPx(context, 254.0f)
        );
        // The panel is 328x254 dp, centered in rootLayout, with 24 dp rounded corners.
        contentLP.addRule(RelativeLayout.CENTER_IN_PARENT);

        addContentContainer(contentLayout);

        addButton(contentLayout);

        // The panel is attached once its column and button exist; titleView, subTitleView and
        // iconView are only created below and are put into the column later by bindData.
        rootLayout.addView(contentLayout, contentLP);

        // 标题
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // The title is capped at 9 ems on a single line and cut with an ellipsis; it stays GONE
        // until addTitleView shows it.
        titleView.setMaxEms(9);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setVisibility(View.GONE);
        applyTextStyle(titleView);

        // 描述
        subTitleView = new TextView(context);
        subTitleView.setGravity(Gravity.CENTER);
        subTitleView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // The subtitle gets the same treatment with a 13 em cap, but no text style is applied to
        // it.
        subTitleView.setMaxEms(13);
        subTitleView.setEllipsize(TextUtils.TruncateAt.END);
        subTitleView.setVisibility(View.GONE);
        subTitleView.setSingleLine();

        // 应用圆角
        iconView = new RoundedImageView(context, 28.0f);
        // FIT_XY stretches the image to fill the 68 dp square whatever its aspect ratio.
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    protected void initDescription() {
        // Base setup runs first, then skipView gets an extra background drawable, loaded from
        // assets under a looked-up name.
        super.initDescription();

        //需要额外对skipView设置一个背景
        ViewUtils.setViewBackground(skipView, AssetUtils.loadDrawable(context, StringLookup.lookup("", "")));
    }

    /**
     * Places a 44x28 dp box in the top-right corner, 32 dp from the top and 24 dp from the right.
     */
    @Override
    public RelativeLayout.LayoutParams createLayoutParams() {
        //显示右上角
        RelativeLayout.LayoutParams topRightLP = new RelativeLayout.LayoutParams(
                ScreenUtils.dpToPx(context, 44.0f),
                ScreenUtils.dpToPx(context, 28.0f)
        );
        topRightLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topRightLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topRightLP.topMargin = ScreenUtils.dpToPx(context, 32.0f);
        topRightLP.rightMargin = ScreenUtils.dpToPx(context, 24.0f);

        return topRightLP;
    }



    /**
     * Returns the same root view as getView.
     */
    public RelativeLayout initPlayer() {
        return rootLayout;
    }


}
