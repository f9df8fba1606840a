/*
 * Builds the full-size replay card that BaseOverlay adds over its video: an opaque black
 * background, a centred white title, and a 40 dp rounded icon 14 dp below the title. Tapping the
 * icon sends the icon and the array shared with TouchHighlightListener to adInfo.onAreaClicked.
 * BaseOverlay fetches the finished root through getContentView.
 */
package com.ixtavio.mobad.ui.nativevideo;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavio.cmn.an.e.asset.AssetUtils;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.module.ui.widget.RoundedImageView;
import com.ixtavio.cmn.module.ui.widget.TouchHighlightListener;
import com.ixtavio.mobad.cmn.func.util.ViewUtils;

public class PlayEndView extends BaseAdView {
    private TextView titleView;
    private RoundedImageView iconView;
    /**
     * Holds the generated id that addIcon's BELOW rule reads, so addTitle must run before addIcon;
     * otherwise the rule would point at id 0.
     */
    private int titleViewId;
    private final String titleText = StringLookup.lookup("", "");
    private final String iconName = StringLookup.lookup("", "");

    public PlayEndView(Context context, AdInfo2 ad) {
        super(context, ad);
    }

    @Override
    protected void initChildViews() {
        // Covers the whole rootView with a fully opaque black image.
        ImageView background = new ImageView(context);
        background.setImageDrawable(new ColorDrawable(Color.BLACK));
        background.setAlpha(1.0f);
        RelativeLayout.LayoutParams backgroundLayout = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootView.addView(background, backgroundLayout);
    }

    @Override
    protected void addTitle() {
        titleView = new TextView(context);
        titleView.setText(titleText);
        titleViewId = ViewUtils.newViewId();
        titleView.setId(titleViewId);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentLayout.addView(titleView, layout);
    }

    @Override
    protected void addIcon() {
        iconView = new RoundedImageView(context, 50.0f);
        // CENTER draws the drawable at its own size inside the 40 dp box, cropping it if it is
        // larger.
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        Drawable drawable = AssetUtils.loadDrawable(context, iconName);
        iconView.setImageDrawable(drawable);
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                ScreenUtils.dpToPx(context, 40.0f), ScreenUtils.dpToPx(context, 40.0f));
        layout.topMargin = ScreenUtils.dpToPx(context, 14.0f);
        layout.addRule(RelativeLayout.BELOW, titleViewId);
        layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentLayout.addView(iconView, layout);
        // Runs only after iconView exists, since bindTouch sets listeners on it.
        bindTouch();
    }

    public View getContentView() {
        return rootView;
    }

    /**
     * The zeroed array is shared by the touch listener and the click listener, so a click forwards
     * whatever the array holds at that moment.
     */
    private void bindTouch() {
        final int[] position = new int[4];
        iconView.setOnTouchListener(new TouchHighlightListener(position));
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adInfo.onAreaClicked(iconView, position);
            }
        });
    }
}
