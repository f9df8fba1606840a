/*
 * Shows a row of three tappable links separated by faint bars, plus separate version and author
 * labels, and forwards link taps to a TemplateListener. initViews only builds the views. Nothing
 * is attached until setInfo calls layoutViews, which adds the row and labels on the first call and
 * repositions them on later calls. imageViewLocation 0 selects a stacked layout, and any other
 * value a side-by-side layout. All text is 9dp and every label is 13dp tall.
 */
package com.ixtavio.mobad.template.matview;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;

/**
 * 广告合规、作者、版本信息展示区域
 */
public class ComplianceView extends BaseTemplateView {

    private LinearLayout container;
    private TextView versionView;
    private TextView authorView;
    private AdTemplate2.TemplateListener listener;

    public ComplianceView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {

        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        // The generated id lets layoutViews place the version label BELOW or RIGHT_OF this row.
        container.setId(View.generateViewId());

        //应用隐私
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
        textView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        textView.setText(R.string.mobad_app_privacy);
        textView.setGravity(Gravity.CENTER);
        //点击监听
        ClickListener touchListener = new ClickListener() {
            @Override
            public void onViewClick(View view, int[] clickAreas) {
                if(listener!=null){
                    listener.onPrivacyClick(view, clickAreas);
                }
            }
        };
        // Registered as both touch and click listener, the same as the other two links.
        textView.setOnTouchListener(touchListener);
        textView.setOnClickListener(touchListener);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(getContext(), 13.0F));
        textParams.gravity = Gravity.CENTER_VERTICAL;
        container.addView(textView, textParams);

        //分割线
        textView = new TextView(getContext());
        // An ARGB constant with a low alpha byte, giving a faint white bar. The bar is 1 pixel
        // wide, not 1dp, and 7dp tall.
        textView.setBackgroundColor(0x33FFFFFF);
        textParams = new LinearLayout.LayoutParams(1, ScreenUtils.dpToPx(getContext(), 7));
        textParams.gravity = Gravity.CENTER_VERTICAL;
        textParams.leftMargin = ScreenUtils.dpToPx(getContext(), 4);
        container.addView(textView, textParams);

