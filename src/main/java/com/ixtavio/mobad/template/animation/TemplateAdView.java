/*
 * Builds a banner ad as a view tree and fills it from ad data, reporting clicks, exposure and
 * image results to one shared listener. The constructor sizes the banner, assembles a RootLayout
 * around a BaseTemplateView holding the image, action button, pulsing ring, text rows and close
 * button, then attaches a visibility monitor. bindData turns a TemplateBuilder into TemplateData,
 * reveals the views and fills them; the image loads asynchronously and its bitmap is posted back
 * to the main thread. The volatile destroyed flag lets late callbacks after destroy be dropped.
 * bindData's error paths call the listener directly, so setListener is meant to precede bindData.
 */
package com.ixtavio.mobad.template.animation;

import app.strings.StringLookup;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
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

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.core.monitor.VisibilityMonitor;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.RootLayout;
import com.ixtavio.mobad.template.cmn.RoundLayout;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.card.ActionButton;
import com.ixtavio.mobad.template.card.AdConfig2;
import com.ixtavio.mobad.template.label.LabelView;
import com.ixtavio.mobad.template.matview.CompactComplianceView;
import com.ixtavio.mobad.template.model.AdExtra;
import com.ixtavio.mobad.template.model.ImageInfo;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.template.model.TemplateData;

import java.util.List;

/**
 * Exposes the banner through the AdTemplate2 contract: getView returns the outer layout, and every
 * user interaction is forwarded to the TemplateListener set by setListener.
 */
public class TemplateAdView implements AdTemplate2 {

    /**
     * Stored as given to create and only read back by getAdType.
     */
    private int adType;

    private Context context;

    private ImageLoader imageLoader;

    /**
     * Outermost view handed to the host by getView; destroy empties it with removeAllViews.
     */
    private RootLayout templateLayout;

    /**
     * Parent of all banner children, placed with RelativeLayout rules; it starts GONE and is made
     * visible by bindData.
     */
    private BaseTemplateView rootView;

    private LabelView sourceView;

    private TextView titleView;

    private TextView descView;

    private LinearLayout textContainer;

    private ActionButton actionView;

    private ImageView closeView;

    private RoundLayout imageContainer;

    private ImageView imageView;

    /**
     * Pulse animation for the ring over the action button; stays null below API 21 because
     * addRingView returns early, so every use is null-checked.
     */
    private Animator animator;

    /**
     * Placeholder sizes; calcSize replaces width and height with the pixel values of 360dp by 58dp
     * when mode is 0, which create always passes.
     */
    private int width = 360;

    private int height = 58;

    /**
     * Equals height after calcSize and sets the banner's aspect ratio in buildLayout.
     */
    private int barHeight;
    
    /**
     * Null before the first bind and again after destroy; the visibility monitor ignores events
     * while it is null, and the first non-null assignment triggers onFirstShow.
     */
    private TemplateData adData;
    
    private int mode;

    private AdTemplate2.TemplateListener listener;

    private CompactComplianceView tagView;

    /**
     * Volatile because image loader callbacks and main-thread runnables read it, while destroy
     * sets it on the caller's thread.
     */
    private volatile boolean destroyed = false;
    
    private RoundLayout ringView;

