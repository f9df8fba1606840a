/*
 * Builds a one-row ad bar: an ad label on the left, a 16dp close button on the right and, unless
 * built with createWithoutTitle, a single-line title placed between them. A close click goes to
 * the listener given to setCallback, and that same listener is also handed to the label. The
 * bindData overloads each turn their own set of arguments into a call to the seven-argument form,
 * which fills the label and, if one exists, the title.
 */
package com.ixtavio.mobad.template.card;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.cmn.baseview.ClickableFrameView;
import com.ixtavio.mobad.template.model.AdExtra;
import com.ixtavio.mobad.template.model.ImageInfo;

public class BottomBarView extends BaseTemplateView {

    private AdLabelView adLabel;
    private ClickableFrameView closeButton;
    /**
     * Stays null until setCallback is called; close clicks that arrive before then are dropped.
     */
    private AdTemplate2.TemplateListener callback;
    /**
     * Handed to AdLabelView.create when the label is built, so it must be set before
     * initLabelAndClose runs.
     */
    private ImageLoader adListener;
    /**
     * Stays null when the bar is built without a title; bindData checks for this and then ignores
     * the title text.
     */
    private TextView titleView;

    public BottomBarView(Context context, boolean isEnableTitle, ImageLoader adListener) {
        super(context);
        this.adListener = adListener;
        initLabelAndClose(isEnableTitle);

    }

    public static BottomBarView create(Context context, ImageLoader adListener) {
        return new BottomBarView(context, true, adListener);
    }


    /**
     * Label and close button get generated ids before initTitle runs, because the title's RIGHT_OF
     * and LEFT_OF rules refer to those ids; calling initTitle first would leave the title
     * unanchored.
     */
    private void initLabelAndClose(boolean isEnableTitle) {
        adLabel = AdLabelView.create(getContext(), adListener);
        adLabel.setId(View.generateViewId());
        // The label's height is fixed at 14dp and its width wraps its content; it sits at the left
        // edge, centred vertically.
        LayoutParams params
                = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(getContext(),14f));
        params.addRule(ALIGN_PARENT_LEFT);
        params.addRule(CENTER_VERTICAL);
        addView(adLabel, params);

        closeButton = new ClickableFrameView(getContext());
        ImageView closeView = new ImageView(getContext());
        closeButton.setId(View.generateViewId());
        closeView.setScaleType(ImageView.ScaleType.FIT_XY);
        closeView.setImageResource(R.drawable.opos_mobad_drawable_block_small_close);
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(getContext(), 16f), ScreenUtils.dpToPx(getContext(), 16f));
        closeButton.addView(closeView, imageViewParams);
        params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(CENTER_VERTICAL);
        // One listener is set as both the touch and the click listener of the close button, and
        // the int[] it receives is passed unchanged to onCloseClick.
        ClickListener closeClickListener = new ClickListener() {
            @Override
            public void onClick(View view, int[] ints) {
                if (callback != null) {
                    callback.onCloseClick(view, ints);
                }
            }
        };
        closeButton.setOnTouchListener(closeClickListener);
        closeButton.setOnClickListener(closeClickListener);
        addView(closeButton, params);
        initTitle(isEnableTitle);
    }

    public static BottomBarView createWithoutTitle(Context context, ImageLoader adListener) {
        return new BottomBarView(context, false, adListener);
    }

    private void initTitle(boolean isEnableTitle) {

        if (!isEnableTitle) {
            return;
        }

        titleView = new TextView(getContext());
        titleView.setTextColor(getResources().getColor(R.color.opos_mobad_small_bar_title_color));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        // TruncateAt.valueOf throws IllegalArgumentException if the looked-up name matches no enum
        // constant.
        titleView.setEllipsize(TextUtils.TruncateAt.valueOf(StringLookup.lookup("", "")));
        titleView.setSingleLine(true);

        LayoutParams params =
                new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 6dp gap is kept next to the label and a 3dp gap next to the close button, so long text
        // is ellipsized instead of overlapping either one.
        int leftMargin = ScreenUtils.dpToPx(getContext(), 6f);
        int rightMargin = ScreenUtils.dpToPx(getContext(), 3f);
        params.leftMargin = leftMargin;
        params.rightMargin = rightMargin;
        params.addRule(CENTER_VERTICAL);
        params.addRule(RIGHT_OF, adLabel.getId());
        params.addRule(LEFT_OF, closeButton.getId());
        addView(titleView, params);
    }

    /**
     * The same listener is also given to the label, so label events and close clicks reach one
     * receiver.
     */
    public void setCallback(AdTemplate2.TemplateListener callback) {
        this.callback = callback;
        adLabel.setCallback(callback);
    }

    /**
     * The label is always rebound. The title is changed only for non-empty text on a bar that has
     * a title, so empty text keeps the previous title.
     */
    public void bindData(
            boolean showLabel, String labelText, boolean showIcon, ImageInfo imageIcon, String iconText, int style, String textName
    ) {

        adLabel.bindData(showLabel, labelText, showIcon, imageIcon, iconText);
        if (!TextUtils.isEmpty(textName) && titleView != null) {
            titleView.setText(textName);
        }

    }

    public void bindData(String iconUrl, String appName, String description, String actionText, AdExtra appInfo,
            String adLabel, String brandName) {
        // For example, adLabel "Ad" with a null iconUrl gives showLabel true, showIcon false and
        // no ImageInfo. brandName becomes the icon text and appName the title, and the style is
        // passed as 0.
        bindData(adLabel != null, adLabel, iconUrl != null, iconUrl != null ? new ImageInfo(iconUrl) : null, brandName,
                0, appName);
    }

    public void bindData(boolean showLabel, String labelText, boolean showIcon, ImageInfo imageIcon, String iconText,
            String subtitle, String textName) {
        // subtitle is not forwarded, and the style is passed as 0.
        bindData(showLabel, labelText, showIcon, imageIcon, iconText, 0, textName);
    }

    public void bindData(ImageInfo adLogo, String adLabel, ImageInfo icon, String brandName, String description,
            String extraInfo, AdExtra appInfo) {
        // The label flag comes from whether adLogo is present, while the label text is adLabel.
        // description becomes the title text.
        bindData(adLogo != null, adLabel, icon != null, icon, brandName, 0, description);
    }

    public void bindData(AdExtra appInfo, String complianceInfo, String buttonText, int buttonType,
            String downloadInfo, String brandInfo, String title) {
        // brandInfo serves as both the label flag and the label text. No icon is shown, and
        // buttonType is passed as the style.
        bindData(brandInfo != null, brandInfo, false, null, null, buttonType, title);
    }

    public interface StatusListener {
        void onStatus(int status);
    }
}