        //权限管理
        textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
        textView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.mobad_app_permissions);
        touchListener = new ClickListener() {
            @Override
            public void onViewClick(View view, int[] clickAreas) {
                if(listener!=null){
                    listener.onPermissionsClick(view, clickAreas);
                }
            }
        };
        textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(getContext(), 13.0F));
        textParams.gravity = Gravity.CENTER_VERTICAL;
        textParams.leftMargin = ScreenUtils.dpToPx(getContext(), 4);
        textView.setOnTouchListener(touchListener);
        textView.setOnClickListener(touchListener);
        container.addView(textView, textParams);

        //分割线
        textView = new TextView(getContext());
        textView.setBackgroundColor(0x33FFFFFF);
        textParams = new LinearLayout.LayoutParams(1, ScreenUtils.dpToPx(getContext(), 7));
        textParams.gravity = Gravity.CENTER_VERTICAL;
        textParams.leftMargin = ScreenUtils.dpToPx(getContext(), 4);
        container.addView(textView, textParams);

        //功能介绍
        textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
        textView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        textView.setText(R.string.mobad_app_introduce);
        textView.setGravity(Gravity.CENTER);
        touchListener = new ClickListener() {
            @Override
            public void onViewClick(View view, int[] clickAreas) {
                if(listener!=null){
                    listener.onIntroduceClick(view, clickAreas);
                }
            }
        };
        textView.setOnTouchListener(touchListener);
        textView.setOnClickListener(touchListener);
        textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(getContext(), 13.0F));
        textParams.gravity = Gravity.CENTER_VERTICAL;
        textParams.leftMargin = ScreenUtils.dpToPx(getContext(), 4);
        container.addView(textView, textParams);

        // Created and styled here but not added as a child; layoutViews attaches it. Its generated
        // id is the anchor the author label is placed against.
        versionView = new TextView(getContext());
        versionView.setId(View.generateViewId());
        versionView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
        versionView.setSingleLine();
        // Single line, at most 21 ems wide, with an end ellipsis for longer text.
        versionView.setMaxEms(21);
        versionView.setEllipsize(TextUtils.TruncateAt.END);

        authorView = new TextView(getContext());
        authorView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        authorView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
        authorView.setSingleLine();
        authorView.setMaxEms(21);
        authorView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Builds fresh RelativeLayout params for the row, the version label and the author label. It
     * then adds the three views, or updates their params if the row is already a child.
     */
    private void layoutViews(int imageViewLocation) {
        int containerHeight = ScreenUtils.dpToPx(getContext(), 13.0F);
        RelativeLayout.LayoutParams viewParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, containerHeight);
        RelativeLayout.LayoutParams authorParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, containerHeight);
        RelativeLayout.LayoutParams versionParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, containerHeight);

        // Both branches below replace these starting values. authorViewLayoutRule ends up holding
        // the rule that places the author label relative to versionView, and versionViewLayoutRule
        // holds a centering rule that is also given to the author label.
        int authorViewLayoutRule = RelativeLayout.CENTER_VERTICAL;
        int versionViewLayoutRule = RelativeLayout.RIGHT_OF;
        // Stacked layout: the row sits at the top, centered. The version goes 7dp below the row
        // and the author 7dp below the version, both centered horizontally.
        if(imageViewLocation == 0){
            //纵向排列
            viewParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            viewParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            versionParam.topMargin = ScreenUtils.dpToPx(getContext(), 7);
            versionParam.addRule(RelativeLayout.BELOW, container.getId());
            versionParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            authorViewLayoutRule = RelativeLayout.BELOW;
            versionViewLayoutRule = RelativeLayout.CENTER_HORIZONTAL;
            authorParam.topMargin = ScreenUtils.dpToPx(getContext(), 7);
        }else{
            //横向排列
            viewParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            viewParam.addRule(RelativeLayout.CENTER_VERTICAL);
            versionParam.leftMargin = ScreenUtils.dpToPx(getContext(), 20);
            versionParam.addRule(RelativeLayout.RIGHT_OF, container.getId());
            versionParam.addRule(RelativeLayout.CENTER_VERTICAL);
            authorViewLayoutRule = RelativeLayout.RIGHT_OF;
            versionViewLayoutRule = RelativeLayout.CENTER_VERTICAL;
            authorParam.leftMargin = ScreenUtils.dpToPx(getContext(), 20);
        }

        authorParam.addRule(authorViewLayoutRule, versionView.getId());
        authorParam.addRule(versionViewLayoutRule);

        // indexOfChild returns -1 when the row is not yet a child. Because the three views are
        // always added or updated together, checking the row alone decides for all of them.
        if(indexOfChild(container)<0){
            addView(container, viewParam);
            addView(versionView, versionParam);
            addView(authorView, authorParam);
        }else{
            updateViewLayout(container, viewParam);
            updateViewLayout(versionView, versionParam);
            updateViewLayout(authorView, authorParam);
        }
    }

    /**
     * Lays out first, then sets each label to a string-resource prefix followed by the raw value.
     * A null value is appended by StringBuilder as "null". Unlike the compact view, the version is
     * not shortened here, only ellipsized past 21 ems.
     */
    public void setInfo(int imageViewLocation, String version, String author) {
        layoutViews(imageViewLocation);
        StringBuilder versionTextBuilder = new StringBuilder(versionView.getContext().getString(R.string.mobad_compliance_version)).append(version);
        versionView.setText(versionTextBuilder.toString());
        StringBuilder authorTextBuilder = new StringBuilder(authorView.getContext().getString(R.string.mobad_compliance_author)).append(author);
        authorView.setText(authorTextBuilder.toString());
    }

    public void setListener(AdTemplate2.TemplateListener listener) {
        this.listener = listener;
    }
}
