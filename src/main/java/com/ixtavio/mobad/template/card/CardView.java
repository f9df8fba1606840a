/*
 * Builds and runs one card-style ad template in four layouts, chosen by a type code from 0 to 3.
 * The constructor runs a fixed sequence. initSizes works out pixel sizes, buildLayout and
 * buildContent assemble a RootLayout holding a rounded container with a header strip above a
 * content area, showViews reveals the children, and a zero-size VisibilityMonitor is attached. The
 * header is a title strip for types 1 and 2 and a CardMedia strip for types 0 and 3. The container
 * stays GONE until setData accepts a TemplateData with at least one image; bindData then fills the
 * views. The image-load and visibility callbacks check the shared destroyed and adData fields, so
 * results that arrive after destroy are dropped.
 */
package com.ixtavio.mobad.template.card;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.core.monitor.VisibilityMonitor;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.BottomBarView;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.RootLayout;
import com.ixtavio.mobad.template.cmn.RoundLayout;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.template.model.TemplateData;

/**
 * Instances come only from the four createTypeN factories, since the constructor is private. The
 * type code passed there fixes the layout for the life of the object.
 */
public class CardView implements AdTemplate2 {
    private Context context;
    private int position;
    private int type;
    private ImageLoader imageLoader;

    private RootLayout rootView;
    private RoundLayout containerLayout;
    private RelativeLayout contentLayout;

    private ImageView imageView;
    private MultiImageView videoView;
    private TextView titleView;
    private TextView descriptionView;
    private RelativeLayout titleLayout;

    /**
     * One listener shared with the child views. It may be null, and every place in this class that
     * calls it checks for that first.
     */
    private AdTemplate2.TemplateListener listener;

    private TemplateData adData;
    private CardMedia mediaView;
    private CardFooter bottomBar;
    private BottomBarView closeButton;
    /**
     * The 256 by 144 defaults are replaced by initSizes for type codes 0 to 3. The pair is both
     * the layout size of the image area and the size requested from the ImageLoader.
     */
    private int imageWidth = 256;
    private int imageHeight = 144;
    /**
     * Set only for type 2. It selects a MultiImageView with bindVideo instead of a single
     * ImageView with bindImage. It is not the same test as isCompactLayout, which is true for
     * types 0 and 3.
     */
    private boolean compact = false;

    /**
     * Total card height in pixels. With imageWidth it fixes the container size and the aspect
     * ratio given to RootLayout.
     */
    private int height;
    private int contentWidth;
    /**
     * volatile so the write in destroy is seen by image callbacks and posted runnables that read
     * it. Once true it never returns to false.
     */
    private volatile boolean destroyed = false;

    /**
     * Order matters. initSizes must run first because buildLayout sizes every view from
     * imageWidth, imageHeight, height and contentWidth. showViews needs contentLayout, which
     * buildContent creates.
     */
    private CardView(final Context context, final AdConfig2 adt, final int position, final int type, ImageLoader imageloader) {
        this.context = context;
        this.type = type;
        this.position = position;
        this.imageLoader = imageloader;
        initSizes();
        buildLayout(adt);
        showViews();
        addVisibilityChecker();
    }

    public static CardView createType0(final Context context, final AdConfig2 adt, final int position, ImageLoader imageloader) {
        return new CardView(context, adt, position, 0, imageloader);
    }

    public static CardView createType1(final Context context, final AdConfig2 adt, final int position, ImageLoader imageloader) {
        return new CardView(context, adt, position, 1, imageloader);
    }

    public static CardView createType2(final Context context, final AdConfig2 adt, final int position, ImageLoader imageloader) {
        return new CardView(context, adt, position, 2, imageloader);
    }

    public static CardView createType3(final Context context, final AdConfig2 adt, final int position, ImageLoader imageloader) {
        return new CardView(context, adt, position, 3, imageloader);
    }

    /**
     * A null or empty title leaves the title text as it was. mediaView exists only for types 0 and
     * 3. It receives destroyed as a plain value, so a later destroy does not change what was
     * passed here.
     */
    private void bindTitle(TemplateData data) {
        String title = data.title;
        if (!TextUtils.isEmpty(title)) {
            if (null != titleView) {
                titleView.setText(title);
            }
        }
        if (null != mediaView) {
            mediaView.bind(data, imageLoader, destroyed);
        }
    }

