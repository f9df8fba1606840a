/*
 * Supplies the view BaseOverlay uses as its mask: a full-size background at 40 percent opacity
 * and, centred on it, a 24 dp icon above a white label. The initChildViews override adds the
 * background, and buildViews calls buildLayout, which nests the icon and label in their own
 * RelativeLayout so the pair is centred as one block.
 */
package com.ixtavio.mobad.ui.nativevideo;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavio.cmn.an.e.asset.AssetUtils;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.module.ui.overlay.base.BaseMaskView;

public class ReplayView extends BaseMaskView {
    private RelativeLayout layout;
    private TextView label;

    public ReplayView(Context context) {
        super(context);
    }

    // 在父类的rootView中进行子view的装配
    private void buildLayout() {
        // The field must exist before addIcon and addLabel, since both add their views into it.
        layout = new RelativeLayout(context);
        // icon
        addIcon();
        // title
        addLabel();
        
        // 居中显示
        RelativeLayout.LayoutParams contentLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT with WRAP_CONTENT centres the icon and label block as a unit in
        // rootView.
        contentLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.addView(layout, contentLayout);
    }
    
    private void addIcon() {
        iconView = new ImageView(context);
        // The id needs to be unique only among this.layout's children; addLabel's BELOW rule uses
        // the same literal 1, so the two must change together.
        iconView.setId(1);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        Drawable drawable = AssetUtils.loadDrawable(context, StringLookup.lookup("", ""));
        iconView.setImageDrawable(drawable);
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                ScreenUtils.dpToPx(context, 24.0f), ScreenUtils.dpToPx(context, 24.0f));
        layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // this.layout is needed because the local params variable named layout shadows the field.
        this.layout.addView(iconView, layout);
    }

    private void addLabel() {
        label = new TextView(context);
        label.setText(StringLookup.lookup("", ""));
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        label.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.topMargin = ScreenUtils.dpToPx(context, 12.0f);
        layout.addRule(RelativeLayout.BELOW, 1);
        this.layout.addView(label, layout);
    }

    @Override
    protected void initChildViews() {
        ImageView background = new ImageView(context);
        background.setImageDrawable(new ColorDrawable(Color.parseColor(StringLookup.lookup("", ""))));
        // Alpha 0.4 lets 60 percent of whatever lies beneath show through the looked-up colour.
        background.setAlpha(0.4f);
        RelativeLayout.LayoutParams backgroundLayout = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootView.addView(background, backgroundLayout);
    }
    
    @Override
    protected void buildViews() {
        // 构建图标与文字
        buildLayout();
    }
}
