/*
 * Default countdown view: centered white 14dp text on a semi-transparent rounded background.
 * Through CountdownView2 it returns itself as the view and writes each progress value into its
 * text using the default locale. It also wraps a CountdownClickListener in a ClickListener that
 * serves as both its click and touch listener.
 */
package com.ixtavio.mobad.template.countdown;

import strings.StringDecoder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.support.util.ViewUtils;
import com.ixtavio.mobad.template.CountdownView2;
import com.ixtavio.mobad.template.ViewHelper;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.baseview.BaseTextView;

import java.util.Locale;

public class CountdownTextView extends BaseTextView implements CountdownView2 {

    public CountdownTextView(@NonNull Context context) {
        // The shorter constructors chain to the three-argument one, so every creation path gets
        // the same styling.
        this(context, null);
    }

    public CountdownTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        int padding = ScreenUtils.dpToPx(getContext(), 4);
        // Horizontal padding is three times the vertical: 12dp left and right, 4dp top and bottom.
        setPadding(padding * 3, padding, padding * 3, padding);
        ViewHelper.applyOutlineStyle(this);

        GradientDrawable gradientDrawable = new GradientDrawable();
        // The radius is given in pixels rather than dp, so how round the ends look depends on
        // screen density and view height.
        gradientDrawable.setCornerRadius(60f);
        gradientDrawable.setColor(0x8A42464C);
        ViewUtils.setBackgroundCompat(this, gradientDrawable);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setCountdown(int progress) {
        // The default locale decides how the number is formatted, for example which digits are
        // used.
        setText(String.format(Locale.getDefault(), StringDecoder.decode("", ""), progress));
    }

    @Override
    public void setClickListener(final CountdownView2.CountdownClickListener listener) {
        ClickListener clickListener = new ClickListener() {
            @Override
            public void onClick(View v, int[] loc) {
                // The listener passed to setClickListener must be non-null; it is called directly
                // on every click with no check.
                listener.onClick(v, loc);
            }
        };
        setOnClickListener(clickListener);
        setOnTouchListener(clickListener);
    }
}
