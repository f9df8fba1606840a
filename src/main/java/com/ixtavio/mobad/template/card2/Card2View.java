/*
 * Builds a full-screen ad card and fills it from the ActionInfo that a TemplateBuilder produces.
 * The constructor creates every view up front, mostly hidden: a centred 360dp column with icon,
 * title, subtitle, compliance text and a label row; a bottom action area; and a top label row with
 * a close button. render then binds the data, shows only the parts that have content, and starts
 * the icon download. setListener passes one TemplateListener to the child views, and this class
 * calls it for clicks, view events, image results and render failures. destroy raises a flag that
 * the asynchronous image and timer callbacks check before they touch views or the listener.
 */
package com.ixtavio.mobad.template.card2;

import app.strings.StringLookup;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.core.util.DeviceUtils;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.ColorClickListener;
import com.ixtavio.mobad.template.cmn.IconView;
import com.ixtavio.mobad.template.cmn.RoundLayout;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.label.LabelView;
import com.ixtavio.mobad.template.matview.CompactComplianceView;
import com.ixtavio.mobad.template.model.ActionInfo;
import com.ixtavio.mobad.template.model.AdExtra;
import com.ixtavio.mobad.template.model.ImageInfo;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.template.model.TemplateData;

import java.util.List;

public class Card2View extends RelativeLayout implements AdTemplate2 {
    /**
     * Set only by destroy. The image callback, its posted runnable, the timer click and the
     * round-layout events all check it.
     */
    private boolean destroyed = false;

    private ImageLoader imageLoader;
    private IconView iconView;
    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout labelContainer;
    private CompactComplianceView complianceView;
    private TextView timerText;
    private LabelView labelView;
    private BlockCloseView closeView;
    private AdTemplate2.TemplateListener listener;
    private RewardEndButton endButton;
    /**
     * Guards loadImage so each card starts at most one icon download. A later render with a
     * different icon does not load it.
     */
    private boolean imageRequested = false;
    /**
     * Parsed once in the constructor and used both as the countdown circle's background and as the
     * colour given to its ColorClickListener.
     */
    private int backgroundColor;
    /**
     * Kept only in countdown mode, to tell the first successful render apart from later ones, so
     * the open animation runs only once.
     */
    private ActionInfo actionInfo;
    private RoundLayout roundLayout;

    /**
     * Chosen by the hideInfoText constructor argument. When true, the action area is a round timer
     * text instead of a RewardEndButton, and endButton stays null.
     */
    private boolean countdownMode;
    private int templateType;

    public Card2View(Context context, boolean showTopLabel, ImageLoader imageLoader, int templateType) {
        this(context, showTopLabel, false, imageLoader, templateType);
    }

    /**
     * On a tablet showTopLabel is forced to true, whatever the caller passed.
     */
    public Card2View(Context context, boolean showTopLabel, boolean hideInfoText, ImageLoader imageLoader, int templateType) {
        super(context);
        // A tablet always gets the top label bar.
        boolean isTablet = DeviceUtils.isTablet(getContext());
        if (isTablet) {
            showTopLabel = true;
        }
        this.countdownMode = hideInfoText;
        this.backgroundColor = Color.parseColor(StringLookup.lookup("", ""));
        this.imageLoader = imageLoader;
        this.templateType = templateType;
        initViews(showTopLabel);
    }

    /**
     * Uses the top label bar and the RewardEndButton action area.
     */
    public static Card2View create(Context context, ImageLoader imageLoader, int templateType) {
        return new Card2View(context, true, imageLoader, templateType);
    }

    /**
     * The parameter hides the field of the same name. The field becomes the new label row, and the
     * parameter is the column it is added to. The row starts GONE until addLabel adds a label.
     */
    private void addLabelContainer(LinearLayout labelContainer) {
        LinearLayout.LayoutParams endButtonParams;
        this.labelContainer = new LinearLayout(getContext());
        this.labelContainer.setVisibility(GONE);
        endButtonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        endButtonParams.topMargin = ScreenUtils.dpToPx(getContext(), 8);
        endButtonParams.gravity = Gravity.CENTER_HORIZONTAL;
        labelContainer.addView(this.labelContainer, endButtonParams);
    }

