/*
 * Builds a popup layout in code and hands it out as a plain view for the caller to attach: a
 * full-screen black layer under a 260 by 130 dp card centered on screen. The constructor runs
 * initViews, which assembles the background, the card, the title and the divider. It then calls
 * the subclass's initContent, which adds its own controls into contentLayout. The title text and
 * the click listener are supplied afterwards through setTitle and setListener.
 */
package com.ixtavio.cmn.module.ui.popup;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.module.ui.popup.listener.PopupListener;
import com.ixtavio.cmn.module.ui.widget.RoundedImageView;

// Popup with a dimmed full-screen background, a rounded content card, a title and a divider below it.
public abstract class BasePopupView {

    protected Context context;
    protected RelativeLayout rootLayout;
    protected RelativeLayout contentLayout;
    protected TextView titleView;
    protected ImageView dividerView;

    /**
     * Null until setListener is called; subclasses read it when their controls are clicked.
     */
    protected PopupListener listener;

    public BasePopupView(Context context) {
        // The default dims the screen with the black layer at 0.6 alpha.
        this(context, 0.6f);
    }

    public BasePopupView(Context context, float bgAlpha) {
        this.context = context;
        // initViews must run first because it creates contentLayout, which initContent adds views
        // into. initContent runs during construction, before any field initializers of the
        // subclass have run.
        initViews(bgAlpha);
        initContent();
    }

    protected abstract void initContent();

    private void initViews(float bgAlpha) {
        rootLayout = new RelativeLayout(context);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addBackground(bgAlpha);

        contentLayout = new RelativeLayout(context);
        addBlurBackground();
        // setForceDarkAllowed exists only from API 29; turning it off stops the system's
        // force-dark mode from recoloring the white card and its text.
        if (Build.VERSION.SDK_INT >= 29) {
            contentLayout.setForceDarkAllowed(false);
        }

        titleView = new TextView(context);
        // Id 1 is the anchor that the BELOW rule in addDivider points at, so the two must change
        // together.
        titleView.setId(1);
        titleView.setGravity(Gravity.CENTER);
        titleView.setMaxLines(3);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The color is a string from StringLookup parsed by Color.parseColor, which throws
        // IllegalArgumentException if the string is not a valid color.
        titleView.setTextColor(Color.parseColor(StringLookup.get("", "")));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        int padding = ScreenUtils.dpToPx(context, 12.0f);
        titleView.setPadding(padding, 0, padding, 0);
        addTitle();

        dividerView = new ImageView(context);
        dividerView.setScaleType(ImageView.ScaleType.FIT_XY);
        dividerView.setImageDrawable(new ColorDrawable(Color.parseColor(StringLookup.get("", ""))));
        addDivider();

        addContentLayout();
    }

    private void addBackground(float bgAlpha) {
        ImageView background = new ImageView(context);
        background.setImageDrawable(new ColorDrawable(Color.BLACK));
        background.setAlpha(bgAlpha);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(background, layoutParams);
    }

    /**
     * This view is added to the card before the title and divider. RelativeLayout draws children
     * in the order they are added, so the white rounded fill stays behind them and stretches to
     * the card's full size.
     */
    private void addBlurBackground() {
        RoundedImageView blurView = new RoundedImageView(context, 14.0f);
        blurView.setImageDrawable(new ColorDrawable(Color.WHITE));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(blurView, layoutParams);
    }

    private void addTitle() {
        // The title takes the top 91 dp of the 130 dp card and the divider takes 1 dp below it.
        // That leaves 38 dp at the bottom for whatever controls a subclass adds.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 260.0f), ScreenUtils.dpToPx(context, 91.0f));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        contentLayout.addView(titleView, layoutParams);
    }

    private void addDivider() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 260.0f), ScreenUtils.dpToPx(context, 1.0f));
        layoutParams.addRule(RelativeLayout.BELOW, 1);
        contentLayout.addView(dividerView, layoutParams);
    }

    private void addContentLayout() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 260.0f), ScreenUtils.dpToPx(context, 130.0f));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(contentLayout, layoutParams);
    }

    public void setListener(PopupListener listener) {
        this.listener = listener;
    }

    /**
     * Null or empty text is ignored and the previous title stays, so this method cannot clear the
     * title.
     */
    public void setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public View getView() {
        return rootLayout;
    }
}
