/*
 * Draws a rounded pill-shaped row with a one-line title on the left and, after a thin divider, an
 * optional action label on the right. The style given at construction fixes the colors once in
 * buildLayout. Only the default style, meaning any value other than 1 or 2, connects the action
 * label to the listener for clicks and view events, so styles 1 and 2 are display-only. bind must
 * be called for each ad to set the texts and visibilities, and it hides the whole row when there
 * is neither a title nor a button. The listener field is read when each event fires, so it can be
 * set at any time.
 */
package com.ixtavio.mobad.template.card2;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.baseview.BaseTextView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;

/**
 * 左右分开的按钮
 */
public class SplitTextButton extends LinearLayout {
    /**
     * Stays null until setListener is called, and while it is null, clicks and view events are
     * ignored.
     */
    private AdTemplate2.TemplateListener listener;

    private TextView titleText;
    private View divider;
    private BaseTextView actionText;

    /**
     * Value 2 and value 1 each pick their own colors, and every other value, such as the 0 passed
     * by create, gets the default look and the click wiring.
     */
    private int style=0;

    public SplitTextButton(Context context,int style) {
        super(context);
        this.style=style;
        buildLayout();
    }


    public static SplitTextButton create(Context context) {
        return createWithStyle(context,0);
    }
    public static SplitTextButton createWithStyle(Context context,int style) {
        return new SplitTextButton(context,style);
    }


    private void buildLayout(){
        setGravity(Gravity.CENTER_VERTICAL);

        GradientDrawable background=new GradientDrawable();
        background.setCornerRadius(ScreenUtils.dpToPx(getContext(), 14.0F));

        int padV=ScreenUtils.dpToPx(getContext(), 4.0F);
        int padH=ScreenUtils.dpToPx(getContext(), 12.0F);
        // Inner padding is 4dp top and bottom and 12dp left and right, inside the rounded
        // background.
        setPadding(padH,padV,padH,padV);

        titleText=new TextView(getContext());
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setSingleLine();
        LayoutParams titleLp=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // With weight 1 the title takes the width left over, so a long title is cut off with an
        // ellipsis on one line while the divider and action keep their natural size.
        titleLp.weight=1;
        addView(titleText,titleLp);

        divider=new View(getContext());
        divider.setBackgroundColor(Color.parseColor(StringLookup.decrypt("", "")));
        // The divider is 1dp wide, 12dp tall and sits 8dp after the title.
        LayoutParams dividerLp=new LayoutParams(ScreenUtils.dpToPx(getContext(), 1.0F),ScreenUtils.dpToPx(getContext(), 12.0F));
        dividerLp.leftMargin=ScreenUtils.dpToPx(getContext(), 8.0F);
        addView(divider,dividerLp);

        actionText=new BaseTextView(getContext());
        actionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);

        LayoutParams actionLp=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        actionLp.leftMargin=ScreenUtils.dpToPx(getContext(),8.0F);

        if (style==2){
            background.setColor(-1975368116);
            titleText.setTextColor(Color.parseColor(StringLookup.decrypt("", "")));
            actionText.setTextColor(Color.parseColor(StringLookup.decrypt("", "")));
        }else if (style==1){
            background.setColor(-1305333198);
            titleText.setTextColor(Color.parseColor(StringLookup.decrypt("", "")));
            actionText.setTextColor(Color.parseColor(StringLookup.decrypt("", "")));
        }else {
            background.setColor(-1288555982);
            titleText.setTextColor(Color.parseColor(StringLookup.decrypt("", "")));
            actionText.setTextColor(Color.parseColor(StringLookup.decrypt("", "")));

            ClickListener clickListener = new ClickListener() {
                @Override
                public void onViewClick(View view, int[] amount) {
                    Logger2.debug(StringLookup.decrypt("", ""), StringLookup.decrypt("", ""));
                    if (listener != null) {
                        listener.onActionButtonClick(view, amount);
                    }
                }
            };
            // The same object handles both clicks and touches, and the int[] it reports is passed
            // unchanged to onActionButtonClick.
            actionText.setOnClickListener(clickListener);
            actionText.setOnTouchListener(clickListener);

            actionText.setViewEventListener(new ViewEventListener() {
                @Override
                public void onViewEvent(View view, int action, boolean rltInScreen) {
                    Logger2.verbose(StringLookup.decrypt("", ""), StringLookup.decrypt("", "")+action+StringLookup.decrypt("", "")+rltInScreen+StringLookup.decrypt("", "")+view.getClass().getName());
                    if (listener != null) {
                        listener.onViewEvent(view, action, rltInScreen);
                    }
                }
            });
        }

        addView(actionText,actionLp);
        // The background is applied after the branch above so that it carries the color that
        // branch chose.
        setBackground(background);

    }


    public void setListener(AdTemplate2.TemplateListener listener) {
        this.listener=listener;
    }

    /**
     * A buttonType of 0 means no action label. For example, bind("", 0) hides the row,
     * bind("Title", 0) shows only the title, and bind(null, 1) shows an empty title with the
     * type-1 label.
     */
    public void bind(String title,int buttonType){
        if (TextUtils.isEmpty(title)&&buttonType==0){
            setVisibility(GONE);
            return;
        }

        if (titleText!=null){
            // A row hidden by an earlier bind is shown again, so one instance can be bound again
            // for another ad.
            if (getVisibility()!=VISIBLE){
                setVisibility(VISIBLE);
            }

            titleText.setVisibility(VISIBLE);
            titleText.setText(title);
        }


        if (buttonType==0){
            divider.setVisibility(GONE);
            actionText.setVisibility(GONE);
            return;
        }

        // The divider and the label are shown before the type is checked, so the branches below
        // only decide the label text.
        divider.setVisibility(VISIBLE);
        actionText.setVisibility(VISIBLE);

        // Types 1 and 2 set different fixed label texts.
        if (buttonType==1){
            actionText.setText(StringLookup.decrypt("", ""));
            actionText.setVisibility(VISIBLE);
        }else if (buttonType==2){
            actionText.setText(StringLookup.decrypt("", ""));
            actionText.setVisibility(VISIBLE);
        }else {
            actionText.setVisibility(GONE);
            actionText.setVisibility(GONE);
        }


    }

}
