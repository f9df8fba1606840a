/*
 * Assembles an ad card as a RelativeLayout with an action button pinned to the right, an optional
 * animated overlay on top of that button, and an info block to its left. The info block holds the
 * title and, in some modes, an icon or label view and a compliance line. When the constructor
 * calls initLayout, layoutMode picks the variant: 2 builds the banner block, 3 a single-row block,
 * and any other value a title-only block with a fixed 74 dp height. After construction,
 * setInteractionListener wires a TemplateListener into whichever child views were built, and
 * bindData fills them from TemplateData. stopAnimation ends the overlay animator.
 */
package com.ixtavio.mobad.template.card;

import app.strings.StringLookup;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.template.AdTemplate2.TemplateListener;
import com.ixtavio.mobad.template.cmn.AnimUtils;
import com.ixtavio.mobad.template.cmn.RoundLayout;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.label.LabelView;
import com.ixtavio.mobad.template.matview.CompactComplianceView;
import com.ixtavio.mobad.template.matview.IconView;
import com.ixtavio.mobad.template.model.AdExtra;
import com.ixtavio.mobad.template.model.TemplateData;

public class TemplateCardView extends RelativeLayout {

    /**
     * Holds the title and, in modes 2 and 3, an icon row. It is placed left of the button, or left
     * of the close view when one exists.
     */
    private LinearLayout infoLayout;
    private TextView titleView;
    /**
     * Built only by buildBannerLayout (mode 2) and null otherwise, so setInteractionListener and
     * showExtraInfo skip it in other modes.
     */
    private CompactComplianceView extraInfoView;
    private ActionButton actionButton;
    /**
     * Overlay placed exactly over actionButton when showCloseButton is set. It stays hidden until
     * bindData receives button text.
     */
    private RoundLayout closeView;
    /**
     * Non-null only when closeView was built, and bindData relies on that before touching
     * closeView.
     */
    private Animator animator;
    /**
     * In modes 2 and 3 this picks mediaView over priceView. Only the chosen view is created and
     * the other stays null.
     */
    private boolean useMediaView;
    private IconView priceView;
    private LabelView mediaView;
    /**
     * 0 and 1 give the title-only card, where 1 differs only in title color. 2 gives the banner
     * card and 3 the single-row card.
     */
    private int layoutMode = 0;
    /**
     * Handed to the icon or label view when one is built. It is null when the card comes from
     * create(Context) or create(Context, int).
     */
    private ImageLoader adObject;
    private boolean showCloseButton;

    public static TemplateCardView create(Context context) {
        return new TemplateCardView(context, null);
    }

    public static TemplateCardView create(Context context, int layoutMode) {
        return new TemplateCardView(context, layoutMode, null, false, false);
    }

    public static TemplateCardView create(Context context, int layoutMode, ImageLoader adObject, boolean showCloseButton, boolean useMediaView) {
        return new TemplateCardView(context, layoutMode, adObject, showCloseButton, useMediaView);
    }

    /**
     * Defaults to layoutMode 0, which is the title-only card with no close view.
     */
    public TemplateCardView(Context context, ImageLoader adObject) {
        this(context, 0, adObject, false, false);
    }

    /**
     * The fields must be set before initLayout, which reads all four to decide what to build.
     */
    public TemplateCardView(Context context, int layoutMode, ImageLoader adObject, boolean showCloseButton, boolean useMediaView) {
        super(context);
        this.layoutMode = layoutMode;
        this.adObject = adObject;
        this.showCloseButton = showCloseButton;
        this.useMediaView = useMediaView;
        initLayout(context);
    }

    private void buildTitleLayout() {

        infoLayout = new LinearLayout(getContext());
        infoLayout.setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(getContext());
        String titleColor;
        if (layoutMode == 1) {
            titleColor = StringLookup.lookup("", "");
        } else {
            titleColor = StringLookup.lookup("", "");
        }
        titleView.setTextColor(Color.parseColor(titleColor));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titleView.setEllipsize(TextUtils.TruncateAt.valueOf(StringLookup.lookup("", "")));
        titleView.setSingleLine(true);

        TextPaint tp = titleView.getPaint();
        // Stroke width 1 with FILL_AND_STROKE renders the title in faux bold.
        tp.setStrokeWidth(1);
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        infoLayout.addView(titleView, tvlp);
    }

