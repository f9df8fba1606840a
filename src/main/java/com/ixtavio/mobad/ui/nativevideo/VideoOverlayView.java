/*
 * Builds the overlay shown over a native video: a translucent black layer across rootView, then a
 * centered white title and an action button below it, both inside contentLayout. The button is
 * positioned from the title's generated id, so addTitle has to run before addButton. A tap on the
 * button calls callback.onAdTouch with the status array that the button's highlight listener
 * fills.
 */
package com.ixtavio.mobad.ui.nativevideo;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.module.ui.widget.ActionButton;
import com.ixtavio.cmn.module.ui.widget.TouchHighlightListener;
import com.ixtavio.mobad.cmn.func.util.ViewUtils;

/**
 * Class: VideoOverlayView
 * Description : VideoOverlayView 视频浮层View
 */
public class VideoOverlayView extends BaseAdView {

    /**
     * 标题文字
     */
    private final String titleText = StringLookup.lookup("", "");
    /**
     * title view id
     */
    private int titleViewId;
    /**
     * 标题view
     */
    private TextView titleView;
    /**
     * 点击按钮
     */
    private ActionButton actionButton;

    public VideoOverlayView(Context context,AdInfo2 adInfo){
        super(context, adInfo);
    }

    @Override
    protected void addBackground() {
        ImageView imageView = new ImageView(context);
        // Opaque black drawn at 0.4 alpha gives a dimming layer that lets the video show through.
        imageView.setImageDrawable(new ColorDrawable(0xFF000000));
        imageView.setAlpha(0.4f);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rootView.addView(imageView,layoutParams);
    }

    @Override
    protected void addTitle() {
        titleView = new TextView(context);
        titleView.setText(titleText);
        // The generated id lets addButton anchor the button below the title with
        // RelativeLayout.BELOW.
        titleViewId = ViewUtils.newViewId();
        titleView.setId(titleViewId);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14f);
        titleView.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentLayout.addView(titleView,layoutParams);
    }

    @Override
    protected void addButton(){
        actionButton = new ActionButton(context, R.drawable.native_video_bt);
        actionButton.setText(StringLookup.lookup("", ""));
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14f);
        actionButton.setTextColor(Color.parseColor(StringLookup.lookup("", "")));

        // The button is fixed at 70 x 24 dp, sits 14 dp under the title and is centered
        // horizontally.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context,70f),ScreenUtils.dpToPx(context,24f));
        layoutParams.topMargin = ScreenUtils.dpToPx(context,14f);
        layoutParams.addRule(RelativeLayout.BELOW,titleViewId);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentLayout.addView(actionButton,layoutParams);
        bindTouchListeners();
    }

    /**
     * Returns the whole overlay including the dimming layer, not just contentLayout.
     */
    public View getView() {
        return rootView;
    }

    private void bindTouchListeners() {
        // One four-slot array is shared by the touch listener and the click handler, so whatever
        // TouchHighlightListener writes into it reaches callback.onAdTouch on click.
        final int[] status = new int[4];
        actionButton.setOnTouchListener(new TouchHighlightListener(status));
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onAdTouch(actionButton, status);
            }
        });
    }
}