    /**
     * Both variants get the same slot in the card: 220x44dp, horizontally centred, 40dp above the
     * bottom edge.
     */
    private void addActionArea(RelativeLayout blockArea) {
        View v;
        if (countdownMode) {
            View rawView;
            roundLayout = new RoundLayout(getContext());

            timerText = new TextView(getContext());
            // A LengthFilter of 4 also applies to setText, so a longer button text shown here is
            // cut to its first four characters.
            InputFilter[] filterArray = new InputFilter[1];
            int foo = 4;
            filterArray[0] = new InputFilter.LengthFilter(foo);
            timerText.setFilters(filterArray);
            timerText.setTextColor(Color.WHITE);
            timerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

            // A thin stroke plus fill makes the white timer text look bolder.
            TextPaint textPaint = timerText.getPaint();
            textPaint.setStrokeWidth(0.8f);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);

            LayoutParams layoutParams = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT
                    , android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            roundLayout.setRadius(90);
            roundLayout.addView(timerText, layoutParams);
            ColorClickListener viewClickListener = createTimerListener();
            rawView = roundLayout;

            roundLayout.setBackgroundColor(backgroundColor);

            ClickListener.attach(roundLayout, viewClickListener);
            this.roundLayout.setEventListener(new ViewEventListener() {
                @Override
                public void onEvent(View v, int source, boolean isForeground) {
                    Logger2.verbose(StringLookup.lookup("","")
                            , StringLookup.lookup("","") + source + 
                    		StringLookup.lookup("","") + isForeground +
                    		StringLookup.lookup("","") + v.getClass().getName()
                    );
                    // After destroy, events from the round layout are no longer forwarded.
                    if (!destroyed && listener != null) {
                        listener.onViewEvent(v, source, isForeground);
                    }
                }
            });

            v = rawView;
        } else {
            // Created with empty text. bindContent replaces it only when the rendered button text
            // is non-empty.
            endButton = RewardEndButton.create(getContext(), "");
            v = endButton;
        }