    /**
     * Shared by rootView and actionView so view events from either reach the template listener
     * with the originating view.
     */
    ViewEventListener touchListener = new ViewEventListener() {
        @Override
        public void onEvent(final View view, final int eventType, boolean clickValid) {
            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + eventType + StringLookup.lookup("", "") + clickValid + StringLookup.lookup("", "") + view.getClass().getName());
            if (listener != null) {
                listener.onViewEvent(view, eventType, clickValid);
            }
        }
    };

    /**
     * The order is required: calcSize must run first because buildLayout reads width, height and
     * barHeight, and showViews and addVisibilityWatcher use views that buildLayout creates.
     */
    private TemplateAdView(Context context, AdConfig2 adConfig, int adType, int mode, ImageLoader imageLoader) {
        this.context = context;
        this.mode=mode;
        this.adType=adType;
        this.imageLoader = imageLoader;
        calcSize();
        buildLayout(adConfig);
        showViews();
        addVisibilityWatcher();
    }

    /**
     * Reports exposure once: the first visible event after data is bound calls onShow and starts
     * the pulse animation.
     */
    private void addVisibilityWatcher() {
        //在container上添加可视检测器，用于检测是否曝光
        final VisibilityMonitor monitor = new VisibilityMonitor(context);
        monitor.setListener(new VisibilityMonitor.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                // Events before bindData are dropped but the listener stays attached, so a later
                // visible event after binding can still count as the exposure.
                if (adData == null) {
                    return;
                }
                if (visible) {
                    if (listener != null) {
                        listener.onShow();
                    }
                    if(animator!=null) {
                        animator.start();
                    }
                    // Detaching the listener makes onShow and animator.start run at most once per
                    // monitor.
                    monitor.setListener(null);
                }
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + visible);
            }
        });
        // A zero-size child lets the monitor follow rootView's visibility without taking space in
        // the layout.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(0, 0);
        rootView.addView(monitor, lp);
    }

    /**
     * The only public factory; it fixes mode to 0, so calcSize always applies the dp-based size.
     */
    public static TemplateAdView create(Context context, AdConfig2 adConfig, int adType, ImageLoader imageLoader) {
        return new TemplateAdView(context, adConfig, adType, 0, imageLoader);
    }

    @Override
    public void pause(){
        if(animator!=null) {
            animator.pause();
        }
    }

    @Override
    public void resume(){
        if(animator!=null) {
            animator.resume();
        }
    }

    /**
     * Also hands the listener to the source label and the compliance tag so their own clicks reach
     * the same callback.
     */
    @Override
    public void setListener(AdTemplate2.TemplateListener listener) {
        this.listener = listener;
        sourceView.setListener(this.listener);
        tagView.setListener(this.listener);
    }


    @Override
    public void bindData(TemplateBuilder builder) {
        // A null builder and a template without images both report error code 1.
        if (builder == null) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            listener.onLoadError(1);
            return;
        }
        TemplateData adData = builder.buildImageTemplate();

        // At least one image is required because loadImage only uses the first entry of imageList.
        if (adData == null || adData.imageList == null || adData.imageList.size() <= 0) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            listener.onLoadError(1);
            return;
        }

        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));


        // onFirstShow fires only when no data was bound before; rebinding skips it, but after
        // destroy resets adData a later bind fires it again.
        if (this.adData == null) {
            if (listener != null) {
                listener.onFirstShow();
            }
        }
        this.adData = adData;

        final TemplateData data = adData;

        // Both layers must be visible: rootView is created GONE in buildLayout and stays hidden
        // until the first successful bind.
        if (templateLayout != null && templateLayout.getVisibility() != View.VISIBLE) {
            templateLayout.setVisibility(View.VISIBLE);
        }

        if (rootView != null && rootView.getVisibility() != View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
        }

        bindAd(data);
    }

    @Override
    public View getView() {
        return templateLayout;
    }

    /**
     * Clearing adData first makes the visibility callback ignore later events; setting destroyed
     * makes pending image callbacks and posted runnables return early.
     */
    @Override
    public void destroy() {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        this.adData = null;
        destroyed = true;
        if (null != templateLayout) {
            templateLayout.removeAllViews();
        }
        if(animator!=null) {
            animator.end();
        }
    }

    @Override
    public int getAdType() {
        return adType;
    }


    /**
     * The loader may call back off the main thread, so the bitmap is posted there; destroyed is
     * checked again because destroy can run between posting and running.
     */
    private void showImage(final Bitmap bitmap) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
            if (destroyed) {
                return;
            }
            // A null or recycled bitmap is skipped, leaving the image view as it was.
            if (bitmap != null && !bitmap.isRecycled()) {
                imageView.setImageBitmap(bitmap);
            }
        }
        });
    }

    /**
     * The tag appears only when both key and value are non-empty; otherwise it is hidden and the
     * description shown in its place in the shared row, so descView, created GONE, becomes visible
     * only through this branch.
     */
    private void bindTag(AdExtra info) {

        if (info == null || TextUtils.isEmpty(info.value) || TextUtils.isEmpty(info.key)) {
            tagView.setVisibility(View.GONE);
            descView.setVisibility(View.VISIBLE);
            return;
        } else {
            tagView.setVisibility(View.VISIBLE);
        }

        tagView.setInfo(info.key, info.value);
    }

    /**
     * loadImage comes first so the download starts before the synchronous text binding.
     */
    private void bindAd(TemplateData adData) {
        loadImage(adData);
        bindSource(adData);
        bindTag(adData.extra);
        setActionText(adData.actionText);
        bindTitle(adData);
        bindDesc(adData);
    }

    /**
     * With no config the device defaults supply the screen size. The ratio passed to
     * ContainerParams is width over barHeight; at a density of 3, 1080 px by 174 px gives about
     * 6.21.
     */
    private void buildLayout(AdConfig2 adConfig) {
        if (adConfig == null) {
            adConfig = AdConfig2.getDefault(context);
        }
        RootLayout.ContainerParams containerParams = new RootLayout.ContainerParams(
                adConfig.screenWidth, adConfig.screenHeight, width, (float) width / barHeight);
        templateLayout = new RootLayout(context, containerParams);

        rootView = new BaseTemplateView(context);

        // The same parameters serve rootView and templateLayout: a fixed pixel width and a height
        // that matches the parent.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.width = width;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rootView.setId(View.generateViewId());
        rootView.setLayoutParams(lp);
        rootView.setVisibility(View.GONE);
        templateLayout.addView(rootView, lp);
        templateLayout.setLayoutParams(lp);
        // Child order matters: the image container goes first so later children draw over it, and
        // the action button must exist before the text views and ring because their rules
        // reference its id.
        addImageContainer();
        addActionButton();
        addTextViews();
        ClickListener l = new ClickListener() {
            @Override
            public void onClick(View v, int[] pressData) {
                if (listener != null) {
                    listener.onRootClick(v, pressData);
                }
            }
        };
        ClickListener.bind(rootView, l);
        // Added after the action button so the ring draws above it; the close button comes last so
        // it is on top of everything.
        addRingView();
        rootView.setViewEventListener(touchListener);
        addCloseButton();
    }

    /**
     * An empty action text keeps the previous label, which starts as the empty label from
     * createBannerBlueButton.
     */
    private void setActionText(String action) {
        if (actionView == null || TextUtils.isEmpty(action)) {
            return;
        }

        actionView.setLabel(action);
    }

    /**
     * An empty title leaves the previous text in place rather than clearing it.
     */
    private void bindTitle(TemplateData adData) {
        String title = null;
        if (adData != null && !TextUtils.isEmpty(adData.title)) {
            title = adData.title;
        } else {
            return;
        }
        titleView.setText(title);
    }

    /**
     * Sets text whether or not descView is visible; visibility is decided by bindTag.
     */
    private void bindDesc(TemplateData adData) {
        String desc = null;
        if (adData != null && !TextUtils.isEmpty(adData.desc)) {
            desc = adData.desc;
        } else {
            return;
        }
        descView.setText(desc);
    }

    /**
     * Passes the logo and label flags with their image and text to the source label, which decides
     * what to draw.
     */
    private void bindSource(TemplateData adData) {
        sourceView.showStyled(
                adData.showLogo, adData.showLabel, adData.logoImage, adData.logoText);
    }

    /**
     * Only the first image is loaded, requested at the banner's pixel width and height.
     */
    private void loadImage(final TemplateData adData) {
        List<ImageInfo> imgList = adData.imageList;
        if (imgList == null || imgList.size() == 0) {
            return;
        }

        if (imageView == null) {
            return;
        }

        // FIT_XY stretches the bitmap to the banner's size whatever its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        imageLoader.load(adData.imageList.get(0).url, adData.imageList.get(0).md5,
                        width, height, new ImageLoader.ImageCallback() {
                    @Override
                    public void onResult(int statusCode, Bitmap bitmap) {
                        if (destroyed) {
                            return;
                        }
                        if (adData.imageList.get(0) == null) {
                            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                            return;
                        }
                        // 0 and 1 carry a bitmap; 1 is also reported to the listener
                        switch (statusCode) {
                            case 0:
                            case 1:
                                // Status 0 shows the bitmap silently, status 1 reports to the
                                // listener and shows it, and any other status is only reported,
                                // with no bitmap shown.
                                if (statusCode == 1) {
                                    if (listener != null) {
                                        listener.onImageResult(statusCode);
                                    }
                                }
                                showImage(bitmap);
                                break;
                            default:
                                if (listener != null) {
                                    listener.onImageResult(statusCode);
                                }
                                break;
                        }
                    }
                }


        );
    }

    /**
     * In mode 0, 360dp by 58dp becomes 1080 by 174 pixels at a density of 3; barHeight then copies
     * height, so the ratio is about 6.21.
     */
    private void calcSize() {
        if (mode == 0) {
            width = ScreenUtils.dpToPx(context, 360.0F);
            height = ScreenUtils.dpToPx(context, 58.0F);
        }
        barHeight = height;
    }


    /**
     * A 16dp close icon tinted with the banner close colour, pinned top-right with 4dp margins; it
     * starts INVISIBLE and showViews reveals it.
     */
    private void addCloseButton() {
        closeView = new ImageView(context);
        Drawable d = ContextCompat.getDrawable(context, R.drawable.opos_mobad_close);
        int color_sele = ContextCompat.getColor(context, R.color.opos_mobad_banner_close_normal_color);
        DrawableCompat.setTint(d, color_sele);
        closeView.setImageDrawable(d);
        int realSize = ScreenUtils.dpToPx(context, 16.0F);
        int margin = ScreenUtils.dpToPx(context, 4.0F);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(realSize, realSize);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.topMargin = margin;
        lp.rightMargin = margin;
        closeView.setVisibility(View.INVISIBLE);
        rootView.addView(closeView, lp);
        ClickListener l = new ClickListener() {
            @Override
            public void onClick(View v, int[] pressData) {
                if (listener != null) {
                    listener.onCloseClick(v, pressData);
                }
            }
        };
        ClickListener.bind(closeView, l);
    }

    /**
     * A 28dp-tall button, vertically centred and right-aligned with a 16dp margin; its generated
     * id anchors the text container and the ring.
     */
    private void addActionButton() {
        actionView = ActionButton.createBannerBlueButton(context,"");
        actionView.setId(View.generateViewId());
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                ScreenUtils.dpToPx(context, 28.0F));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = ScreenUtils.dpToPx(context, 16.0F);
        rootView.addView(actionView, lp);
        final ClickListener l = new ClickListener() {
            @Override
            public void onClick(View v, int[] pressData) {
                if (listener != null) {
                    listener.onActionClick(v, pressData);
                }
            }
        };
        // The same ClickListener is set as both touch and click listener, and view events go to
        // the shared touchListener.
        actionView.setOnTouchListener(l);
        actionView.setOnClickListener(l);
        actionView.setViewEventListener(touchListener);
    }

    /**
     * Requires API 21 or later; below it neither ring nor animator is made and the animator calls
     * elsewhere are skipped.
     */
    @TargetApi(21)
    private void addRingView() {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }

        ringView = new RoundLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Aligning all four edges to the action button makes the ring cover the button exactly;
        // the 60dp radius rounds it to a pill shape.
        lp.addRule(RelativeLayout.ALIGN_LEFT, actionView.getId());
        lp.addRule(RelativeLayout.ALIGN_RIGHT, actionView.getId());
        lp.addRule(RelativeLayout.ALIGN_TOP, actionView.getId());
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, actionView.getId());
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        ringView.setBackgroundColor(Color.TRANSPARENT);
        ringView.setRadius(ScreenUtils.dpToPx(context, 60.0F));
        rootView.addView(ringView, lp);
        // The pulse animator is created here but only started by the visibility watcher on first
        // exposure.
        animator = SplashButtonAnimations.createPulseAnimator(ringView);
    }

    /**
     * Builds a vertical column left of the action button: a title row with the source label pinned
     * right and the title to its left, then a row where the description and compliance tag
     * overlap.
     */
    private void addTextViews() {
        textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);

        final RelativeLayout.LayoutParams lpContainer = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);


        lpContainer.addRule(RelativeLayout.CENTER_VERTICAL);
        lpContainer.leftMargin = ScreenUtils.dpToPx(context, 16.0F);
        lpContainer.rightMargin = ScreenUtils.dpToPx(context, 8.0F);

        // Stopping the column at the button's left edge, plus the 8dp right margin, keeps long
        // titles from running under the button.
        lpContainer.addRule(RelativeLayout.LEFT_OF, actionView.getId());
        rootView.addView(textContainer, lpContainer);

        RelativeLayout titleContainer = new RelativeLayout(context);
        titleContainer.setGravity(Gravity.LEFT);

        final LinearLayout.LayoutParams lpTitleDescContainer = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        final RelativeLayout.LayoutParams lpTitlel = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                ScreenUtils.dpToPx(context, 14.0F));
        lpTitlel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpTitlel.addRule(RelativeLayout.CENTER_VERTICAL);
        sourceView = LabelView.newInstance(context, 0, 0, imageLoader);
        sourceView.setId(View.generateViewId());
        titleContainer.addView(sourceView, lpTitlel);

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setEllipsize(TextUtils.TruncateAt.valueOf(StringLookup.lookup("", "")));
        // Single-line titles are cut by the ellipsize mode instead of wrapping and growing the
        // 58dp banner.
        titleView.setSingleLine(true);
        TextPaint textPaint = titleView.getPaint();
        // Filling and stroking the glyphs with width 1 thickens the title text.
        textPaint.setStrokeWidth(1);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        final RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        lpTitle.addRule(RelativeLayout.LEFT_OF, sourceView.getId());
        lpTitle.addRule(RelativeLayout.CENTER_VERTICAL);
        lpTitle.rightMargin = ScreenUtils.dpToPx(context, 4.0F);

        titleContainer.addView(titleView, lpTitle);


        RelativeLayout descContainer = new RelativeLayout(context);
        final RelativeLayout.LayoutParams lpDescContainer = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        lpDescContainer.topMargin = ScreenUtils.dpToPx(context, 4.0F);
        descView = new TextView(context);
        descView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descView.setEllipsize(TextUtils.TruncateAt.valueOf(StringLookup.lookup("", "")));
        descView.setSingleLine(true);
        // Hidden at build time; bindTag shows it only when no tag is shown.
        descView.setVisibility(View.GONE);
        LinearLayout.LayoutParams lpDesc = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        tagView = new CompactComplianceView(context, Color.parseColor(StringLookup.lookup("", "")), Color.parseColor(StringLookup.lookup("", "")));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_LEFT);
        tagView.setGravity(Gravity.LEFT);
        // Both children of descContainer start GONE, so the row takes no height until bindTag
        // picks one.
        tagView.setVisibility(View.GONE);
        descContainer.addView(descView, lpDesc);
        descContainer.addView(tagView, lp);
        textContainer.addView(titleContainer, lpTitleDescContainer);
        textContainer.addView(descContainer, lpDescContainer);

    }

    /**
     * Background layer filling the whole banner at its pixel size; it stays INVISIBLE until
     * showViews, which the constructor calls.
     */
    private void addImageContainer() {
        imageContainer = new RoundLayout(context);
        imageContainer.setId(View.generateViewId());
        imageContainer.setBackgroundColor(context.getResources().getColor(R.color.opos_mobad_root_bg_color));
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        imageContainer.setVisibility(View.INVISIBLE);
        rootView.addView(imageContainer, lp);
        addImageViews();
    }

    /**
     * The mask is added after the image with the same size so it is drawn over the bitmap.
     */
    private void addImageViews() {
        imageView = new ImageView(context);
        imageView.setId(View.generateViewId());
        RelativeLayout.LayoutParams lp;
        lp = new RelativeLayout.LayoutParams(width, height);
        View maskView = new View(context);
        maskView.setBackgroundColor(Color.parseColor(StringLookup.lookup("", "")));
        imageContainer.addView(imageView, lp);
        imageContainer.addView(maskView, lp);
    }



    /**
     * Called once from the constructor; rootView itself stays GONE until bindData, so these views
     * are not yet seen.
     */
    private void showViews() {
        imageContainer.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.VISIBLE);
    }


}
