/*
 * Builds a landscape splash card and tints it with a colour taken from the product image. The
 * constructor stacks a full-size background, a two-circle drawable, a gradient overlay and a
 * centred 584×296 dp card holding the product image, an avatar, a title and a description.
 * setImage shows the image and then either applies the default colour at once or builds a Palette
 * asynchronously. The callback picks a swatch, maps its hue to a colour and repaints the
 * background and the rounded shadow. setContent fills the text and avatar, and destroy sets a flag
 * so a late palette callback changes nothing.
 */
package com.ixtavio.mobad.template.countdown;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.template.ViewHelper;
import com.ixtavio.mobad.template.cmn.ColorHelper;
import com.ixtavio.mobad.template.cmn.GradientRingView;
import com.ixtavio.mobad.template.cmn.IconView;
import com.ixtavio.mobad.template.cmn.theme.ThemeColors;
import com.ixtavio.mobad.template.model.TemplateData;

public class LandSplashView extends RelativeLayout implements ContentView
{
    /**
     * Parsed once per instance from the theme string; used when there is no image, no swatch comes
     * back, or a hue needs a fallback.
     */
    protected int defaultColor = Color.parseColor(ThemeColors.defaultColor());
    /**
     * Current tint, written by setImage, applyPalette and applyHue and read only by updateColors.
     */
    protected int color;
    private ImageView productImage;
    private RelativeLayout contentLayout;
    private RelativeLayout infoLayout;
    private IconView avatarView;
    private GradientRingView borderView;
    private View shadowView;
    private RelativeLayout animLayout;
    private RelativeLayout textLayout;
    private TextView titleView;
    private TextView descView;
    /**
     * Set by destroy so that an asynchronous palette result arriving later is ignored.
     */
    private boolean destroyed;
    private View backgroundView;

    public LandSplashView(Context context)
    {
        super(context);
        initLayout(context);
    }

    @Override
    public View getView()
    {
        return this;

    }

