/*
 * Presents an image ad card inside a root layout that stays hidden until valid data arrives, and
 * passes the card's user and visibility events on to the base template. The constructor builds the
 * view tree at once. setData validates the builder's image data. On the first valid data with a
 * listener set, it calls startDefault and adds a zero-size monitor that calls prepare once the
 * root becomes visible. It then shows the root and binds the data. Binding wires the card's
 * listeners and loads the bitmap through BitmapLoader, whose results are posted back to set the
 * image and label; state 8 cancels loading, drops posted content updates and drops close clicks.
 */
package com.ixtavio.mobad.template.card;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.core.monitor.VisibilityMonitor;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.base.BaseTemplate;
import com.ixtavio.mobad.template.cmn.BitmapLoader;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.RootLayout;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.model.ImageInfo;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.template.model.TemplateData;

public class ImageCardTemplate extends BaseTemplate {
    private RootLayout rootLayout;
    private ImageCardView cardView;
    private Context appContext;
    private ImageLoader adInfo;
    private AdConfig2 sizeConfig;
    private TemplateData currentData;

    /**
     * Returns null for a null context instead of constructing, because the constructor
     * dereferences the context to get the application context.
     */
    public static AdTemplate2 create(Context context, int type, AdConfig2 adSize,
            ImageLoader imageLoader) {
        if (context == null) {
            return null;
        }
        return new ImageCardTemplate(context, type, adSize, imageLoader);
    }

    /**
     * Only the application context is kept, and the whole view tree is built here by isActive, so
     * getView returns a non-null root right after construction.
     */
    public ImageCardTemplate(Context context, int type, AdConfig2 size, ImageLoader adInfo) {
        super(type);
        this.appContext = context.getApplicationContext();
        this.adInfo = adInfo;
        this.sizeConfig = size;
        isActive();
    }

    /**
     * Bound to the card's close area; a click that arrives once the template is in state 8 is
     * dropped instead of being sent to notifyClick.
     */
    private ClickListener showListener2 = new ClickListener() {
        @Override
        public void onClick(View view, int[] coords) {
            if (ImageCardTemplate.this.getState() == 8) {
                return;
            }
            notifyClick(view, coords);
        }
    };
    /**
     * Bound to the whole root layout; every tap goes to notifyViewTap with no state check.
     */
    private ClickListener sizeListener = new ClickListener() {
        @Override
        public void onClick(View view, int[] coords) {
            notifyViewTap(view, coords);
        }
    };
    /**
     * Bound to the card's inset content layout and forwarded to notifyViewLongPress.
     */
    private ClickListener touchListener3 = new ClickListener() {
        @Override
        public void onClick(View view, int[] coords) {
            notifyViewLongPress(view, coords);
        }
    };
    /**
     * Shared by the root layout and the card view, so a visibility change of either is logged with
     * the sending view's class name and passed to notifyVisibility.
     */
    private ViewEventListener visibilityListener = new ViewEventListener() {
        @Override
        public void onViewEvent(View view, int visibility, boolean isTestVisible) {
            Logger2.verbose(StringLookup.lookup("", ""),
                    StringLookup.lookup("", "") + visibility + StringLookup.lookup("", "")
                            + isTestVisible + StringLookup.lookup("", "") + view.getClass().getName());
            notifyVisibility(view, visibility, isTestVisible);
        }
    };
    // Image loading is abandoned once the template is in state 8.
    private BitmapLoader.CancelChecker hiddenCheck = new BitmapLoader.CancelChecker() {
        @Override
        public boolean isCanceled() {
            return ImageCardTemplate.this.getState() == 8;
        }
    };

