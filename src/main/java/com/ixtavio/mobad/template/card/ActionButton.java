/*
 * Builds a small pill-shaped ad action button as a text view. The static factories choose a
 * background (a drawable resource or a solid color), a text color and whether the background keeps
 * its alpha. The constructor stores the label and the alpha flag, then applyStyle sizes, paints
 * and wires the view. Clicks and touches go to touchListener and view events go to viewListener.
 * Both forward to the TemplateListener last passed to setInteractionListener, and until then they
 * only log.
 */
package com.ixtavio.mobad.template.card;

import app.strings.StringLookup;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.template.AdTemplate2.TemplateListener;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.baseview.BaseTextView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;

public class ActionButton extends BaseTextView {

    private TemplateListener interactionListener;
    /**
     * Fallback label, used when the constructor receives a null or empty label.
     */
    private String labelText = StringLookup.lookup("", "");

    /**
     * When false, applyStyle dims the background drawable to a fixed alpha. The banner, white and
     * color factories pass true, so their drawables keep their own alpha.
     */
    private boolean keepAlpha = false;

    /**
     * bgImg is read as a drawable resource id when isFromResource is true and as an ARGB color
     * otherwise. Both fields are set before applyStyle because it reads labelText and keepAlpha.
     */
    public ActionButton(Context context, String labelText, int bgImg, int textColor, int textSize, int marginTop, boolean isFromResource, boolean keepAlpha) {
        super(context);
        this.labelText = TextUtils.isEmpty(labelText) ? this.labelText  : labelText;
        this.keepAlpha = keepAlpha;
        applyStyle(bgImg, textColor, textSize, marginTop, isFromResource);
    }

    public static ActionButton createInstallButton(Context context, String label) {
        // Passes the same color for background and text. keepAlpha is false, so the background is
        // dimmed to 38/255 (about 15%) in day mode and to 63/255 at night.
        return new ActionButton(context, label, context.getResources().getColor(R.color.opos_mobad_install_button_color),
                context.getResources().getColor(R.color.opos_mobad_install_button_color), 12, 22, false, false);
    }

    public static ActionButton create(Context context, String label, boolean isLandscape) {
        return createPrimaryButton(context, label);
    }

    public static ActionButton createPrimaryButton(Context context, String label) {
        return new ActionButton(context, label, R.drawable.opos_mobad_drawable_circlr_block_click_btn,
                context.getResources().getColor(R.color.opos_mobad_white_color), 12, 22, true, false);
    }

    public static ActionButton createBannerButton(Context context, String label) {
        return new ActionButton(context, label, context.getResources().getColor(R.color.opos_mobad_banner_button_background_color),
                context.getResources().getColor(R.color.opos_mobad_banner_button_color), 12, 22, false, true);
    }

    public static ActionButton createBannerBlueButton(Context context, String label) {
        return new ActionButton(context, label, context.getResources().getColor(R.color.opos_mobad_banner_button_background_color_blue),
                context.getResources().getColor(R.color.opos_mobad_banner_button_color_white), 12, 22, false, true);
    }

    public static ActionButton createWhiteButton(Context context, String label) {
        return new ActionButton(context, label, R.drawable.opos_mobad_drawable_circlr_block_click_white_btn,
                context.getResources().getColor(R.color.opos_mobad_button_bg_white_color), 12, 22, true, true);
    }

    public static ActionButton createColorButton(Context context, String label) {
        return new ActionButton(context, label, Color.parseColor(StringLookup.lookup("", "")),
                Color.parseColor(StringLookup.lookup("", "")), 12, 22, false,  true);
    }

    /**
     * One object is registered as both the click and the touch listener. It passes the click-area
     * array through unchanged and forwards nothing until setInteractionListener has stored a
     * listener.
     */
    ClickListener touchListener = new ClickListener() {
        @Override
        public void onAreaClick(View view, int[] clickArea) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            if (null != interactionListener) {
                interactionListener.onButtonClick(view, clickArea);
            }

        }
    };
    /**
     * TemplateCardView.setInteractionListener replaces this listener on the button with its own,
     * which forwards to the same TemplateListener.
     */
    ViewEventListener viewListener = new ViewEventListener() {
        @Override
        public void onViewEvent(View view, int event, boolean pathEqual) {
            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + event + StringLookup.lookup("", "") + pathEqual + StringLookup.lookup("", "") + view.getClass().getName());
            if (null != interactionListener) {
                interactionListener.onTemplateViewEvent(view, event, pathEqual);
            }
        }
    };

    private void applyStyle(int bgImg, int textColor, int textSize, int marginTop,
            boolean isFromResource) {

        // Fixed 72x28 dp size. A parent that adds the button with its own layout params overrides
        // it.
        ViewGroup.LayoutParams selfLayoutParams = new ViewGroup.LayoutParams(ScreenUtils.dpToPx(getContext(), 72),
                ScreenUtils.dpToPx(getContext(), 28));

        int paddingX = ScreenUtils.dpToPx(getContext(), 12);
        int paddingY = ScreenUtils.dpToPx(getContext(), 4);
        setPadding(paddingX, paddingY, paddingX, paddingY);
        this.setLayoutParams(selfLayoutParams);

        Drawable drawableForRes = null;
        // Resource backgrounds are used as loaded. A color becomes a GradientDrawable whose 36 dp
        // corner radius exceeds half of the 28 dp height, which gives fully rounded ends.
        if (isFromResource) {
            drawableForRes = this.getResources().getDrawable(bgImg);
        } else {
            //创建
            drawableForRes = new GradientDrawable();
            ((GradientDrawable) drawableForRes).setColor(bgImg);
            ((GradientDrawable) drawableForRes).setCornerRadius(ScreenUtils.dpToPx(getContext(), 36));
        }
        // Masking uiMode with UI_MODE_NIGHT_MASK isolates the night bits. Night mode gets alpha 63
        // of 255 and any other mode gets 38, e.g. a day-mode install button draws its background
        // at about 15% opacity.
        if(!keepAlpha) {
            int nightMode = this.getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK;
            int alpha = nightMode == Configuration.UI_MODE_NIGHT_YES?63:38;
            drawableForRes.setAlpha(alpha);
        }
        setBackground(drawableForRes);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        setTextColor(textColor);
        setText(labelText);
        // TextView runs its filters on each later setText, so labels set afterwards through
        // setLabel or TemplateCardView.bindData are cut to 4 characters. The label set just above
        // was applied before this filter existed.
        InputFilter[] filters = {new InputFilter.LengthFilter(4)}; 
        setFilters(filters);

        TextPaint tp = getPaint();
        // Filling and stroking with a 0.8 px stroke thickens the glyphs into a faux bold.
        tp.setStrokeWidth(0.8f);
        tp.setStyle(Paint.Style.FILL_AND_STROKE);

        setOnClickListener(touchListener);
        setOnTouchListener(touchListener);
        setViewEventListener(viewListener);
    }

    /**
     * touchListener and viewListener read this field when an event arrives, so the listener can be
     * set or replaced after the button is shown.
     */
    public void setInteractionListener(final TemplateListener listener) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + listener);
        this.interactionListener = listener;
    }

    /**
     * A null or empty label is ignored and the current text stays. A non-empty label still passes
     * through the 4-character length filter.
     */
    public void setLabel(String label) {
        if (TextUtils.isEmpty(label)) {
            return;
        }
        setText(label);

    }
}