    protected void initLayout(Context context)
    {
        // -1 is MATCH_PARENT; children draw in the order they are added: background colour,
        // circles, gradient overlay, then the content card.
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        this.setLayoutParams(layoutParams);
        backgroundView = new View(context);
        backgroundView.setLayoutParams(new LayoutParams(-1, -1));
        addView(backgroundView);
        View circleView = new View(context);
        circleView.setLayoutParams(new LayoutParams(-1, -1));
        ViewHelper.setBackgroundCompat(circleView, context.getResources().getDrawable(R.drawable.opos_mobad_splash_land_two_circles));
        addView(circleView);
        // Added after the circle layer so the overlay draws above the circles but below the card.
        ViewHelper.addGradientOverlay(context, 1, this);


        contentLayout = new RelativeLayout(context);
        // Rule 13 is CENTER_IN_PARENT, so the 584×296 dp card sits in the middle of the screen
        // whatever its size.
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 584.0F), ScreenUtils.dpToPx(context, 296.0F));
        contentLayoutParams.addRule(13);
        contentLayout.setLayoutParams(contentLayoutParams);
        addView(contentLayout);


        initViews(context);
    }

    private void initViews(Context context)
    {
        animLayout = new RelativeLayout(context);
        LayoutParams animLayoutParams = new LayoutParams(-1, -1);
        contentLayout.addView(animLayout, animLayoutParams);
        LayoutParams shadowParams = new LayoutParams(-1, -1);
        shadowView = new View(context);
        // shadowView fills the card and receives its rounded colour fill from updateColors.
        animLayout.addView(shadowView, shadowParams);
        int[] colors = new int[]{};
        int ringWidth = ScreenUtils.dpToPx(context, 1.5F);
        float[] stops = new float[]{0.1F, 0.3F, 0.7F, 1.0F};
        borderView = new GradientRingView(context, colors, stops)
                .setCornerRadius(ScreenUtils.dpToPx(context, 24.0F)).setStrokeWidth(ringWidth).setPaintStyle(Paint.Style.STROKE);
        RelativeLayout.LayoutParams borderViewParams = new RelativeLayout.LayoutParams(-1, -1);
        borderViewParams.addRule(14);
        borderView.setCornerRadius(ScreenUtils.dpToPx(context, 24.0F));
        animLayout.addView(borderView, borderViewParams);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[0]);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(context, 24.0F));
        View view = new View(context);
        RelativeLayout.LayoutParams gradientViewParams = new RelativeLayout.LayoutParams(-1, -1);
        view.setBackground(gradientDrawable);
        gradientViewParams.addRule(14);
        this.animLayout.addView(view, gradientViewParams);
        // A 141×248 dp image with a 24 dp left margin and rule 15 (CENTER_VERTICAL) leaves (296 −
        // 248) / 2 = 24 dp above and below, matching the left gap.
        productImage = new IconView(context, ScreenUtils.dpToPx(context, 12.0F));
        productImage.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams productImageParams = new LayoutParams(ScreenUtils.dpToPx(context, 141.0F), ScreenUtils.dpToPx(context, 248.0F));
        productImageParams.leftMargin = ScreenUtils.dpToPx(this.getContext(), 24.0F);
        productImageParams.addRule(15);
        animLayout.addView(productImage, productImageParams);
        infoLayout = new RelativeLayout(context);
        // Horizontal numbers add up to the card width: 24 margin + 141 image + 32 gap = 197 left
        // margin, then 197 + 363 + 24 right margin = 584. Vertically, 95 + 106 = 201, which leaves
        // 95 dp below, so the row is centred.
        RelativeLayout.LayoutParams infoLayoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 363.0F), ScreenUtils.dpToPx(context, 106.0F));
        infoLayoutParams.leftMargin = ScreenUtils.dpToPx(this.getContext(), 197.0F);
        infoLayoutParams.topMargin = ScreenUtils.dpToPx(this.getContext(), 95.0F);
        infoLayoutParams.rightMargin = ScreenUtils.dpToPx(this.getContext(), 24.0F);
        infoLayout.setLayoutParams(infoLayoutParams);
        animLayout.addView(infoLayout);
        int avatarSize = ScreenUtils.dpToPx(context, 106.0F);
        avatarView = new IconView(context, ScreenUtils.dpToPx(context, 24.0F));
        // A generated id is needed so textLayout can use rule 1 (RIGHT_OF) against the avatar.
        avatarView.setId(View.generateViewId());
        RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
        infoLayout.addView(avatarView, avatarParams);
        textLayout = new RelativeLayout(context);
        // 106 avatar + 24 margin + 233 width = 363, the full info row; rule 15 centres the text
        // block vertically beside the avatar.
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 233.0F), -2);
        textLayoutParams.addRule(15);
        textLayoutParams.addRule(1, avatarView.getId());
        textLayoutParams.leftMargin = ScreenUtils.dpToPx(this.getContext(), 24.0F);
        textLayout.setLayoutParams(textLayoutParams);
        infoLayout.addView(textLayout);
        titleView = new TextView(context);
        // Gives descView an anchor for rule 3 (BELOW).
        titleView.setId(View.generateViewId());
        titleView.setLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 253.0F), -2);
        titleView.setGravity(Gravity.LEFT);
        // -1 is opaque white; alpha 216 of 255 makes the title about 85% opaque.
        titleView.setTextColor(ColorUtils.setAlphaComponent(-1, 216));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0F);
        ViewHelper.applyOutlineStyle(titleView);
        this.textLayout.addView(titleView, titleParams);
        descView = new TextView(context);
        descView.setLines(1);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 253.0F), -2);
        descParams.addRule(3, titleView.getId());
        descParams.topMargin = ScreenUtils.dpToPx(this.getContext(), 4.0F);
        descView.setGravity(Gravity.LEFT);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
        // Alpha 137 of 255, about 54%, keeps the description dimmer than the title.
        descView.setTextColor(ColorUtils.setAlphaComponent(-1, 137));
        this.textLayout.addView(descView, descParams);
    }

    @Override
    public void setImage(Bitmap image)
    {
        // The image is shown before the colour is chosen; with a non-null bitmap the tint only
        // changes later, in the palette callback.
        if (productImage != null)
        {
            productImage.setImageBitmap(image);
        }
        if (image != null)
        {
            generatePalette(image);
        }
        else
        {
            // The placeholder uses the same 141×248 dp size as productImage's layout params, and
            // the default colour is applied synchronously.
            ViewHelper.setPlaceholderImage(ScreenUtils.dpToPx(this.getContext(), 141.0F), ScreenUtils.dpToPx(this.getContext(), 248.0F), productImage);
            this.color = this.defaultColor;
            updateColors();
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }
    }

    private void generatePalette(Bitmap image)
    {
        // generate with a listener works asynchronously, so applyPalette may run after destroy;
        // the destroyed flag covers that case.
        Palette.from(image).generate(new Palette.PaletteAsyncListener()
        {
            @Override
            public void onGenerated(Palette palette)
            {
                LandSplashView.this.applyPalette(palette);
            }
        });
    }

    private void applyPalette(Palette palette)
    {
        if (destroyed)
        {
            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }
        else
        {
            // A null swatch from pickSwatch falls back to defaultColor; otherwise only the hue of
            // the swatch is used.
            Palette.Swatch dominantSwatch = ColorHelper.pickSwatch(palette);
            if (dominantSwatch == null)
            {
                this.color = this.defaultColor;
            }
            else
            {
                float[] hsl = dominantSwatch.getHsl();
                // hsl[0] is the hue in degrees, 0 to under 360; the cast truncates, so 19.9
                // becomes 19 and takes the fixed-colour branch in applyHue.
                int hue = (int) hsl[0];
                this.applyHue(hue);
            }

            // Runs on both branches so the views always reflect the colour just chosen.
            this.updateColors();
        }
    }

    private void updateColors()
    {
        this.backgroundView.setBackgroundColor(this.color);
        int color = this.color;
        // Both gradient stops are the same fully opaque colour, so shadowView gets a solid fill
        // with 24 dp rounded corners matching the card and border radius.
        int[] colors = new int[]{ColorUtils.setAlphaComponent(color, 255), ColorUtils.setAlphaComponent(color, 255)};
        GradientDrawable gradientBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gradientBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientBg.setCornerRadius(ScreenUtils.dpToPx(this.getContext(), 24.0F));
        this.shadowView.setBackground(gradientBg);
    }

    private void applyHue(int hue)
    {
        // hues in the red range use a fixed color
        if (hue >= 0 && hue <= 19)
        {
            this.color = Color.parseColor(StringLookup.lookup("", ""));
        }
        else
        {
            this.color = ColorHelper.colorForHue(hue, this.defaultColor);
        }

    }

    @Override
    public void setContent(TemplateData data, Bitmap icon)
    {
        // A null data object, or an empty title or description, leaves the existing text untouched
        // rather than clearing it.
        if (data != null)
        {
            if (!TextUtils.isEmpty(data.title))
            {
                titleView.setText(data.title);
            }
            if (!TextUtils.isEmpty(data.description))
            {
                descView.setText(data.description);
            }
        }
        if (icon != null)
        {
            avatarView.setImageBitmap(icon);
        }
        else
        {
            // Without an icon the avatar gets a placeholder at its own 106×106 dp size.
            ViewHelper.setPlaceholderImage(ScreenUtils.dpToPx(this.getContext(), 106.0F), ScreenUtils.dpToPx(this.getContext(), 106.0F), avatarView);
        }
    }

    @Override
    public void destroy()
    {
        // The flag is set before the views are removed so that any palette callback still pending
        // sees it and skips the repaint.
        destroyed = true;
        removeAllViews();
    }

}