        RelativeLayout.LayoutParams endButtonParams =
                new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(getContext(), 220),
                        ScreenUtils.dpToPx(getContext(), 44));
        endButtonParams.bottomMargin = ScreenUtils.dpToPx(getContext(), 40);
        endButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        endButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        blockArea.addView(v, endButtonParams);
    }

    /**
     * With showTopLabel, the label and close button sit 49dp from the top and 16dp from the sides,
     * inside a 94dp black bar across the top. Otherwise they sit directly in the content layout,
     * 16dp from the top and 24dp from the sides.
     */
    private void addLabelRow(RelativeLayout mainLayout, boolean showTopLabel) {
        labelView = LabelView.newInstance(getContext(), 3, 0, imageLoader);

        RelativeLayout.LayoutParams labelLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                        , ScreenUtils.dpToPx(getContext(), 28));
        labelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (showTopLabel) {
            labelLayoutParams.topMargin = ScreenUtils.dpToPx(getContext(), 49);
            labelLayoutParams.leftMargin = ScreenUtils.dpToPx(getContext(), 16);
        } else {
            labelLayoutParams.topMargin = ScreenUtils.dpToPx(getContext(), 16);
            labelLayoutParams.leftMargin = ScreenUtils.dpToPx(getContext(), 24);
        }

        // The factory gives the icon variant of BlockCloseView; its listener is attached later by
        // setListener.
        closeView = BlockCloseView.create(getContext());
        RelativeLayout.LayoutParams cp =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT
                );
        cp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if (showTopLabel) {
            cp.topMargin = ScreenUtils.dpToPx(getContext(), 49);
            cp.rightMargin = ScreenUtils.dpToPx(getContext(), 16);
        } else {
            cp.topMargin = ScreenUtils.dpToPx(getContext(), 16);
            cp.rightMargin = ScreenUtils.dpToPx(getContext(), 24);
        }

        if (showTopLabel) {
            BaseTemplateView topLabelArea = new BaseTemplateView(getContext());
            LayoutParams topAreaParams
                    = new LayoutParams(LayoutParams.MATCH_PARENT
                    , ScreenUtils.dpToPx(getContext(), 94));
            topAreaParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            topLabelArea.setLayoutParams(topAreaParams);
            topLabelArea.setBackgroundColor(Color.BLACK);
            topLabelArea.addView(labelView, labelLayoutParams);
            topLabelArea.addView(closeView, cp);
            mainLayout.addView(topLabelArea);
        } else {
            mainLayout.addView(labelView, labelLayoutParams);
            mainLayout.addView(closeView, cp);
        }
    }

    /**
     * Shows the compliance view only when extra exists and both key and value are non-empty;
     * otherwise it stays GONE from initTextViews.
     */
    private void bindCompliance(TemplateData info) {
        AdExtra info1 = info.extra;

        if (info1 == null) {
            return;
        }
        if (TextUtils.isEmpty(info1.key) || TextUtils.isEmpty(info1.value)) {
            return;
        }
        if (complianceView == null) {
            return;
        }
        complianceView.setVisibility(VISIBLE);
        complianceView.setInfo(info1.key
                , info1.value
        );
    }

    /**
     * The icon is requested at 60x60dp, matching the size of iconView.
     */
    private void loadImage(ImageInfo imageInfo, ImageLoader loader) {
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (imageInfo == null) {
            Logger2.debug(StringLookup.lookup("","")
                    , StringLookup.lookup("","")
            );
            return;
        }
        if (imageRequested) {
            return;
        }
        imageRequested = true;
        int iconWidth = ScreenUtils.dpToPx(getContext(), 60);
        int iconHeight = ScreenUtils.dpToPx(getContext(), 60);

        loader.load(imageInfo.url, imageInfo.md5, iconWidth
                , iconHeight, new ImageLoader.ImageCallback() {
                    @Override
                    public void onResult(int code, final Bitmap image) {

                        // Returns if the card was destroyed while the download was still running.
                        if (destroyed) {
                            return;
                        }
                        // Codes 0 and 1 deliver a bitmap; code 1 is also reported to the listener.
                        if (code == 0 || code == 1) {
                            if (code == 1 && null != listener) {
                                listener.onImageLoadResult(code);
                            }
                            // The bitmap is set inside a posted runnable, which checks destroyed
                            // again because destroy may run between the callback and the runnable.
                            ThreadUtil.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (destroyed) {
                                        return;
                                    }
                                    // A null or recycled bitmap is ignored, so the icon keeps
                                    // whatever it showed before.
                                    if (image == null || image.isRecycled()) {

                                        return;
                                    }
                                    iconView.setImageBitmap(image);
                                }
                            });
                            return;
                        }

                        if (null != listener) {
                            listener.onImageLoadResult(code);
                        }

                    }
                }
        );
    }

    /**
     * An empty title or subtitle leaves that view in its previous state, hidden on first render.
     * In countdown mode the button text always goes to timerText, even when empty.
     */
    private void bindContent(ImageInfo iconInfo, String btnText, String title, String subTitle, ImageLoader loader) {
        if (!TextUtils.isEmpty(btnText) && null != endButton) {
            this.endButton.updateText(btnText);
        }
        if (null != timerText) {
            this.timerText.setText(btnText);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            subtitleView.setVisibility(VISIBLE);
            subtitleView.setText(subTitle);
        }
        // With no icon or no URL the icon ends up GONE and no load is started.
        if (iconInfo == null || TextUtils.isEmpty(iconInfo.url)) {
            iconView.setVisibility(VISIBLE);
            this.iconView.setVisibility(GONE);
            return;
        }
        iconView.setVisibility(VISIBLE);
        loadImage(iconInfo, loader);
    }

    /**
     * Only indices 0 to 2 are drawn. An empty label is skipped but still uses its index: for ["",
     * "a", "b", "c"], "a" is at index 1 with a 4dp left margin, "b" is at index 2, and "c" at
     * index 3 is dropped.
     */
    private void addLabel(String label, int idx) {
        if (TextUtils.isEmpty(label)) {
            return;
        }

        if (idx >= 3) {
            return;
        }

        if (labelContainer.getVisibility() != View.VISIBLE) {
            labelContainer.setVisibility(View.VISIBLE);
        }

        int height = ScreenUtils.dpToPx(getContext(), 14);

        int padding = ScreenUtils.dpToPx(getContext(), 4);
        TextView labelView = new TextView(getContext());
        labelView.setTextColor(Color.parseColor(StringLookup.lookup("","")));
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        InputFilter[] filterArray = new InputFilter[1];
        // Each label chip is capped at six characters, is 14dp tall and has 4dp horizontal
        // padding.
        int foo = 6;
        filterArray[0] = new InputFilter.LengthFilter(foo);
        labelView.setFilters(filterArray);
        labelView.setText(label);
        labelView.setPadding(padding, 0, padding, 0);

        labelView.setBackgroundResource(R.drawable.opos_mobad_drawable_reward_label_bg);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        if (idx > 0) {
            params.leftMargin = ScreenUtils.dpToPx(getContext(), 4);
        }
        labelContainer.addView(labelView, params);
    }

    /**
     * Appends to labelContainer without clearing it, so every render call adds its labels after
     * any that are already there.
     */
    private void addLabels(List<String> labels) {
        if (labels == null || labels.size() <= 0) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            addLabel(labels.get(i), i);
        }
    }

    /**
     * The action area and the label row are added to contentLayout before the centred column, so
     * the column is drawn above them where they overlap. Taps anywhere else on the content go to
     * onContentClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews(boolean showTopLabel) {

        BaseTemplateView contentLayout = new BaseTemplateView(getContext());
        LinearLayout mainLayout = new LinearLayout(getContext());

        mainLayout.setOrientation(LinearLayout.VERTICAL);
        if (showTopLabel) {
            contentLayout.setBackgroundColor(Color.parseColor(StringLookup.lookup("","")));
        } else {
            contentLayout.setBackgroundColor(Color.parseColor(StringLookup.lookup("","")));
        }

        ClickListener viewClickListener = new ClickListener() {
            @Override
            public void onViewClick(View v, int[] data) {
                if (null != listener) {
                    listener.onContentClick(v, data);
                }
            }
        };
        // One ClickListener serves as both click and touch listener, and its int array reaches
        // onContentClick unchanged.
        contentLayout.setOnClickListener(viewClickListener);
        contentLayout.setOnTouchListener(viewClickListener);
        contentLayout.setEventListener(new ViewEventListener() {
            @Override
            public void onEvent(View v, int source, boolean isForeground) {
                Logger2.verbose(StringLookup.lookup("","")
                        , StringLookup.lookup("","") + source + 
                		StringLookup.lookup("","") + isForeground +
                		StringLookup.lookup("","") + v.getClass().getName()
                );
                if (null != listener) {
                    listener.onViewEvent(v, source, isForeground);
                }
            }
        });

        initIconView(mainLayout);
        initTextViews(mainLayout);
        addLabelContainer(mainLayout);
        addActionArea(contentLayout);
        addLabelRow(contentLayout, showTopLabel);


        RelativeLayout.LayoutParams mainLayoutParams =
                new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(getContext(), 360)
                        , LayoutParams.WRAP_CONTENT
                );
        mainLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.addView(mainLayout, mainLayoutParams);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    }

    /**
     * A 60dp square; the second constructor argument is 14dp, converted to pixels. It is hidden
     * until bindContent finds an icon URL.
     */
    private void initIconView(LinearLayout mainLayout) {
        this.iconView = new IconView(getContext(), ScreenUtils.dpToPx(getContext(), 14));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        iconView.setVisibility(GONE);
        int iconWidthHeight = ScreenUtils.dpToPx(getContext(), 60);
        LinearLayout.LayoutParams iconParams
                = new LinearLayout.LayoutParams(iconWidthHeight
                , iconWidthHeight
        );
        iconParams.gravity = Gravity.CENTER_HORIZONTAL;
        mainLayout.addView(iconView, iconParams);
    }

    /**
     * Title, subtitle and compliance view are stacked in that order, with top margins of 8dp, 2dp
     * and 4dp, and all start GONE. Title and subtitle are single-line at 16dp and 14dp.
     */
    private void initTextViews(LinearLayout mainLayout) {
        this.titleView = new TextView(getContext());
        titleView.setTextColor(Color.parseColor(StringLookup.lookup("","")));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setEllipsize(TextUtils.TruncateAt.valueOf(StringLookup.lookup("","")));
        titleView.setSingleLine(true);
        LinearLayout.LayoutParams titleParams
                = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT
                , LayoutParams.WRAP_CONTENT
        );
        titleParams.topMargin = ScreenUtils.dpToPx(getContext(), 8);
        titleView.setVisibility(GONE);
        titleParams.gravity = Gravity.CENTER_HORIZONTAL;
        mainLayout.addView(titleView, titleParams);
        this.subtitleView = new TextView(getContext());
        subtitleView.setTextColor(Color.parseColor(StringLookup.lookup("","")));
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        subtitleView.setEllipsize(TextUtils.TruncateAt.valueOf(StringLookup.lookup("","")));
        subtitleView.setSingleLine(true);
        LinearLayout.LayoutParams subtitleParams
                = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT
                , LayoutParams.WRAP_CONTENT
        );
        subtitleParams.topMargin = ScreenUtils.dpToPx(getContext(), 2);
        subtitleView.setVisibility(GONE);
        subtitleParams.gravity = Gravity.CENTER_HORIZONTAL;
        mainLayout.addView(subtitleView, subtitleParams);
        this.complianceView = new CompactComplianceView(getContext());
        LayoutParams cp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        cp.addRule(RelativeLayout.ALIGN_LEFT);
        this.complianceView.setGravity(Gravity.LEFT);
        this.complianceView.setVisibility(GONE);
        LinearLayout.LayoutParams complianceParams
                = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
                , LayoutParams.WRAP_CONTENT
        );
        complianceParams.topMargin = ScreenUtils.dpToPx(getContext(), 4);
        complianceParams.gravity = Gravity.CENTER_HORIZONTAL;
        mainLayout.addView(this.complianceView, complianceParams);
    }

    /**
     * Forwards countdown-circle taps as onButtonClick; taps after destroy are ignored.
     */
    private ColorClickListener createTimerListener() {
        return new ColorClickListener(backgroundColor) {
            @Override
            public void onViewClick(final View view, int[] coords) {
                if (destroyed) {
                    return;
                }
                if (null != listener) {
                    listener.onButtonClick(view, coords);
                }
            }
        };
    }

    @Override
    public void start() {

    }

    /**
     * Assumes initViews has already built complianceView and closeView, which the constructor
     * guarantees. endButton is null in countdown mode, hence the check. The timer and content
     * handlers read the field at tap time, so they need no update here.
     */
    @Override
    public void setListener(AdTemplate2.TemplateListener listener) {
        this.listener = listener;
        if (null != endButton) {
            endButton.setListener(listener);
        }
        complianceView.setListener(listener);
        if (labelView != null)
            labelView.setListener(listener);
        closeView.setListener(listener);
    }

    /**
     * A null builder and a null ActionInfo are both reported as onRenderFail(1). Set the listener
     * before render, or such failures go unreported.
     */
    @Override
    public void render(TemplateBuilder builder) {
        if (builder == null) {
            Logger2.debug(StringLookup.lookup("","")
                    , StringLookup.lookup("","")
            );
            if (null != listener) {
                listener.onRenderFail(1);
            }
            return;
        }
        ActionInfo info = builder.buildBannerTemplate();
        if (info == null) {
            Logger2.error("", 
            StringLookup.lookup("","")
            );
            if (null != listener) {
                listener.onRenderFail(1);
            }
            return;
        }
        bindContent(info.icon, info.buttonText, info.title, info.subtitle, imageLoader);
        bindCompliance(info);
        addLabels(info.labels);
        if (labelView != null)
            labelView.showLabel(info.showLogo, info.logoText, info.showLabel, info.logoImage, info.labelText);
        // actionInfo is set only after the null check, so only the first successful render starts
        // the animation.
        if (countdownMode) {
            if (null == this.actionInfo) {
                startOpenAnimation();
            }
            actionInfo = info;
        }
    }

    @Override
    public void stop() {

    }

    @Override
    public View getView() {
        return asRelativeLayout();
    }

    /**
     * Sets the flag that makes pending image and timer callbacks return without effect.
     */
    @Override
    public void destroy() {
        clearAnimation();
        destroyed = true;
    }

    @Override
    public int getTemplateType() {
        return templateType;
    }

    public RelativeLayout asRelativeLayout() {
        return this;
    }

    /**
     * Animates this view's property, whose name comes from StringLookup, from 0 to 1 over 500 ms.
     */
    private void startOpenAnimation() {
        ObjectAnimator alha = ObjectAnimator.ofFloat(this, StringLookup.lookup("",""), 0f, 1f);
        alha.setDuration(500);

        alha.start();
    }
}
