/*
 * Builds a small ad label that shows either a downloaded logo image or a text label, optionally
 * followed by a tinted feedback icon and, in style 3, a divider and extra text. The constructor
 * creates every child view in initViews but attaches none of them. One of the three show methods
 * then attaches them on first display, taking the logo path through loadLogo or the text path
 * through showText, and finally makes the label visible. The content is built only while the label
 * is not yet visible, so later calls only refresh the click state and, in showLabel, the extra
 * text. The static createView builds a separate logo badge inside a given container.
 */
package com.ixtavio.mobad.template.label;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.BitmapCallback;
import com.ixtavio.mobad.template.ViewHelper;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.RoundLayout;
import com.ixtavio.mobad.template.model.ImageInfo;
import com.ixtavio.mobad.template.model.TemplateData;

public class LabelView extends RoundLayout {
    /**
     * Loader handed to ViewHelper.loadBitmap whenever a logo bitmap is fetched.
     */
    private ImageLoader adData;
    /**
     * Created only for style 3, like divider, extraText and extraParams. It is null otherwise, so
     * only style-3 branches may touch it.
     */
    RelativeLayout.LayoutParams dividerParams;
    /**
     * showLabel uses a null check on this field to decide whether the divider and extra text apply
     * at all.
     */
    TextView extraText;
    RelativeLayout.LayoutParams extraParams;
    ImageView logoImage;
    RelativeLayout.LayoutParams logoParams;
    TextView labelText;
    RelativeLayout.LayoutParams labelParams;
    /**
     * Holds the feedback icon. It starts GONE, and updateClickState shows or hides it.
     */
    RelativeLayout iconContainer;
    RelativeLayout.LayoutParams iconParams;
    TextView divider;
    /**
     * Style 3 selects the larger pill layout with divider and extra text. Styles 0, 1 and 2 differ
     * in text color, tint and background.
     */
    private int style = 0;
    /**
     * A value of 1 picks the close drawable; any other value picks the down-arrow drawable.
     */
    private int iconType = 0;
    /**
     * Registered as both click and touch listener. It reads clickCallback at click time, so a
     * listener set after display still receives clicks.
     */
    ClickListener touchListener = new ClickListener() {
        @Override
        public void onViewClick(View view, int[] clickPosition) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            if (LabelView.this.clickCallback != null) {
                LabelView.this.clickCallback.onAdClick(view, clickPosition);
            }
        }
    };
    /**
     * Also passed to ViewHelper.loadBitmap by loadLogo, which reads it when the load starts.
     */
    private AdTemplate2.TemplateListener clickCallback;

    /**
     * Only builds the detached children; nothing is added to the layout until a show method runs.
     */
    public LabelView(Context context, int style, int iconType, ImageLoader imageLoader) {
        super(context);
        this.adData = imageLoader;
        this.style = style;
        this.iconType = iconType;
        initViews();
    }

    /**
     * Returns null for a null container. Otherwise the badge is always added to the container and
     * returned, even when data is null or showLogo is false, in which case it stays empty and
     * invisible.
     */
    public static final View createView(final TemplateData data, ViewGroup container, ViewGroup.LayoutParams lp, ImageLoader adData, AdTemplate2.TemplateListener callback) {
        if (container == null) {
            return null;
        }
        final Context context = container.getContext();
        final RoundLayout container2 = new RoundLayout(context);
        // 4 is INVISIBLE: the badge keeps its layout space but is not drawn until content exists
        // and it is switched to VISIBLE.
        container2.setVisibility(4);
        container2.setGravity(17);
        if (lp == null) {
            // Without caller params, the badge wraps its content in both directions (-2 is
            // WRAP_CONTENT).
            lp = new ViewGroup.LayoutParams(-2, -2);
        }
        if (data != null && data.showLogo) {
            if (data.logoImage != null && !StringUtils2.isEmpty(data.logoImage.url)) {
                // The load is asynchronous. A null bitmap in onBitmapLoaded means the load failed
                // and the text fallback is used instead.
                ViewHelper.loadBitmap(callback, data.logoImage.url, adData, data.logoImage.md5, new BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        BitmapDrawable bitmapDrawable;
                        if (bitmap != null) {
                            bitmapDrawable = ViewHelper.createBitmapDrawable(context, bitmap);
                        } else {
                            bitmapDrawable = null;
                        }
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (bitmapDrawable != null ? bitmapDrawable : StringLookup.lookup("", "")));
                        if (bitmapDrawable != null) {
                            ImageView imageView = new ImageView(context);
                            // A loaded logo is drawn as a fixed 38 by 14 dp background, so its
                            // aspect ratio is not preserved.
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 38.0f), ScreenUtils.dpToPx(context, 14.0f));
                            imageView.setBackground(bitmapDrawable);
                            container2.addView(imageView, layoutParams);
                        } else {
                            TextView textView = new TextView(context);
                            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, ScreenUtils.dpToPx(context, 14.0f));
                            textView.setLayoutParams(layoutParams2);
                            // The fallback text is limited to about six ems and 10 sp, matching
                            // the non-style-3 label built in initViews.
                            textView.setMaxEms(6);
                            textView.setTextSize(1, 10.0f);
                            textView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
                            textView.setText(data.logoText);
                            textView.setGravity(17);
                            // Horizontal padding of 3 dp is applied only for text; the image
                            // variant gets none.
                            container2.setPadding(ScreenUtils.dpToPx(context, 3.0f), 0, ScreenUtils.dpToPx(context, 3.0f), 0);
                            container2.addView(textView, layoutParams2);
                        }
                        container2.setRadius(ScreenUtils.dpToPx(context, 4.0f));
                        container2.setBackgroundColor(Color.parseColor(StringLookup.lookup("", "")));
                        container2.setVisibility(0);
                    }
                });
            } else {
                // With no logo URL, the text badge is built synchronously, without waiting for a
                // load.
                TextView textView = new TextView(context);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, ScreenUtils.dpToPx(context, 14.0f));
                textView.setLayoutParams(layoutParams);
                textView.setMaxEms(6);
                textView.setTextSize(1, 10.0f);
                textView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
                textView.setText(data.logoText);
                textView.setGravity(17);
                container2.setPadding(ScreenUtils.dpToPx(context, 3.0f), 0, ScreenUtils.dpToPx(context, 3.0f), 0);
                container2.addView(textView, layoutParams);
                container2.setRadius(ScreenUtils.dpToPx(context, 4.0f));
                container2.setBackgroundColor(Color.parseColor(StringLookup.lookup("", "")));
                container2.setVisibility(0);
            }
        }
        container.addView(container2, lp);
        return container2;
    }

    /**
     * Equivalent to calling the constructor.
     */
    public static LabelView newInstance(Context context, int style, int iconType, ImageLoader imageLoader) {
        return new LabelView(context, style, iconType, imageLoader);
    }

    // Shows the logo image once loaded; falls back to the text label if it can't be loaded.
    private void loadLogo(ImageInfo logoIcon, final String defaultText, final boolean isShowImg) {
        // Callers pass only a non-null logoIcon with a non-empty url; there is no check here.
        ViewHelper.loadBitmap(this.clickCallback, logoIcon.url, this.adData, logoIcon.md5, new BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                BitmapDrawable bitmapDrawable;
                if (bitmap != null) {
                    bitmapDrawable = ViewHelper.createBitmapDrawable(LabelView.this.getContext(), bitmap);
                } else {
                    bitmapDrawable = null;
                }
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (bitmapDrawable != null ? bitmapDrawable : StringLookup.lookup("", "")));
                if (bitmapDrawable != null) {
                    // The logo is attached only after a successful load, so a failed load never
                    // leaves an empty image in the layout.
                    LabelView.this.logoImage.setBackground(bitmapDrawable);
                    LabelView labelView = LabelView.this;
                    labelView.addView(labelView.logoImage, LabelView.this.logoParams);
                    // 1 is RIGHT_OF. The icon follows the logo, and the -3 dp left margin pulls it
                    // slightly over the logo's edge.
                    LabelView.this.iconParams.addRule(1, LabelView.this.logoImage.getId());
                    LabelView.this.iconParams.leftMargin = -ScreenUtils.dpToPx(LabelView.this.getContext(), 3.0f);
                    // In non-pill styles, padding and the 4 dp radius are set only when the icon
                    // is shown; otherwise the RoundLayout defaults remain.
                    if (LabelView.this.style != 3) {
                        if (isShowImg) {
                            LabelView.this.setPadding(0, 0, ScreenUtils.dpToPx(LabelView.this.getContext(), 1.0f), 0);
                            LabelView labelView2 = LabelView.this;
                            labelView2.setRadius((float) ScreenUtils.dpToPx(labelView2.getContext(), 4.0f));
                            return;
                        }
                        return;
                    }
                    LabelView labelView3 = LabelView.this;
                    // Style 3 becomes a pill: 12 dp side padding and a 14 dp radius, which is
                    // larger than half of the 16 dp logo height.
                    labelView3.setPadding(ScreenUtils.dpToPx(labelView3.getContext(), 12.0f), 0, ScreenUtils.dpToPx(LabelView.this.getContext(), 12.0f), 0);
                    LabelView labelView4 = LabelView.this;
                    labelView4.setRadius((float) ScreenUtils.dpToPx(labelView4.getContext(), 14.0f));
                    // The divider follows the last visible item: the icon when it is shown,
                    // otherwise the logo.
                    if (isShowImg) {
                        LabelView.this.dividerParams.addRule(1, LabelView.this.iconContainer.getId());
                        return;
                    } else {
                        LabelView.this.dividerParams.addRule(1, LabelView.this.logoImage.getId());
                        return;
                    }
                }
                // Reached only when decoding failed, so the label falls back to text with the same
                // arguments.
                LabelView.this.showText(defaultText, isShowImg);
            }
        });
    }

    /**
     * An empty externalLabelText keeps the default text set in initViews. Example: style 1 with
     * the icon shown gives 3 dp left and 1 dp right padding and a 4 dp radius; without the icon
     * the padding is 3 dp on both sides.
     */
    private void showText(String externalLabelText, boolean isShowImg) {
        if (!TextUtils.isEmpty(externalLabelText)) {
            this.labelText.setText(externalLabelText);
        }
        // The icon sits right of the text in the text path, mirroring the RIGHT_OF logo rule in
        // loadLogo.
        this.iconParams.addRule(1, this.labelText.getId());
        if (this.style == 3) {
            setRadius(ScreenUtils.dpToPx(getContext(), 14.0f));
            setPadding(ScreenUtils.dpToPx(getContext(), 12.0f), 0, ScreenUtils.dpToPx(getContext(), 12.0f), 0);
            // Only this style-3 branch touches dividerParams, which exists only in style 3.
            this.dividerParams.addRule(1, isShowImg ? this.iconContainer.getId() : this.labelText.getId());
        } else {
            if (isShowImg) {
                setPadding(ScreenUtils.dpToPx(getContext(), 3.0f), 0, ScreenUtils.dpToPx(getContext(), 1.0f), 0);
            } else {
                setPadding(ScreenUtils.dpToPx(getContext(), 3.0f), 0, ScreenUtils.dpToPx(getContext(), 3.0f), 0);
            }
            setRadius(ScreenUtils.dpToPx(getContext(), 4.0f));
        }
        // The label is added last. RelativeLayout resolves rules by view id, not by add order, so
        // the icon rule set earlier still applies.
        addView(this.labelText, this.labelParams);
    }

    // The label only reacts to clicks and touches while the feedback icon is shown.
    private void updateClickState(boolean isIcon) {
        if (isIcon) {
            this.iconContainer.setVisibility(0);
            setOnClickListener(this.touchListener);
            setOnTouchListener(this.touchListener);
            return;
        }
        this.iconContainer.setVisibility(8);
        setOnClickListener(null);
        setOnTouchListener(null);
    }

    private void initViews() {
        // Starting INVISIBLE is what the show methods test with getVisibility() != 0 to build the
        // content only once.
        setVisibility(4);
        setGravity(17);
        this.logoImage = new ImageView(getContext());
        this.logoImage.setId(View.generateViewId());
        // 15 is CENTER_VERTICAL. Only the taller style-3 pill centers its children vertically; the
        // other styles use a 38 by 14 dp logo box.
        if (this.style == 3) {
            this.logoParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(getContext(), 44.0f), ScreenUtils.dpToPx(getContext(), 16.0f));
            this.logoParams.addRule(15);
        } else {
            this.logoParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(getContext(), 38.0f), ScreenUtils.dpToPx(getContext(), 14.0f));
        }
        this.labelText = new TextView(getContext());
        this.labelText.setId(View.generateViewId());
        if (this.style == 3) {
            this.labelParams = new RelativeLayout.LayoutParams(-2, ScreenUtils.dpToPx(getContext(), 16.0f));
            this.labelText.setTextSize(1, 12.0f);
            this.labelParams.addRule(15);
        } else {
            this.labelParams = new RelativeLayout.LayoutParams(-2, ScreenUtils.dpToPx(getContext(), 14.0f));
            this.labelText.setTextSize(1, 10.0f);
        }
        this.labelText.setLayoutParams(this.labelParams);
        this.labelText.setMaxEms(6);
        ViewHelper.applyOutlineStyle(this.labelText);
        // Styles 0 and 3 share one text color and style 2 has its own. Every other value uses the
        // resource color, which the style-1 stroke in showWithBackground also uses.
        int textStyle = this.style;
        if (textStyle == 0 || textStyle == 3) {
            this.labelText.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        } else if (textStyle == 2) {
            this.labelText.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        } else {
            this.labelText.setTextColor(getContext().getResources().getColor(R.color.opos_mobad_logo_text_color));
        }
        this.labelText.setGravity(17);
        // Default label text, kept whenever showText receives an empty string.
        this.labelText.setText(StringLookup.lookup("", ""));
        this.iconContainer = new RelativeLayout(getContext());
        this.iconContainer.setId(View.generateViewId());
        this.iconContainer.setVisibility(8);
        // The icon's horizontal position is set later by the RIGHT_OF rule from loadLogo or
        // showText; here it is only sized and centered vertically.
        this.iconParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(getContext(), 14.0f), ScreenUtils.dpToPx(getContext(), 14.0f));
        this.iconParams.addRule(15);
        final ImageView imageView = new ImageView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(getContext(), 14.0f), ScreenUtils.dpToPx(getContext(), 14.0f));
        // 13 is CENTER_IN_PARENT: the drawable is centered inside its 14 dp container.
        layoutParams.addRule(13);
        Drawable drawable = this.iconType == 1 ? ContextCompat.getDrawable(getContext(), R.drawable.opos_mobad_feedback_close) : ContextCompat.getDrawable(getContext(), R.drawable.opos_mobad_feedback_down);
        int tintStyle = this.style;
        int tintColor;
        // The tint follows the same style mapping as the text color, so the icon always matches
        // the label text.
        if (tintStyle == 0 || tintStyle == 3) {
            tintColor = Color.parseColor(StringLookup.lookup("", ""));
        } else if (tintStyle == 2) {
            tintColor = Color.parseColor(StringLookup.lookup("", ""));
        } else {
            tintColor = ContextCompat.getColor(getContext(), R.color.opos_mobad_logo_text_color);
        }
        DrawableCompat.setTint(drawable, tintColor);
        imageView.setImageDrawable(drawable);
        this.iconContainer.addView(imageView, layoutParams);
        if (this.style == 3) {
            // The divider and extra text are created only for style 3 and attached later by
            // showLabel, and only when extra text is supplied.
            this.divider = new TextView(getContext());
            this.divider.setId(View.generateViewId());
            this.divider.setBackgroundColor(1308622847);
            // Clearing their listeners keeps the divider and extra text out of the click handling
            // attached to the label itself.
            this.divider.setOnClickListener(null);
            this.divider.setOnTouchListener(null);
            this.dividerParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(getContext(), 1.0f), ScreenUtils.dpToPx(getContext(), 12.0f));
            this.dividerParams.setMargins(ScreenUtils.dpToPx(getContext(), 8.0f), 0, ScreenUtils.dpToPx(getContext(), 8.0f), 0);
            this.dividerParams.addRule(15);
            this.extraText = new TextView(getContext());
            this.extraText.setTextSize(1, 14.0f);
            this.extraText.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
            this.extraText.setGravity(17);
            this.extraText.setSingleLine();
            this.extraText.setEllipsize(TextUtils.TruncateAt.END);
            this.extraText.setMinWidth(ScreenUtils.dpToPx(getContext(), 28.0f));
            this.extraText.setOnClickListener(null);
            this.extraText.setOnTouchListener(null);
            this.extraParams = new RelativeLayout.LayoutParams(-2, ScreenUtils.dpToPx(getContext(), 20.0f));
            this.extraParams.addRule(15);
            // The extra text follows the divider, whose own anchor is set by loadLogo or showText
            // through dividerParams.
            this.extraParams.addRule(1, this.divider.getId());
        }
    }

    public void setTextMaxEms(int maxEms) {
        // Negative values are ignored, while 0 is passed through; the check is skipped if
        // labelText is null.
        if (this.labelText != null && maxEms >= 0) {
            this.labelText.setMaxEms(maxEms);
        }
    }

    public void setListener(AdTemplate2.TemplateListener listener) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + listener);
        // Set this before a show method so that loadLogo passes the listener to the bitmap load;
        // clicks read it later anyway.
        this.clickCallback = listener;
    }

    /**
     * The parameter named divider is the extra text string, not the divider view. Content is built
     * only when txtShow is true and the label is still invisible. With txtShow false, the label
     * becomes visible empty, and later calls can no longer build content.
     */
    public void showLabel(boolean isShowImg, String divider, boolean txtShow, ImageInfo logoImage, String defaultText) {
        if (txtShow && getVisibility() != 0) {
            if (logoImage != null && !TextUtils.isEmpty(logoImage.url)) {
                loadLogo(logoImage, defaultText, isShowImg);
            } else {
                showText(defaultText, isShowImg);
            }
            if (this.style == 3) {
                // The solid background is applied only to the style-3 pill here.
                setBackgroundColor(Color.parseColor(StringLookup.lookup("", "")));
            }
            // The icon container is always attached with the content; updateClickState decides
            // whether it is visible.
            addView(this.iconContainer, this.iconParams);
        }
        updateClickState(isShowImg);
        TextView textView = this.extraText;
        if (textView != null) {
            // Empty or null text hides both the divider and the extra text but leaves them
            // attached.
            if (TextUtils.isEmpty(divider)) {
                this.extraText.setVisibility(8);
                this.divider.setVisibility(8);
            } else {
                textView.setText(divider);
                // On the first use, the divider and extra text are attached. Later,
                // updateViewLayout re-applies the params so that rules added since, for example by
                // a finished logo load, take effect.
                if (indexOfChild(this.divider) < 0) {
                    addView(this.divider, this.dividerParams);
                    addView(this.extraText, this.extraParams);
                    this.extraText.setVisibility(0);
                    this.divider.setVisibility(0);
                } else {
                    updateViewLayout(this.divider, this.dividerParams);
                    updateViewLayout(this.extraText, this.extraParams);
                }
            }
        }
        // Visibility is raised last, after all content and listeners are in place.
        if (getVisibility() != 0) {
            setVisibility(0);
        }
    }

    /**
     * Unlike showLabel, this method does not handle the divider or extra text. Night mode changes
     * which logo is loaded, and styles 1 and 2 get an outlined background.
     */
    public void showWithBackground(boolean isShowImg, boolean txtShow, ImageInfo logoImage, ImageInfo logoNightImage, String defaultText) {
        GradientDrawable gradientDrawable;
        if (txtShow && getVisibility() != 0) {
            // In night mode, every style except 2 uses the night logo. If that image is null or
            // has no url, the label falls back to text even when a day logo exists.
            if (this.style != 2 && ViewHelper.isNightMode(getContext())) {
                logoImage = logoNightImage;
            }
            if (logoImage != null && !TextUtils.isEmpty(logoImage.url)) {
                loadLogo(logoImage, defaultText, isShowImg);
            } else {
                showText(defaultText, isShowImg);
            }
            // Styles 1 and 2 both get a 1 dp stroke with 4 dp corners and differ only in stroke
            // color; other styles keep their background.
            if (this.style == 2) {
                gradientDrawable = new GradientDrawable();
                gradientDrawable.setStroke(ScreenUtils.dpToPx(getContext(), 1.0f), Color.parseColor(StringLookup.lookup("", "")));
                gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(getContext(), 4.0f));
                setBackground(gradientDrawable);
            } else if (this.style == 1) {
                gradientDrawable = new GradientDrawable();
                gradientDrawable.setStroke(ScreenUtils.dpToPx(getContext(), 1.0f), getContext().getResources().getColor(R.color.opos_mobad_logo_text_color));
                gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(getContext(), 4.0f));
                setBackground(gradientDrawable);
            }
            addView(this.iconContainer, this.iconParams);
        }
        updateClickState(isShowImg);
        if (getVisibility() != 0) {
            setVisibility(0);
        }
    }

    /**
     * Same flow as showLabel without the extra text, except that the solid background is applied
     * to style 0 instead of style 3.
     */
    public void showStyled(boolean isShowImg, boolean txtShow, ImageInfo logoImage, String defaultText) {
        if (txtShow && getVisibility() != 0) {
            if (logoImage != null && !TextUtils.isEmpty(logoImage.url)) {
                loadLogo(logoImage, defaultText, isShowImg);
            } else {
                showText(defaultText, isShowImg);
            }
            if (this.style == 0) {
                setBackgroundColor(Color.parseColor(StringLookup.lookup("", "")));
            }
            addView(this.iconContainer, this.iconParams);
        }
        updateClickState(isShowImg);
        if (getVisibility() != 0) {
            setVisibility(0);
        }
    }
}