    /**
     * Types 0 and 3 have no title view, and types 1 and 2 have no description, so the null checks
     * skip the views a type lacks. The bottom bar gets data here only for types 1 and 2; the icon
     * bar of types 0 and 3 is not bound by this method.
     */
    private void bindData(TemplateData data) {
        bindTitle(data);

        if (compact) {
            bindVideo(data);
        } else {
            bindImage(data);
        }

        if (null != descriptionView)
            descriptionView.setText(data.description);

        if (!isCompactLayout()) {
            bindBottomBar(data);
        }

        // closeButton exists only for type 3, and it is given data only once isReady reports true.
        if (null != closeButton && closeButton.isReady()) {
            closeButton.setData(data.height, data.delayMillis, data.bannerButton);
        }
    }

    private void bindBottomBar(TemplateData data) {
        bottomBar.setData(data.targetUrl, data.loopCount, data.imageButton, data.videoButton, data.imageInfo, data.subtitle);
    }


    private void bindVideo(TemplateData data) {
        // Returns silently for a null or empty image list, a case setData already rejects before
        // calling bindData.
        if (data.images != null && data.images.size() != 0) {
            if (null != videoView) {
                videoView.setData(data, imageLoader, destroyed, data.imageCount);
            }
        }
    }

    private void bindImage(final TemplateData data) {
        if (data.images != null && data.images.size() != 0) {
            if (null != imageView) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Only the first image is requested, by its url and secondaryUrl, sized to the
                // image area from initSizes.
                imageLoader.load(data.images.get(0).url, data.images.get(0).secondaryUrl, imageWidth, imageHeight, new ImageLoader.ImageCallback() {
                    @Override
                    public void onResult(final int status, final Bitmap bitmap) {
                        // The load can finish after destroy. Returning here keeps the callback
                        // from touching views that have been removed.
                        if (destroyed) {
                            return;
                        }
                        if (data.images.get(0) == null) {
                            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                            return;
                        }
                        // status 0 and 1 still deliver a bitmap; 1 is reported as an image error as well
                        if(status==0 || status==1) {
                            if(status==1 && listener!=null){
                                listener.onImageError(status);
                            }
                            // The bitmap is set inside a posted runnable, and destroyed is checked
                            // again there because destroy can run between posting and running. A
                            // null or recycled bitmap is skipped without any error report.
                            ThreadUtil.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(destroyed) {
                                        return ;
                                    }
                                    if (null != bitmap && !bitmap.isRecycled()) {
                                        imageView.setImageBitmap(bitmap);
                                    }
                                }
                            });
                        } else {
                            // Any other status only reports the error; the ImageView keeps
                            // whatever it showed before.
                            if(listener!=null) {
                                listener.onImageError(status);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Converts sizes from dp to pixels. Types 0 and 3 get a 328 by 184 dp image in a 258 dp card.
     * Types 1 and 2 get 256 by 168 dp in a 212 dp card, and type 2 also sets compact. contentWidth
     * equals imageWidth in every case. For example, at density 2 type 1 gives about 512 by 336 px
     * in a 424 px card.
     */
    private void initSizes() {
        switch (type) {
            case 0:
            case 3:
                imageWidth = ScreenUtils.dpToPx(context, 328.0F);
                imageHeight = ScreenUtils.dpToPx(context, 184.0F);
                height = ScreenUtils.dpToPx(context, 258.0F);
                contentWidth = imageWidth;
                break;
            case 1:
                imageWidth = ScreenUtils.dpToPx(context, 256.0F);
                imageHeight = ScreenUtils.dpToPx(context, 168.0F);
                height = ScreenUtils.dpToPx(context, 212.0F);
                contentWidth = imageWidth;
                break;
            case 2:
                imageWidth = ScreenUtils.dpToPx(context, 256.0F);
                imageHeight = ScreenUtils.dpToPx(context, 168.0F);
                height = ScreenUtils.dpToPx(context, 212.0F);
                contentWidth = imageWidth;
                compact = true;
                break;
        }
    }

    /**
     * True for types 0 and 3. These use the CardMedia strip, the description, the icon bottom bar
     * and, for type 3, the close button. Types 1 and 2 use the title strip and the plain bottom
     * bar.
     */
    private boolean isCompactLayout() {
        return type == 0 || type == 3;
    }

    private boolean isTypeThree () {
        return type == 3;
    }

    /**
     * A null AdConfig2 is replaced by one built from the context, so RootLayout always gets a
     * screen size. The ratio passed is imageWidth over height. That is 328 / 258, about 1.27, for
     * types 0 and 3, and 256 / 212, about 1.21, for types 1 and 2.
     */
    private void buildLayout(AdConfig2 adt) {

        if (null == adt) {
            adt = AdConfig2.fromContext(context);
        }
        rootView = new RootLayout(context, new RootLayout.ContainerParams(adt.screenWidth, adt.screenHeight, imageWidth, (float) imageWidth / height));

        containerLayout = new RoundLayout(context);
        containerLayout.setRadius(ScreenUtils.dpToPx(context, 14.0F));
        // The same params object sizes both the container inside the root and the root itself, so
        // both take imageWidth by height.
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(imageWidth, height);
        param.width = imageWidth;
        param.height = height;
        containerLayout.setId(View.generateViewId());
        containerLayout.setBackgroundColor(context.getResources().getColor(R.color.opos_mobad_root_bg_color));
        containerLayout.setLayoutParams(param);
        // Stays GONE until setData accepts data, so an unfilled card takes no space and shows
        // nothing.
        containerLayout.setVisibility(View.GONE);
        rootView.addView(containerLayout, param);
        rootView.setLayoutParams(param);

        // Exactly one header view is created. buildContent relies on this to place the content
        // area below it.
        if (isCompactLayout()) {
            addMediaView();
        } else {
            addTitleLayout();
        }

        buildContent();

        // One ClickListener is registered for both clicks and touches. Its onClick reads the
        // listener field when the event happens, so a listener set after construction still
        // receives clicks.
        ClickListener clickListener = new ClickListener() {
            @Override
            public void onClick(View v, int[] coords) {
                if (listener != null) {
                    listener.onClick(v, coords);
                }
            }
        };
        containerLayout.setOnClickListener(clickListener);
        containerLayout.setOnTouchListener(clickListener);

        // View events from the container are logged and passed on unchanged, with their event code
        // and added flag.
        containerLayout.setViewEventListener(new ViewEventListener() {
            @Override
            public void onEvent(View view, int event, boolean added) {
                Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + event + UxhSlYxRhr_2.UxhSlYxRhr("", "") + added + UxhSlYxRhr_2.UxhSlYxRhr("", "") + view.getClass().getName());
                if (listener != null) {
                    listener.onViewEvent(view, event, added);
                }
            }
        });
    }

    private void buildContent() {
        contentLayout = new RelativeLayout(context);
        contentLayout.setId(View.generateViewId());
        LayoutParams mediaParams = new LayoutParams(imageWidth, imageHeight);
        // Only one of titleLayout and mediaView is non-null, so at most one BELOW rule is added.
        if (null != titleLayout)
            mediaParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
        if (null != mediaView)
            mediaParams.addRule(RelativeLayout.BELOW, mediaView.getId());
        // Starts INVISIBLE so it still takes part in layout; showViews makes it visible at the end
        // of construction.
        contentLayout.setVisibility(View.INVISIBLE);
        containerLayout.addView(contentLayout, mediaParams);
        if (compact) {
            addVideo();
        } else {
            addImage();
        }

        // For types 0 and 3 the close button, description and bottom bar are added after the media
        // view. RelativeLayout therefore draws them on top of the image area.
        if (!isCompactLayout()) {
            addBottomBarPlain();
        } else {
            if (isTypeThree()) {
                addCloseButton();
            }
            addDescription();
            addBottomBarWithIcon();
        }

    }

    private void addBottomBarWithIcon() {
        // The icon variant is created through the overload taking the int 9, while
        // addBottomBarPlain uses the boolean overload.
        bottomBar = CardFooter.create(context, 9, imageLoader);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        layoutParams.bottomMargin = ScreenUtils.dpToPx(context, 12.0F);
        bottomBar.setId(View.generateViewId());
        bottomBar.setVisibility(View.INVISIBLE);

        contentLayout.addView(bottomBar, layoutParams);

    }

    /**
     * Used only for type 3. The button is anchored at the top-left with 12 dp margins and is 28 dp
     * high. It stays INVISIBLE until the visibility monitor first reports the card visible while
     * the button is ready.
     */
    private void addCloseButton() {
        closeButton = new BottomBarView(context, 0, 28, 28, null);
        closeButton.setRadius(12);
        closeButton.setSize(ScreenUtils.dpToPx(context, 20.0F), ScreenUtils.dpToPx(context, 20.0F));
        closeButton.setPadding(8, 0, 10, 0);

        closeButton.getView().setVisibility(View.INVISIBLE);

        closeButton.getView().setVisibility(View.INVISIBLE);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 28.0F));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.topMargin = ScreenUtils.dpToPx(context, 12.0F);
        layoutParams.leftMargin = ScreenUtils.dpToPx(context, 12.0F);

        if (null != closeButton.getView() && null != contentLayout) {
            contentLayout.addView(closeButton.getView(), layoutParams);
        }
    }

    /**
     * A single-line text pinned to the bottom of the content area, with a 16 dp left margin and a
     * 48 dp right margin.
     */
    private void addDescription() {
        descriptionView = new TextView(context);
        descriptionView.setTextColor(context.getResources().getColor(R.color.opos_mobad_description_color));
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
        descriptionView.setEllipsize(TextUtils.TruncateAt.valueOf(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        descriptionView.setSingleLine(true);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descriptionView.setGravity(Gravity.LEFT);
        layoutParams.leftMargin = ScreenUtils.dpToPx(context, 16.0F);
        layoutParams.rightMargin = ScreenUtils.dpToPx(context, 48.0F);
        layoutParams.bottomMargin = ScreenUtils.dpToPx(context, 8.0F);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        descriptionView.setVisibility(View.INVISIBLE);
        contentLayout.addView(descriptionView, layoutParams);
    }

    private void addVideo() {
        // Built only for type 2, where compact is set. It is the same size the single image would
        // have.
        videoView = MultiImageView.create(context, imageWidth, imageHeight, true);
        LayoutParams layoutParams = new LayoutParams(imageWidth, imageHeight);

        contentLayout.addView(videoView, layoutParams);
    }

    private void addImage() {
        imageView = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(imageWidth, imageHeight);
        contentLayout.addView(imageView, layoutParams);

    }

    private void addBottomBarPlain() {
        // Used for types 1 and 2. It spans the image width with a 16 dp top margin, and
        // bindBottomBar fills it later.
        bottomBar = CardFooter.create(context, false, imageLoader);
        LayoutParams layoutParams = new LayoutParams(imageWidth, LayoutParams.WRAP_CONTENT);
        bottomBar.setVisibility(View.INVISIBLE);
        layoutParams.topMargin = ScreenUtils.dpToPx(context, 16.0F);
        contentLayout.addView(bottomBar, layoutParams);
    }

    private void addMediaView() {
        // A 74 dp strip across the content width for types 0 and 3. Its generated id lets
        // buildContent place the content area below it.
        mediaView = CardMedia.create(context, 2, true, imageLoader, true);
        mediaView.setId(View.generateViewId());
        LayoutParams layoutParams = new LayoutParams(contentWidth, ScreenUtils.dpToPx(context, 74.0F));

        mediaView.setVisibility(View.INVISIBLE);

        containerLayout.addView(mediaView, layoutParams);
    }

    /**
     * A 44 dp strip for types 1 and 2 holding a single-line, centred title cut off at the end. Its
     * generated id lets buildContent place the content below it.
     */
    private void addTitleLayout() {
        titleLayout = new RelativeLayout(context);
        titleLayout.setId(View.generateViewId());
        LayoutParams layoutParams = new LayoutParams(contentWidth, ScreenUtils.dpToPx(context, 44.0F));

        titleLayout.setVisibility(View.INVISIBLE);
        titleView = new TextView(context);
        titleView.setTextColor(context.getResources().getColor(R.color.opos_mobad_title_color));

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);

        titleView.setGravity(Gravity.CENTER);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();

        LayoutParams titleViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int marginHorizontal = ScreenUtils.dpToPx(context, 16.0F);
        titleViewParams.topMargin = ScreenUtils.dpToPx(context, 16.0F);
        titleViewParams.bottomMargin = ScreenUtils.dpToPx(context, 12.0F);
        titleViewParams.leftMargin = marginHorizontal;
        titleViewParams.rightMargin = marginHorizontal;

        titleLayout.addView(titleView, titleViewParams);
        containerLayout.addView(titleLayout, layoutParams);
    }

    /**
     * The monitor is a 0 by 0 child, so it adds nothing visible. Changes are ignored while adData
     * is null, that is before the first accepted setData and after destroy. The first visible
     * report sends onExposed, shows a ready close button, and removes the monitor's listener, so
     * exposure is reported at most once.
     */
    private void addVisibilityChecker() {
        final VisibilityMonitor monitor = new VisibilityMonitor(context);
        monitor.setListener(new VisibilityMonitor.VisibilityListener() {
            @Override
            public void onVisibilityChanged(final boolean visible) {
                if (null == adData) {
                    return;
                }
                if (visible) {
                    if (listener != null) {
                        listener.onExposed();
                    }
                    monitor.setListener(null);
                    if (null != closeButton && closeButton.isReady()) {
                        if (closeButton.getView().getVisibility() != View.VISIBLE) {
                            closeButton.getView().setVisibility(View.VISIBLE);
                        }
                    }
                }
                Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + visible);
            }
        });
        LayoutParams layoutParams = new LayoutParams(0, 0);
        containerLayout.addView(monitor, layoutParams);
    }

    /**
     * Reveals the content area and whichever optional children this type created. The container
     * itself stays GONE, so nothing appears on screen before setData.
     */
    private void showViews() {
        contentLayout.setVisibility(View.VISIBLE);
        if (null != descriptionView)
            descriptionView.setVisibility(View.VISIBLE);

        if (null != titleLayout)
            titleLayout.setVisibility(View.VISIBLE);

        if (null != mediaView)
            mediaView.setVisibility(View.VISIBLE);

        if (null != bottomBar)
            bottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * pause and resume reach only the close button, so they have an effect only for type 3, and
     * only once it is ready.
     */
    @Override
    public void pause() {
        if (null != closeButton && closeButton.isReady()) {
            closeButton.pause();
        }
    }

    /**
     * Also hands the listener to each child view that exists. Set it before the first setData,
     * because onReady is sent only when adData changes from null to non-null.
     */
    @Override
    public void setListener(AdTemplate2.TemplateListener listener) {
        this.listener = listener;
        if (null != bottomBar) {
            bottomBar.setListener(listener);
        }
        if (null != videoView) {
            videoView.setListener(listener);
        }
        if (null != mediaView) {
            mediaView.setListener(listener);
        }
        if (null != closeButton) {
            closeButton.setListener(listener);
        }
    }

    @Override
    public void setData(TemplateBuilder builder) {
        if (builder == null) {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            if (null != listener) {
                listener.onError(1);
            }
            return;
        }
        TemplateData data = builder.buildImageTemplate();
        if (data == null) {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            if (null != listener) {
                listener.onError(1);
            }
            return;
        }

        if (null == data.images || data.images.size() <= 0) {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            if (null != listener) {
                listener.onError(1);
            }
            return;
        }

        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));

        // onReady fires only for the first accepted data. Later calls rebind without it, unless
        // destroy has reset adData to null.
        if (null == adData) {
            if (null != this.listener) {
                this.listener.onReady();
            }
        }
        adData = data;

        // Root and container become visible here for the first time, since construction left the
        // container GONE.
        if (null != rootView && rootView.getVisibility() != View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
        }

        if (null != containerLayout && containerLayout.getVisibility() != View.VISIBLE) {
            containerLayout.setVisibility(View.VISIBLE);
        }

        bindData(data);
    }

    @Override
    public void resume() {
        if (null != closeButton && closeButton.isReady()) {
            closeButton.resume();
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Clearing adData makes the visibility monitor ignore later events, and setting destroyed
     * makes pending image callbacks return early. Removing the root's children detaches the whole
     * card. The video is then stopped, the media strip cleared, and a ready close button stopped
     * and destroyed.
     */
    @Override
    public void destroy() {
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        adData = null;
        destroyed = true;
        if (null != rootView)
            rootView.removeAllViews();
        if (null != videoView)
            videoView.stop();
        if (null != mediaView)
            mediaView.removeAllViews();
        if (null != closeButton && closeButton.isReady()) {
            closeButton.stop();
            closeButton.destroy();
        }
    }

    /**
     * Returns the position given to the factory, unchanged.
     */
    @Override
    public int getPosition() {
        return position;
    }
}
