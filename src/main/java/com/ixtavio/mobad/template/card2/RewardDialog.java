/*
 * Builds the rewarded-video dialog entirely in code: a full-size overlay holding a fixed 328 x 143
 * dp card with a message area above a bar of two text buttons split by a 1 dp line. The
 * constructor builds the whole view tree once through initViews. After that, setMessage fills the
 * message text and setListener attaches a DialogClickListener. Taps on either button reach that
 * listener through the listener field, which is read at tap time. Colors and button labels come
 * from StringLookup.lookup.
 */
package com.ixtavio.mobad.template.card2;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.template.cmn.ClickListener;

/**
 * 激励视频的对话框
 */
public class RewardDialog extends RelativeLayout {
    /**
     * Read at tap time rather than captured when the views are built, so setListener can be called
     * at any point after construction; while it is null, taps on either button are dropped.
     */
    private DialogClickListener listener;
    /**
     * Kept as a field so setMessage can reach the message text after initViews has built the tree.
     */
    private TextView messageView;

    public RewardDialog(Context context) {
        super(context);
        // The tree has to be built here so that messageView is non-null before any setMessage
        // call.
        initViews();
    }

    public static RewardDialog create(Context context){
        return new RewardDialog(context);
    }

    /**
     * Nesting: this holds rootView, which fills the parent; rootView holds dialogLayout, the
     * centred card; the card holds bottomLayout, which holds the button bar at its bottom and the
     * text frame above it.
     */
    private void initViews() {
        RelativeLayout rootView = new RelativeLayout(getContext());
        rootView.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout dialogLayout = new RelativeLayout(getContext());

        RelativeLayout bottomLayout = new RelativeLayout(getContext());
        FrameLayout textFrameLayout = new FrameLayout(getContext());
        //对话框的背景
        dialogLayout.setBackgroundResource(R.drawable.opos_mobad_drawable_reward_dialog_bg);
        // Replaces the transparent background set just above with a color parsed from the lookup;
        // Color.parseColor throws IllegalArgumentException if the string is not a valid color.
        rootView.setBackgroundColor(Color.parseColor(StringLookup.lookup("", "")));

        //对话框下半部分
        LinearLayout buttonLayout = new LinearLayout(getContext());
        // The generated id lets the text frame be placed ABOVE this bar by a RelativeLayout rule
        // further down.
        int bottomId = View.generateViewId();
        buttonLayout.setId(bottomId);
        buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        // One 20 dp height is shared by both buttons and the divider so the three line up in the
        // bar.
        final int boButtonHeight = ScreenUtils.dpToPx(getContext(), 20);
        TextView leftBtn = new TextView(getContext());
        //左侧按钮
        leftBtn.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        leftBtn.setGravity(Gravity.CENTER_HORIZONTAL);
        leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        leftBtn.setText(StringLookup.lookup("", ""));
        // A stroke width of 1 with FILL_AND_STROKE thickens the glyphs, giving a bold look without
        // a bold typeface.
        TextPaint tp = leftBtn.getPaint();
        tp.setStrokeWidth(1);
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        // Both buttons use weight 1 in a horizontal LinearLayout, so they split the width between
        // them and the 1 dp divider sits in the middle.
        LinearLayout.LayoutParams leftBtnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, boButtonHeight);
        leftBtnParams.weight = 1;
        buttonLayout.addView(leftBtn, leftBtnParams);

        // The same object is registered as both click and touch listener. Its onClick(View, int[])
        // hands the view and the click-area array to onLeftClick.
        ClickListener leftListener = new ClickListener() {
            @Override
            public void onClick(View v, int[] clickAreaType) {
                if (listener != null) {
                    listener.onLeftClick(v, clickAreaType);
                }
            }
        };
        leftBtn.setOnClickListener(leftListener);
        leftBtn.setOnTouchListener(leftListener);

