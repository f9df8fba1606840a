/*
 * Provides the fixed-width 220 dp end-of-rewarded-video button, with a background drawable, white
 * faux-bold text and a caller-given height in dp. create uses a fixed drawable, 14 dp text and a
 * 44 dp height. Clicks and visibility changes are logged and then forwarded to the
 * AdTemplate2.TemplateListener given to setListener; until one is set, only the logging happens.
 */
package com.ixtavio.mobad.template.card2;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.baseview.BaseTextView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;

/**
 * 激励视频的按钮
 */
public class RewardEndButton extends BaseTextView {
    /**
     * The default label from the lookup; the constructor replaces it only when it is given
     * non-empty text.
     */
    private String text = StringLookup.lookup("", "");
    private AdTemplate2.TemplateListener listener;

    public RewardEndButton(Context context,String text,int bgId,int textSize,int btHeight) {
        super(context);
        // Null or empty text keeps the default label.
        this.text = TextUtils.isEmpty(text) ? this.text : text;
        setupView(bgId,textSize,btHeight);
    }

    public static  RewardEndButton create(Context context, String text){
        // Fixed preset: reward end-click drawable, 14 dp text, 44 dp height.
        return new RewardEndButton(context,text, R.drawable.opos_mobad_drawable_reward_endclick_btn,14,44);
    }

    private void setupView(int bgId,int textSize,int btHeight) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtils.dpToPx(getContext(), 220),
                ScreenUtils.dpToPx(getContext(), btHeight));
        int dp14 = ScreenUtils.dpToPx(getContext(), 14);
        int dp6 = ScreenUtils.dpToPx(getContext(), 6);
        setPadding(dp14, dp6, dp14, dp6);
        setLayoutParams(layoutParams);
        setBackgroundResource(bgId);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        setTextColor(Color.WHITE);
        setText(text);
        // The filter is installed after setText, so the initial label shows in full. Text set
        // later through updateText passes through TextView's filters and is cut to its first 4
        // characters, e.g. "Download" becomes "Down".
        InputFilter lengthFilter = new InputFilter.LengthFilter(4);
        InputFilter[] filters = {lengthFilter};
        setFilters(filters);

        TextPaint tp = getPaint();
        tp.setStrokeWidth(1);
        tp.setStyle(Paint.Style.FILL_AND_STROKE);

        // The same object is registered as both click and touch listener; clicks arrive in
        // onClick(View, int[]).
        setOnClickListener(clickListener);
        setOnTouchListener(clickListener);
        // BaseTextView reports visibility changes through this listener, passing the visibility
        // and the isVisbleForUpstream flag.
        setViewListener(viewListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener and viewListener are
     * already non-null when setupView registers them.
     */
    ClickListener clickListener = new ClickListener() {
        @Override
        public void onClick(View v, int[] clickAreaType) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            if (listener != null) {
                listener.onClick(v, clickAreaType);
            }
        }
    };

    ViewEventListener viewListener = new ViewEventListener() {
        @Override
        public void onVisibility(View view, int visibility, boolean isVisbleForUpstream) {
            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "")
                    + visibility + StringLookup.lookup("", "")
                    + isVisbleForUpstream + StringLookup.lookup("", "") + view.getClass().getName());
            if (listener != null) {
                listener.onVisibility(view, visibility, isVisbleForUpstream);
            }
        }
    };

    public void setListener(AdTemplate2.TemplateListener listener) {
        this.listener = listener;
    }

    /**
     * Null or empty text is ignored and the current label stays.
     */
    public void updateText(String text){
        if(TextUtils.isEmpty(text)){
            return;
        }
        setText(text);
    }
}