    /**
     * Posts the update through ThreadUtil instead of touching the view inside the loader callback,
     * and checks state 8 again when the runnable runs, because the template can reach that state
     * between posting and running. A null bitmap still applies the label text.
     */
    private void loadImage(final Bitmap bitmap, final TemplateData templateData) {
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                if (ImageCardTemplate.this.getState() == 8) {
                    return;
                }
                cardView.setContent(bitmap, templateData.labelText);
            }
        });
    }

    /**
     * Repeats the image URL check, so a null or empty URL reports status 1 without wiring
     * listeners or starting a load.
     */
    private void bindData(TemplateData templateData) {
        if (templateData == null) {
            return;
        }
        ImageInfo imageInfo = templateData.imageInfo;
        if (imageInfo == null || TextUtils.isEmpty(imageInfo.url)) {
            notifyStatus(1);
            return;
        }
        if (cardView != null) {
            cardView.setCallback(listener).setCloseListener(showListener2).setContentListener(touchListener3);
            cardView.setViewEventListener(visibilityListener);
            loadBitmap(templateData);
        }
    }

    /**
     * Any result other than 1 still posts a null bitmap so the label is shown, and every result
     * goes to notifyPlayState; a loaded bitmap arrives separately through onLoaded. hiddenCheck
     * lets the loader abandon work once the state is 8.
     */
    private void loadBitmap(final TemplateData templateData) {
        ImageInfo imageInfo = templateData.imageInfo;
        BitmapLoader.load(imageInfo.url, imageInfo.key, adInfo, new BitmapLoader.ImageLoadListener() {
            @Override
            public void onResult(int state) {
                if (state != 1) {
                    loadImage(null, templateData);
                }
                notifyPlayState(state);
            }

            @Override
            public void onLoaded(Bitmap bitmap) {
                loadImage(bitmap, templateData);
            }
        }, hiddenCheck);
    }

    /**
     * Builds root layout, then a full-size BaseTemplateView, then the card view; binds taps and
     * visibility on the root, and leaves the root GONE until setData accepts data. It must run
     * after sizeConfig and adInfo are set, because buildLayoutParams and the card view read them.
     */
    private void isActive() {
        RootLayout.ContainerParams bannerConfig = buildLayoutParams();
        rootLayout = new RootLayout(appContext, bannerConfig);
        RelativeLayout emptyView = new BaseTemplateView(appContext);
        rootLayout.addView(emptyView, new RelativeLayout.LayoutParams(-1, -1));
        cardView = new ImageCardView(appContext, adInfo);
        ClickListener.bind(rootLayout, sizeListener);
        rootLayout.setViewEventListener(visibilityListener);
        emptyView.addView(cardView);
        rootLayout.setVisibility(View.GONE);
    }

    /**
     * The derived default replaces sizeConfig, so later calls reuse it. Example: at density 2.0,
     * 360 dp is 720 px, which gives a width of 216 px and a height of 180 px. The 100 dp value
     * goes in as the container's third parameter.
     */
    private RootLayout.ContainerParams buildLayoutParams() {
        // Default size when none was given
        if (sizeConfig == null) {
            int screenWidth = ScreenUtils.dpToPx(appContext, 360.0f);
            sizeConfig = new AdConfig2((int) (screenWidth * 0.3),
                    (int) (screenWidth * 0.25));
        }
        int maxWidth = ScreenUtils.dpToPx(appContext, 100.0f);
        return new RootLayout.ContainerParams(sizeConfig.width, sizeConfig.height, maxWidth, 1.0f);
    }

    /**
     * Adds a 0 x 0 VisibilityMonitor to the parent. The first visible report calls prepare and
     * then clears the monitor's listener, so prepare runs only once per monitor.
     */
    public void attachTo(ViewGroup parent) {
        if (parent == null) {
            return;
        }
        // A zero-size monitor view reports when the parent becomes visible.
        final VisibilityMonitor monitor = new VisibilityMonitor(parent.getContext());
        monitor.setListener(new VisibilityMonitor.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean isVisible) {
                Logger2.debug(StringLookup.lookup("", ""),
                        StringLookup.lookup("", "") + isVisible);
                if (isVisible) {
                    prepare();
                    monitor.setListener(null);
                }
            }
        });
        parent.addView(monitor, 0, 0);
    }

    @Override
    public void setData(TemplateBuilder data) {
        TemplateData templateData = null;
        if (data == null) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            notifyStatus(1);
            return;
        }
        templateData = data.buildImageTemplate();
        if (templateData == null) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            notifyStatus(1);
            return;
        }
        ImageInfo imageInfo = templateData.imageInfo;
        if (imageInfo == null || TextUtils.isEmpty(imageInfo.url)) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            notifyStatus(1);
            return;
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // Only the first accepted data, and only while a listener is set, calls startDefault and
        // attaches the visibility monitor to the root; later data skips this because currentData
        // is then non-null.
        if (currentData == null && listener != null) {
            startDefault();
            attachTo(rootLayout);
        }
        currentData = templateData;
        // The root was set to GONE in isActive and becomes visible here once valid data is
        // accepted.
        if (rootLayout != null && rootLayout.getVisibility() != View.VISIBLE) {
            rootLayout.setVisibility(View.VISIBLE);
        }
        bindData(templateData);
    }

    @Override
    public View getView() {
        return rootLayout;
    }

    @Override
    protected boolean canPlay() {
        return false;
    }

    @Override
    protected boolean canStart() {
        return false;
    }

    @Override
    protected void onDestroy() {
        appContext = null;
        currentData = null;
        if (rootLayout != null) {
            rootLayout.removeAllViews();
        }
    }
}