        //中间竖线
        LinearLayout.LayoutParams centerLineParams = new LinearLayout.LayoutParams(
                ScreenUtils.dpToPx(getContext(), 1), boButtonHeight);
        TextView centerLine = new TextView(getContext());
        centerLine.setBackgroundColor(Color.parseColor(StringLookup.lookup("", "")));
        buttonLayout.addView(centerLine, centerLineParams);

        //右侧按钮
        LinearLayout.LayoutParams rightButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, boButtonHeight);
        rightButtonParams.weight = 1;
        TextView rightButton = new TextView(getContext());
        rightButton.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        rightButton.setGravity(Gravity.CENTER_HORIZONTAL);
        rightButton.setText(StringLookup.lookup("", ""));
        TextPaint tp2 = rightButton.getPaint();
        tp2.setStrokeWidth(1);
        tp2.setStyle(Paint.Style.FILL_AND_STROKE);
        buttonLayout.addView(rightButton, rightButtonParams);

        // Mirrors the left button, but forwards to onRightClick.
        ClickListener rightListener = new ClickListener() {
            @Override
            public void onClick(View v, int[] clickAreaType) {
                if (listener != null) {
                    listener.onRightClick(v, clickAreaType);
                }
            }
        };
        rightButton.setOnClickListener(rightListener);
        rightButton.setOnTouchListener(rightListener);

        // The bar is 60 dp tall and pinned to the bottom of bottomLayout; the 20 dp buttons sit
        // inside it through the bar's CENTER_VERTICAL gravity.
        LayoutParams buttonLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(getContext(), 60));
        buttonLayoutParams.addRule(CENTER_HORIZONTAL);
        buttonLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        //把按钮栏放入底部布局
        bottomLayout.addView(buttonLayout, buttonLayoutParams);

        messageView = new TextView(getContext());
        int messagePadding = ScreenUtils.dpToPx(getContext(), 24);
        // The bottom padding is 0 so the text area reaches down to the button bar; the top and
        // sides get 24 dp.
        textFrameLayout.setPadding(messagePadding, messagePadding, messagePadding, 0);
        int messageId = View.generateViewId();
        messageView.setId(messageId);
        //提示的标题
        messageView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.CENTER;
        TextPaint tp4 = messageView.getPaint();
        tp4.setStrokeWidth(1);
        tp4.setStyle(Paint.Style.FILL_AND_STROKE);
        textFrameLayout.addView(messageView, textLayoutParams);

        //文本布局放在按钮栏上方
        LayoutParams bottomLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        bottomLayoutParams.addRule(CENTER_HORIZONTAL);
        // With ABOVE on the bar's id, the text frame takes the space above the bar, and the
        // message is centred within it.
        bottomLayoutParams.addRule(ABOVE, bottomId);
        bottomLayout.addView(textFrameLayout, bottomLayoutParams);

        LayoutParams dialogRootLayoutParams = new LayoutParams(ScreenUtils.dpToPx(getContext(), 328),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogRootLayoutParams.addRule(CENTER_VERTICAL);
        //把文本和按钮的布局添加进对话框根布局中
        dialogLayout.addView(bottomLayout, dialogRootLayoutParams);

        // The card is 328 x 143 dp whatever the screen size, and CENTER_IN_PARENT centres it
        // inside the full-size rootView.
        LayoutParams dialogLayoutParams = new LayoutParams(ScreenUtils.dpToPx(getContext(), 328),
                ScreenUtils.dpToPx(getContext(), 143));
        dialogLayoutParams.addRule(CENTER_IN_PARENT);
        rootView.addView(dialogLayout, dialogLayoutParams);

        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(rootView, rootLayoutParams);
    }

    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty message is ignored and the previous text stays, so this method cannot clear
     * the message.
     */
    public void setMessage(CharSequence message){
        if(message == null || TextUtils.isEmpty(message)){
            return;
        }
        messageView.setText(message);
    }

    /**
     * Supplied by the caller. Each method receives the tapped TextView and the click-area array
     * passed through ClickListener.
     */
    public interface DialogClickListener {
        void onLeftClick(View v, int[] clickAreaType);
        void onRightClick(View v, int[] clickAreaType);
    }
}
