/*
 * Builds the card's view tree in code. A full-size container holds an inset content layout with a
 * rounded frame, a stretched image with a small label in its top-right corner, and a round close
 * button in the container's top-right corner. The constructor builds everything through initViews,
 * so the setters work right after construction. setContent fills the image and label; the listener
 * setters bind click handlers to the close area and the content layout, and every setter returns
 * this for chaining.
 */
package com.ixtavio.mobad.template.card;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.IconView;
import com.ixtavio.mobad.template.cmn.RoundLayout;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;

public class ImageCardView extends BaseTemplateView {
    private RelativeLayout container;
    private BaseTemplateView innerLayout;
    private RoundLayout roundFrame;
    private IconView image;
    private TextView textView;
    protected AdTemplate2.TemplateListener callback;
    protected Context appContext;
    protected ImageLoader adInfo;
    private RelativeLayout closeContainer;
    private ImageView closeButton;

    /**
     * The passed context goes only to the superclass; the child views are built with the
     * application context.
     */
    public ImageCardView(Context context, ImageLoader imageLoader) {
        super(context);
        this.appContext = context.getApplicationContext();
        this.adInfo = imageLoader;
        initViews();
    }

    /**
     * The inner layout and the round frame each take 10 dp margins on all sides, so the image sits
     * 20 dp inside the container; both are centered (rule 13) and fill the space that remains.
     */
    private void buildContent() {
        this.innerLayout = new BaseTemplateView(this.appContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(13);
        int margin = ScreenUtils.dpToPx(this.appContext, 10.0f);
        layoutParams.setMargins(margin, margin, margin, margin);
        this.container.addView(this.innerLayout, layoutParams);
        this.roundFrame = new RoundLayout(this.appContext);
        this.roundFrame.setRadius(ScreenUtils.dpToPx(this.appContext, 8.0f));
        this.roundFrame.setId(View.generateViewId());
        RelativeLayout.LayoutParams roundParams = new RelativeLayout.LayoutParams(-1, -1);
        roundParams.addRule(13);
        roundParams.setMargins(margin, margin, margin, margin);
        this.innerLayout.addView(this.roundFrame, roundParams);
        this.image = new IconView(this.appContext, ScreenUtils.dpToPx(this.appContext, 8.0f));
        this.image.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(-1, -1);
        this.roundFrame.addView(this.image, imageParams);
        this.textView = new TextView(this.appContext);
        // Size unit 1 is dip, and gravity 17 centers the label text.
        this.textView.setTextSize(1, 10.0f);
        this.textView.setPadding(ScreenUtils.dpToPx(this.appContext, 3.0f), 0,
                ScreenUtils.dpToPx(this.appContext, 3.0f), 0);
        this.textView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        this.textView.setGravity(17);
        this.textView.setText(StringLookup.lookup("", ""));
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top-right and bottom-left corners get 8 dp; the top-right one follows the frame's
        // rounded corner that the label sits in. 0x4d000000 is black at alpha 77 of 255, about 30
        // percent.
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setShape(GradientDrawable.RECTANGLE);
        bgDrawable.setColor(0x4d000000);
        bgDrawable.setCornerRadii(new float[] {
                0.0f, 0.0f, ScreenUtils.dpToPx(this.appContext, 8.0f),
                ScreenUtils.dpToPx(this.appContext, 8.0f), 0.0f, 0.0f,
                ScreenUtils.dpToPx(this.appContext, 8.0f), ScreenUtils.dpToPx(this.appContext, 8.0f)
        });
        // setBackground exists only from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            this.textView.setBackground(bgDrawable);
        } else {
            this.textView.setBackgroundDrawable(bgDrawable);
        }
        // Wrap-content with only the right-align rule (11) puts the label at the frame's
        // top-right.
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-2, -2);
        textParams.addRule(11);
        this.roundFrame.addView(this.textView, textParams);
    }

    /**
     * The 24 dp container at the top-right is the tap target that setCloseListener binds, which is
     * larger than the 16 dp button centered inside it. The button's translucent background uses a
     * 16 dp corner radius on a 16 dp square.
     */
    private void buildCloseButton() {
        int dpSize30 = ScreenUtils.dpToPx(this.appContext, 24.0f);
        this.closeContainer = new RelativeLayout(this.appContext);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(dpSize30, dpSize30);
        containerParams.addRule(11);
        this.container.addView(this.closeContainer, containerParams);
        this.closeButton = new ImageView(this.appContext);
        this.closeButton.setImageResource(R.drawable.opos_mobad_drawable_block_close);
        int dpSize24 = ScreenUtils.dpToPx(this.appContext, 16.0f);
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setShape(GradientDrawable.RECTANGLE);
        bgDrawable.setCornerRadius(dpSize24);
        bgDrawable.setColor(0x4d000000);
        if (Build.VERSION.SDK_INT >= 16) {
            this.closeButton.setBackground(bgDrawable);
        } else {
            this.closeButton.setBackgroundDrawable(bgDrawable);
        }
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(dpSize24, dpSize24);
        buttonParams.addRule(13);
        this.closeContainer.addView(this.closeButton, buttonParams);
    }

    /**
     * A null bitmap keeps the current image, and a null or empty title keeps the existing text, so
     * a failed load still shows the default label.
     */
    public ImageCardView setContent(Bitmap bitmap, String title) {
        if (bitmap != null && this.image != null) {
            this.image.setImageBitmap(bitmap);
        }
        if (this.textView != null && !TextUtils.isEmpty(title)) {
            this.textView.setText(title);
        }
        return this;
    }

    /**
     * Stores the template listener for this view.
     */
    public ImageCardView setCallback(AdTemplate2.TemplateListener listener) {
        this.callback = listener;
        return this;
    }

    /**
     * Binds to the whole 24 dp close container, not only the button image.
     */
    public ImageCardView setCloseListener(ClickListener l) {
        ClickListener.bind(this.closeContainer, l);
        return this;
    }

    /**
     * The container is added first because buildContent and buildCloseButton add into it; the
     * close button is built last, so RelativeLayout draws it above the content.
     */
    protected void initViews() {
        this.container = new RelativeLayout(this.appContext);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(-1, -1);
        this.container.setId(View.generateViewId());
        this.container.setLayoutParams(containerParams);
        addView(this.container);
        buildContent();
        buildCloseButton();
    }

    /**
     * Binds to the inset inner layout, so taps in the 10 dp margin around it fall outside this
     * listener's view.
     */
    public ImageCardView setContentListener(ClickListener l) {
        ClickListener.bind(this.innerLayout, l);
        return this;
    }
}