    private void initLayout(Context context) {
        ViewGroup.LayoutParams selfLayoutParams;
        // Modes 2 and 3 fill the parent and use the color button. All other modes are 74 dp tall
        // and use the white button.
        if (layoutMode == 2 || layoutMode == 3) {
            selfLayoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            actionButton = ActionButton.createColorButton(context, "");
        } else {
            //默认参数
            selfLayoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                    ScreenUtils.dpToPx(getContext(), 74));
            actionButton = ActionButton.createWhiteButton(context, "");
        }
        this.setLayoutParams(selfLayoutParams);
        // The id must exist before the RelativeLayout rules below can reference the button.
        actionButton.setId(View.generateViewId());

        // The button is 28 dp tall, vertically centered and 12 dp from the right edge. These
        // params replace the 72x28 dp set inside ActionButton, so its width now wraps its text.
        LayoutParams ladLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                ScreenUtils.dpToPx(getContext(), 28));
        ladLp.addRule(RelativeLayout.CENTER_VERTICAL);
        ladLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ladLp.rightMargin = ScreenUtils.dpToPx(getContext(), 12);

        LayoutParams infoLayoutLP;
        // Mode 2 gets a 224x38 dp info box with a 12 dp bottom margin to hold two rows, and mode 3
        // gets a 224x20 dp single row. Other modes stretch from a 16 dp left margin up to the
        // button.
        if (layoutMode == 2) {
            buildBannerLayout();
            infoLayoutLP = new LayoutParams(ScreenUtils.dpToPx(getContext(), 224), ScreenUtils.dpToPx(getContext(), 38));
            infoLayoutLP.leftMargin = ScreenUtils.dpToPx(getContext(), 12);
            infoLayoutLP.rightMargin = ScreenUtils.dpToPx(getContext(), 8);
            infoLayoutLP.bottomMargin = ScreenUtils.dpToPx(getContext(), 12);
        } else if (layoutMode == 3) {
            buildHorizontalLayout();
            infoLayoutLP = new LayoutParams(ScreenUtils.dpToPx(getContext(), 224), ScreenUtils.dpToPx(getContext(), 20));
            infoLayoutLP.leftMargin = ScreenUtils.dpToPx(getContext(), 12);
            infoLayoutLP.rightMargin = ScreenUtils.dpToPx(getContext(), 8);
        } else {
            buildTitleLayout();
            infoLayoutLP = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            infoLayoutLP.leftMargin = ScreenUtils.dpToPx(getContext(), 16);
            infoLayoutLP.rightMargin = ScreenUtils.dpToPx(getContext(), 8);
        }
        infoLayoutLP.addRule(RelativeLayout.CENTER_VERTICAL);

        // The close view copies the button's left, right, top and bottom edges, so it covers the
        // button exactly. It is added after the button, so it draws on top.
        if (showCloseButton) {
            closeView = new RoundLayout(getContext());
            LayoutParams closeViewLP = new LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(context, 28));
            closeViewLP.addRule(RelativeLayout.ALIGN_LEFT, actionButton.getId());
            closeViewLP.addRule(RelativeLayout.ALIGN_RIGHT, actionButton.getId());
            closeViewLP.addRule(RelativeLayout.ALIGN_TOP, actionButton.getId());
            closeViewLP.addRule(RelativeLayout.ALIGN_BOTTOM, actionButton.getId());
            closeViewLP.addRule(RelativeLayout.CENTER_IN_PARENT);
            closeView.setId(View.generateViewId());
            closeView.setRadius(ScreenUtils.dpToPx(context, 36));

            // The animation starts at once while the view is still invisible. bindData reveals the
            // view and stopAnimation ends the animation.
            animator = AnimUtils.createAnimator(closeView);
            animator.start();
            closeView.setVisibility(View.INVISIBLE);
            // The info block sits left of the close view, which shares the button's bounds.
            infoLayoutLP.addRule(RelativeLayout.LEFT_OF, closeView.getId());
            this.addView(actionButton, ladLp);
            this.addView(closeView, closeViewLP);
        } else {
            infoLayoutLP.addRule(RelativeLayout.LEFT_OF, actionButton.getId());
            this.addView(actionButton, ladLp);
       }
       this.addView(infoLayout, infoLayoutLP);
    }

    /**
     * Does nothing when no close view was built, because animator stays null in that case.
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.end();
        }
    }


    /**
     * Views that the chosen mode did not build are skipped by the null checks. Only one of
     * mediaView and priceView gets the listener, following useMediaView.
     */
    public void setInteractionListener(final TemplateListener listener) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + listener);
        if (extraInfoView != null) {
            extraInfoView.setListener(listener);
        }

        if (useMediaView) {
            if (mediaView != null) {
                mediaView.setListener(listener);
            }
        } else {
            if (priceView != null) {
                priceView.setListener(listener);
            }
        }

        if (actionButton != null) {
            actionButton.setInteractionListener(listener);
            // Replaces ActionButton's own view event listener with one that forwards straight to
            // the listener passed here, rather than reading the button's stored field.
            ViewEventListener viewEventListener = new ViewEventListener() {
                @Override
                public void onViewEvent(View view, int event, boolean pathEqual) {
                    Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + event + StringLookup.lookup("", "") + pathEqual + StringLookup.lookup("", "") + view.getClass()
                            .getName());
                    if (null != listener) {
                        listener.onTemplateViewEvent(view, event, pathEqual);
                    }

                }
            };
            // 注册ActionButton点击回调
            actionButton.setViewEventListener(viewEventListener);
        }
    }

    /**
     * data must be non-null. An empty button text or title leaves the current text, so rebinding
     * with blanks keeps earlier values. Button text goes through ActionButton's 4-character
     * filter, e.g. a 6-character label shows only its first 4.
     */
    public void bindData(TemplateData data) {

        if (!TextUtils.isEmpty(data.buttonText)) {
            if (actionButton != null) {
                actionButton.setText(data.buttonText);
                // animator is set only together with closeView, so this check also guards
                // closeView. The overlay appears only once the button has real text.
                if (animator != null) {
                    closeView.setVisibility(View.VISIBLE);
                }
            }
        }

        if (!TextUtils.isEmpty(data.title)) {
            if (titleView != null) {
                titleView.setText(data.title);
            }
        }

        // The label view receives labelImage, while the icon view receives logoImage.
        if (useMediaView) {
            if (mediaView != null) {
                mediaView.showStyled(data.showLogo, data.showLabel, data.labelImage, data.logoText);
            }
        } else {
            if (priceView != null) {
                priceView.showStyled(data.showLogo, data.showLabel, data.logoImage, data.logoText);
            }
        }

        showExtraInfo(data);

    }

    /**
     * The compliance view appears only when extra, its key and its value are all present.
     * Otherwise it stays INVISIBLE and keeps its space. In modes other than 2 the view is never
     * built, so nothing happens.
     */
    private void showExtraInfo(TemplateData data) {
        AdExtra extra = data.extra;
        if (extra == null) {
            return;
        }

        if (!TextUtils.isEmpty(extra.key) && !TextUtils.isEmpty(extra.value)) {
            if (extraInfoView != null) {
                extraInfoView.setVisibility(View.VISIBLE);
                extraInfoView.setInfo(extra.key, extra.value);
            }
        }

    }

    /**
     * Used for mode 2. It builds a vertical block whose first row holds the title plus an icon or
     * label view, with the compliance view beneath that row.
     */
    private void buildBannerLayout() {
        infoLayout = new LinearLayout(getContext());
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout textIconLayout = new LinearLayout(getContext());
        textIconLayout.setOrientation(LinearLayout.HORIZONTAL);

        titleView = new TextView(getContext());

        String titleColorStr;
        if (layoutMode == 2) {
            titleColorStr = StringLookup.lookup("", "");
        } else {
            titleColorStr = StringLookup.lookup("", "");
        }
        titleView.setTextColor(Color.parseColor(titleColorStr));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setEllipsize(TextUtils.TruncateAt.valueOf(StringLookup.lookup("", "")));
        titleView.setSingleLine(true);
        titleView.setMaxEms(7);

        TextPaint tp = titleView.getPaint();
        tp.setStrokeWidth(1);
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        // Zero width with weight 1 lets the title take the row's leftover space after the icon,
        // and maxEms 7 caps it further.
        LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        tvlp.gravity = Gravity.CENTER_VERTICAL;
        textIconLayout.addView(titleView, tvlp);

        LinearLayout.LayoutParams ivlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        ivlp.gravity = Gravity.CENTER_VERTICAL;
        // Exactly one of mediaView and priceView is built. The label view gets a 4 dp gap and the
        // icon view a 6 dp gap.
        if (useMediaView) {
            ivlp.leftMargin = ScreenUtils.dpToPx(getContext(), 4);
            mediaView = LabelView.newInstance(getContext(), 0, 0, adObject);
            textIconLayout.addView(mediaView, ivlp);
        } else {
            ivlp.leftMargin = ScreenUtils.dpToPx(getContext(), 6);
            priceView = IconView.create(getContext(), adObject);
            textIconLayout.addView(priceView, ivlp);
        }
        LayoutParams extraInfoViewLP = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        extraInfoView = new CompactComplianceView(getContext(), Color.parseColor(StringLookup.lookup("", "")));
        // Set INVISIBLE rather than GONE, so it keeps its space before showExtraInfo reveals it.
        extraInfoView.setVisibility(View.INVISIBLE);
        extraInfoViewLP.addRule(RelativeLayout.BELOW, titleView.getId());
        extraInfoViewLP.topMargin = ScreenUtils.dpToPx(getContext(), 4);

        LayoutParams textIconLayoutLP = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textIconLayoutLP.addRule(RelativeLayout.CENTER_VERTICAL);
        infoLayout.addView(textIconLayout, textIconLayoutLP);
        infoLayout.addView(extraInfoView, extraInfoViewLP);
    }

    /**
     * Used for mode 3. It builds the same title and icon or label row as the banner block, but
     * inside a horizontal block with no compliance view, so extraInfoView stays null.
     */
    private void buildHorizontalLayout() {
        infoLayout = new LinearLayout(getContext());
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout textIconLayout = new LinearLayout(getContext());
        textIconLayout.setOrientation(LinearLayout.HORIZONTAL);

        titleView = new TextView(getContext());

        String titleColorStr;
        if (layoutMode == 3) {
            titleColorStr = StringLookup.lookup("", "");
        } else {
            titleColorStr = StringLookup.lookup("", "");
        }
        titleView.setTextColor(Color.parseColor(titleColorStr));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setEllipsize(TextUtils.TruncateAt.valueOf(StringLookup.lookup("", "")));
        titleView.setSingleLine(true);
        titleView.setMaxEms(7);

        TextPaint tp = titleView.getPaint();
        tp.setStrokeWidth(1);
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        // Zero width with weight 1 gives the title the space left after the icon or label view.
        LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        textIconLayout.addView(titleView, tvlp);

        LinearLayout.LayoutParams ivlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        ivlp.gravity = Gravity.CENTER_VERTICAL;
        if (useMediaView) {
            ivlp.leftMargin = ScreenUtils.dpToPx(getContext(), 4);
            mediaView = LabelView.newInstance(getContext(), 0, 0, adObject);
            textIconLayout.addView(mediaView, ivlp);
        } else {
            ivlp.leftMargin = ScreenUtils.dpToPx(getContext(), 6);
            priceView = IconView.create(getContext(), adObject);
            textIconLayout.addView(priceView, ivlp);
        }

        LayoutParams textIconLayoutLP = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textIconLayoutLP.addRule(RelativeLayout.CENTER_VERTICAL);
        infoLayout.addView(textIconLayout, textIconLayoutLP);
    }
}
