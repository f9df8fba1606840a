/*
 * Stacks an icon, a title and a description vertically and centers them. Sizes and colors are
 * chosen once from templateType: 1 gives the larger style and any other value the smaller one. The
 * view starts invisible. bind supplies the bitmap and texts, then sets RelativeLayout params whose
 * top margin depends on the layout argument and templateType, and only then makes the view
 * visible.
 */
package com.ixtavio.mobad.template.matview;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.template.ViewHelper;
import com.ixtavio.mobad.template.cmn.IconView;

/**
 * 图标、标题与描述竖直排列的视图
 */
public class ImageTextView extends LinearLayout {

    private int templateType = 0;

    private IconView imageView;
    private TextView titleView;
    private TextView descView;

    public ImageTextView(Context context, int tempType) {
        super(context);
        templateType = tempType;
        initViews();
    }

    private void initViews() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(VERTICAL);
        titleView = new TextView(getContext());

        // Both branches below set all eight of these values, so the zeros are never used.
        int imgCorners = 0; //图片圆角弧度
        int imgWidth = 0; //图宽
        int titleFontSize = 0;
        int titleMarginTop = 0;
        int titleColor = 0;
        int descFontSize = 0;
        int descColor = 0;
        int descMarginTop = 0;
        // Type 1 uses a 106dp icon with 24dp corners, title and description sizes of 30 and 16,
        // and an outline style on the title. titleView is created before this branch so that style
        // can be applied here.
        if(templateType == 1){
            imgCorners = ScreenUtils.dpToPx(getContext(), 24);
            imgWidth = ScreenUtils.dpToPx(getContext(), 106);
            titleFontSize = 30;
            titleMarginTop = ScreenUtils.spToPx(getContext(), 24);
            titleColor = Color.parseColor(StringLookup.lookup("", ""));
            descFontSize = 16;
            descColor = Color.parseColor(StringLookup.lookup("", ""));
            descMarginTop = 0;
            ViewHelper.applyOutlineStyle(titleView);
        }else{
            imgCorners = ScreenUtils.dpToPx(getContext(), 14);
            imgWidth = ScreenUtils.dpToPx(getContext(), 70);
            titleFontSize = 24;
            titleMarginTop = ScreenUtils.spToPx(getContext(), 6);
            titleColor = Color.parseColor(StringLookup.lookup("", ""));
            descFontSize = 14;
            descColor = Color.parseColor(StringLookup.lookup("", ""));
            descMarginTop = ScreenUtils.dpToPx(getContext(), 2);
        }

        imageView = new IconView(getContext(), imgCorners);
        // The icon is square: imgWidth is used for both width and height.
        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(imgWidth, imgWidth);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        imageView.setLayoutParams(imgParam);

        // Font sizes are plain numbers read as dp through COMPLEX_UNIT_DIP.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleFontSize);
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParam.topMargin = titleMarginTop;
        titleView.setTextColor(titleColor);
        titleView.setLayoutParams(titleParam);

        descView = new TextView(getContext());
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, descFontSize);
        LinearLayout.LayoutParams descParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descParam.topMargin = descMarginTop;
        descView.setTextColor(descColor);
        descView.setLayoutParams(descParam);

        addView(imageView);
        addView(titleView);
        addView(descView);

        // INVISIBLE keeps the view's space in the layout while hiding it until bind runs.
        setVisibility(INVISIBLE);
    }

    /**
     * layout 1 gives a 46dp top margin for templateType 1 and 50dp for any other type; any other
     * layout value gives 200dp. The params are full-width RelativeLayout params, centered
     * horizontally.
     */
    private void updateLayout(int layout) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        int top = 0;
        int topDp = 0;
        if(layout==1){
            if(templateType == 1){
                topDp = 46;
            }else{
                topDp = 50;
            }
        }else{
            topDp = 200;
        }
        top = ScreenUtils.dpToPx(getContext(), topDp);

        params.topMargin = top;
        setLayoutParams(params);
    }

    /**
     * An empty or null title or description leaves the previous text in place instead of clearing
     * it, while the icon is always replaced by the given bitmap.
     */
    public void bind(int layout, Bitmap icon, String title, String desc) {
        imageView.setImageBitmap(icon);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if(!TextUtils.isEmpty(desc)){
            descView.setText(desc);
        }
        updateLayout(layout);
        setVisibility(VISIBLE);
    }
}
