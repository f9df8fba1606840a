/*
 * Builds a horizontal ad badge: an icon image beside a framed two-line text label. It fills the
 * label from an ad model and reports taps to a registered listener. onTouchEvent records the
 * finger-up coordinates in fields that the click handler reads and packs into a click event for
 * the listener. Call bindAd after construction to fill or hide the text, and call
 * setDownloadListener before any tap is to be reported.
 */
package com.vivo.mobilead.unified.base.view.label;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdInteractionListener;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.AppInstallUtils;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;

public class AdLabelView extends LinearLayout implements S4View {
    private ImageView iconView;
    private String iconResourceName = StringLookup.lookup("", "");

    private ViewGroup textContainer;
    private String containerResourceName = StringLookup.lookup("", "");

    private TextView labelView;
    private String textColorName = StringLookup.lookup("", "");
    private AdInteractionListener listener;

    /**
     * Last finger-up position, in screen (raw) and view-local coordinates. onTouchEvent writes
     * these and the click handler reads them.
     */
    private float touchRawX;
    private float touchRawY;
    private float touchX;
    private float touchY;

    public AdLabelView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor also reaches this body, so both build the three children. The
     * three-argument constructor on its own only installs the click handler.
     */
    public AdLabelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        setOrientation(LinearLayout.HORIZONTAL);
        // icon
        iconView = new ImageView(context);
        iconView.setBackground(
                new BitmapDrawable(context.getResources(), ResourceUtils.loadBitmap(context, StringLookup.lookup("", ""))));
        // The icon is 52 by 60 dp, the same 60 dp height the text container below is given.
        LinearLayout.LayoutParams ivoparams =
                new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 52),
                        DensityUtils.dip2px(context, 60));
        addView(iconView, ivoparams);
        // container
        FrameLayout container = new FrameLayout(context);
        // Right padding of 6 dp keeps the label away from the container's right edge.
        container.setPadding(0, 0, DensityUtils.dp2px(context, 6), 0);
        textContainer = container;
        container.setBackground(new BitmapDrawable(context.getResources(), ResourceUtils.loadBitmap(context, StringLookup.lookup("", ""))));
        // The width wraps the label, so the container grows with the text up to the label's 36 dp
        // maximum plus the 6 dp padding.
        addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 60)));
        // label
        labelView = new TextView(context);
        labelView.setTextColor(ColorUtils2.parseColor(StringLookup.lookup("", "")));
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        labelView.setGravity(Gravity.CENTER_VERTICAL);
        // With a 36 dp maximum width and exactly two lines, longer text wraps onto the second
        // line. setLines reserves the height of both lines even for short text.
        labelView.setMaxWidth(DensityUtils.dp2px(context, 36));
        labelView.setLines(2);

        FrameLayout.LayoutParams lbparams =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        lbparams.gravity = Gravity.CENTER;
        container.addView(labelView, lbparams);
    }

    public AdLabelView(Context context, @Nullable AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // Coordinates are truncated to int. If no finger-up has been recorded
                            // yet, for example when the click comes from performClick, all four
                            // values are 0.
                            ClickEventBuilder builder = ClickEventBuilder.create((int) touchRawX, (int) touchRawY, (int) touchX, (int) touchY, true, ClickConfig.ClickType.CLICK);
                            listener.onClick(view, builder.setView(view));
                        }
                    }
                });

    }

    /**
     * Text is shown only on vivo devices, and only for an app ad whose app is not installed and
     * whose material passes validation. Every other path hides the text container and label, while
     * the icon stays visible.
     */
    public void bindAd(AdModel adModel, Context context) {
        if (SystemUtils.isVivoPhone()) {
            if (adModel != null) {
                boolean showAppName = false;
                String label_content = "";
                // Installation is checked only for ads that are neither link nor quick-app ads. A
                // missing app info falls back to an empty package name.
                if (!adModel.isLinkAd() && !adModel.isQuickAppAd()) {
                    AdAppInfo adAppInfo = adModel.getAppInfo();
                    String pkName = adAppInfo == null ? "" : adAppInfo.getPackageName();
                    showAppName = AppInstallUtils.isAppInstalled(context, pkName);
                }
                // Example: a link ad skips both blocks, so label_content stays empty and the text
                // is hidden. An installed app sets showAppName to true, which also leaves the text
                // empty.
                if (!showAppName && !adModel.isLinkAd() && !adModel.isQuickAppAd() && !adModel.isAppointmentAd()) {
                    AdMaterial material = adModel.getMaterial();
                    if (AdValidator.isValid(material) && material != null) {
                        label_content = material.getLabelText();
                    }
                }

                if (!TextUtils.isEmpty(label_content)) {
                    labelView.setText(label_content);
                } else {
                    // 异常状态直接隐藏自己
                    textContainer.setVisibility(View.GONE);
                    labelView.setVisibility(View.GONE);
                }
            } else {
                // adModel 异常，直接隐藏自己
                textContainer.setVisibility(View.GONE);
                labelView.setVisibility(View.GONE);
            }
        } else {
            // 非vivo手机，直接隐藏自己
            textContainer.setVisibility(View.GONE);
            labelView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The position is stored before super handles the event because the superclass's finger-up
        // handling triggers the click, and the click handler reads these fields.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = motionEvent.getRawX();
            touchRawY = motionEvent.getRawY();
            touchX = motionEvent.getX();
            touchY = motionEvent.getY();
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Only one listener is kept, so setting a new one replaces the previous one. Setting null
     * stops click reporting.
     */
    public void setDownloadListener(AdInteractionListener listener2) {
        listener = listener2;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        iconView.setScaleType(scaleType);
    }
}
