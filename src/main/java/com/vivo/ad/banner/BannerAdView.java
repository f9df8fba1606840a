/*
 * Builds and fills a fixed-height banner ad card and routes its clicks, dismissal metrics and view
 * binding to the listener and reporters it was built with. The constructor sizes the card's root
 * to 260dp wide, or 276dp for app ads. initViews builds a rounded root holding two alternative
 * layers: a media layer with a full image and a vertical content column, and a blurred-image
 * layer. updateContent reads the loaded material and chooses which layer and which column rows are
 * visible. Both methods share the view fields declared here, and updateContent dereferences views
 * created in initViews, so it must run after initViews. Clicks land in onAdClick or onWidgetClick,
 * which rewrite the click event before forwarding it.
 */
package com.vivo.ad.banner;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import app.strings.StringLookup;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.DistanceConfig;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.view.RatingView;
import com.vivo.ad.view.InteractionView;
import com.vivo.ad.view.DistanceView;
import com.vivo.mobilead.unified.base.callback.AdInteractionListener;
import com.vivo.mobilead.unified.base.view.clickable.ClickableAdPanel;
import com.vivo.mobilead.unified.base.view.clickable.TouchTrackingAdView;
import com.vivo.mobilead.unified.base.view.clickable.ClickableAdLayer;
import com.vivo.mobilead.unified.base.view.clickable.ClickableAdButtonTimerView;
import com.vivo.mobilead.unified.base.view.clickable.ClickableAdView;
import com.vivo.mobilead.unified.base.view.clickable.SimpleClickAdView;
import com.vivo.mobilead.unified.base.view.widget.AdViewCallback;
import com.vivo.mobilead.unified.base.view.widget.AdViewIdGenerator;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.AdViewBinder;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.imagecache.ImageLoader;
import com.vivo.mobilead.util.imagecache.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.tracking.AdTracker;
import com.vivo.mobilead.player.PlayerOptions;

import java.io.File;

/**
 * Implements AdViewCallback so that it can pass itself to each InteractionView and to
 * AdViewIdGenerator, and so receive widget and ad clicks back through onWidgetClick and onAdClick.
 */
public class BannerAdView extends AdLoadListener implements AdViewCallback {

    /**
     * Vertical column inside mediaContainer that stacks the icon band, title, optional app rows,
     * description, rating, logo and button. Each add*Row helper appends to it, so those helpers
     * need initViews to have created it first.
     */
    private LinearLayout contentLayout;
    /**
     * Holds the full image, the optional second distance view and the content column. It is shown
     * for video, GIF and big-image materials and hidden otherwise, and it is the view handed to
     * AdViewBinder.
     */
    private TouchTrackingAdView mediaContainer;
    //显示部分元素
    private ClickableAdLayer imageView;
    /**
     * Sibling of mediaContainer directly in rootContainer. It fills the card and is shown instead
     * of mediaContainer for every material outside the video, GIF and big-image group.
     */
    protected ClickableAdLayer blurImageView;
    /**
     * Tagged 9, unlike the other clickable surfaces, which are tagged 8. It forwards its clicks
     * through setOnAWClickListener rather than setOnADWidgetClickListener.
     */
    protected ClickableAdButtonTimerView downloadButton;
    protected TextView titleView;
    protected TextView descriptionView;
    /**
     * A 106.67dp-tall full-width band at the top of the content column. It also receives the view
     * of the first InteractionView when interactionType is 1.
     */
    protected ClickableAdView appIconContainer;
    /**
     * A 65.33dp square with 11dp rounding, centred in appIconContainer. It shows either a static
     * icon bitmap or GIF data loaded later.
     */
    protected ClickableAdPanel appIconView;

    private RatingView ratingView;
    /**
     * Reassigned in initViews, and again in updateContent on the non-media path. dismiss reads
     * touch coordinates and distance from whichever instance was assigned last.
     */
    private InteractionView interactionView;
    /**
     * View of the second InteractionView made in initViews. updateContent removes it from the
     * column in the type-20 icon layout.
     */
    private View adLogoView;
    /**
     * distanceViewFirst is created in updateContent over the blurred image, and distanceViewSecond
     * in initViews over the full image. dismiss prefers First's distance when both exist.
     */
    private DistanceView distanceViewFirst, distanceViewSecond;

    /**
     * Passes every argument to the superclass, then attaches contentRoot with a width in pixels
     * and a height that wraps content. For example, an app ad gets DensityUtils.dipToPx(276) and
     * any other ad gets dipToPx(260).
     */
    public BannerAdView(Context context, AdModel adInfo, AdAppInfo2 appCardInfo, final BannerCallback bannerCallback, final String reportKey, AdInteractionListener adInteractionListener, PlayerOptions playerOptions, int interactionType) {
        super(context, adInfo, appCardInfo, bannerCallback, reportKey, adInteractionListener, playerOptions,interactionType);
        int width = DensityUtils.dipToPx(getContext(), 260);
        if (AdTypeChecker.isAppAd(adInfo)) {
            width = DensityUtils.dipToPx(getContext(), 276);
        }
        setContentView(contentRoot, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds a filled rounded rectangle in the given colour. The eight equal values are the x and
     * y radii for the four corners, 3.33dp each. Passing null for the inset and inner radii gives
     * a solid shape with no hole. Callers pass -1, which as an ARGB int is opaque white, or a
     * parsed colour.
     */
    private Drawable createRoundRectDrawable(int color) {
        int RECT_HEIGHT = DensityUtils.dipToPx(getContext(), 3.33f);//圆角半径
        RoundRectShape shape = new RoundRectShape(new float[]{RECT_HEIGHT, RECT_HEIGHT, RECT_HEIGHT, RECT_HEIGHT, RECT_HEIGHT, RECT_HEIGHT, RECT_HEIGHT, RECT_HEIGHT}, null, null);//此处圆角半径相同

        ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        return shapeDrawable;
    }


    /**
     * Shows or hides the app-name view on the first line of the app info row and the developer
     * line below it; the version and size views are left alone. The null checks matter because
     * these views exist only once addAppInfoRow has run, which happens only for app ads.
     */
    private void setTopRowVisibility(int VISIBILITY) {
        if (appNameView != null) {
            appNameView.setVisibility(VISIBILITY);
        }
        if (appDeveloperView != null) {
            appDeveloperView.setVisibility(VISIBILITY);
        }
    }

    /**
     * Despite the name, these two views sit in different rows: developerInfoView in the secondary
     * info row and secondaryNameView in the title row. Both are null unless the ad is an app ad.
     */
    private void setBottomRowVisibility(int VISIBILITY) {
        if (developerInfoView != null) {
            developerInfoView.setVisibility(VISIBILITY);
        }

        if (secondaryNameView != null) {
            secondaryNameView.setVisibility(VISIBILITY);
        }
    }

    /**
     * Appends a two-line block to contentLayout: a horizontal line of name, version and size, then
     * a developer line underneath. The whole block is one SimpleClickAdView tagged 8 with
     * interactionListener attached, so a tap anywhere on its text is reported as a widget click.
     * It assigns the inherited fields that setTopRowVisibility and updateContent later use.
     */
    private void addAppInfoRow() {
        SimpleClickAdView appInfoRow = new SimpleClickAdView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        appInfoRow.setOrientation(LinearLayout.VERTICAL);
        LinearLayout appInfoRow1 = new LinearLayout(getContext());
        appInfoRow1.setOrientation(LinearLayout.HORIZONTAL);
        appNameView = new TextView(getContext());
        appNameView.setGravity(Gravity.CENTER);
        appNameView.setTextColor(Color.parseColor(StringLookup.lookup("","")));
        // Each text view here uses 11dp text with a 1dp shadow radius, offset 1dp downward, so it
        // stays readable over the image.
        appNameView.setShadowLayer(DensityUtils.dipToPx(getContext(), 1), 0, DensityUtils.dipToPx(getContext(), 1),
                Color.parseColor(StringLookup.lookup("","")));
        appNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        appNameView.setSingleLine();
        appNameView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams appNameViewLayoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT,
                WRAP_CONTENT);
        // A 3dp right margin after the name, and again after the version, keeps the three inline
        // texts from touching.
        appNameViewLayoutParams.rightMargin = DensityUtils.dipToPxCeil(getContext(), 3.0f);
        appInfoRow1.addView(appNameView, appNameViewLayoutParams);
        appVersionView = new TextView(getContext());
        appVersionView.setTextColor(Color.parseColor(StringLookup.lookup("","")));
        appVersionView.setShadowLayer(DensityUtils.dipToPx(getContext(), 1), 0, DensityUtils.dipToPx(getContext(), 1),
                Color.parseColor(StringLookup.lookup("","")));
        appVersionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        appVersionView.setSingleLine();
        appVersionView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams appVersionViewLayoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT,
                WRAP_CONTENT);
        appVersionViewLayoutParams.rightMargin = DensityUtils.dipToPxCeil(getContext(), 3.0f);
        appInfoRow1.addView(appVersionView, appVersionViewLayoutParams);
        appSizeView = new TextView(getContext());
        appSizeView.setTextColor(Color.parseColor(StringLookup.lookup("","")));
        appSizeView.setShadowLayer(DensityUtils.dipToPx(getContext(), 1), 0, DensityUtils.dipToPx(getContext(), 1),
                Color.parseColor(StringLookup.lookup("","")));
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        appSizeView.setSingleLine();
        appSizeView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        appInfoRow1.addView(appSizeView);
        appDeveloperView = new TextView(getContext());
        appDeveloperView.setGravity(Gravity.CENTER);
        appDeveloperView.setEllipsize(TextUtils.TruncateAt.END);
        appDeveloperView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        appDeveloperView.setTextColor(Color.parseColor(StringLookup.lookup("","")));
        appDeveloperView.setShadowLayer(DensityUtils.dipToPx(getContext(), 1), 0, DensityUtils.dipToPx(getContext(), 1),
                Color.parseColor(StringLookup.lookup("","")));
        appInfoRow.addView(appInfoRow1);
        appInfoRow.addView(appDeveloperView);
        // Tag 8 matches the other widget surfaces that initViews tags when widget clicks are
        // enabled.
        appInfoRow.setTag(8);
        appInfoRow.setOnADWidgetClickListener(interactionListener);
        contentLayout.addView(appInfoRow, lp);
    }

    /**
     * Appends a centred horizontal row with developer info and extra info side by side. It has a
     * 13dp top margin and a 10dp bottom margin. initViews calls it only after adding the download
     * button, so this row always sits below the button.
     */
    private void addSecondaryInfoRow() {
        SimpleClickAdView secondInfoRow = new SimpleClickAdView(getContext());
        secondInfoRow.setOrientation(LinearLayout.HORIZONTAL);
        developerInfoView = new TextView(getContext());
        developerInfoView.setEllipsize(TextUtils.TruncateAt.END);
        developerInfoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        developerInfoView.setTextColor(Color.parseColor(StringLookup.lookup("","")));
        LinearLayout.LayoutParams secondInfoRowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        secondInfoRowLayoutParams.gravity = Gravity.CENTER;
        secondInfoRowLayoutParams.topMargin = DensityUtils.dipToPx(getContext(), 13);
        secondInfoRowLayoutParams.bottomMargin = DensityUtils.dipToPx(getContext(), 10);
        secondInfoRow.addView(developerInfoView);
        extraInfoView = new TextView(getContext());
        extraInfoView.setEllipsize(TextUtils.TruncateAt.END);
        extraInfoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        extraInfoView.setTextColor(Color.parseColor(StringLookup.lookup("","")));
        secondInfoRow.addView(extraInfoView);
        // Tagged 8 and wired to interactionListener like the other rows, so taps on this row also
        // go out as widget clicks.
        secondInfoRow.setTag(8);
        secondInfoRow.setOnADWidgetClickListener(interactionListener);
        contentLayout.addView(secondInfoRow, secondInfoRowLayoutParams);
    }

    /**
     * Appends a full-width, horizontally centred row of the app name and version in 20dp text.
     * initViews calls it right after titleView, and updateContent hides titleView and uses this
     * row in its place for app ads in the icon layout.
     */
    private void addTitleRow() {
        SimpleClickAdView titleRow = new SimpleClickAdView(getContext());
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_HORIZONTAL);
        secondaryNameView = new TextView(getContext());
        secondaryNameView.setTextColor(Color.parseColor(StringLookup.lookup("","")));
        secondaryNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        secondaryNameView.setSingleLine();
        secondaryNameView.setEllipsize(TextUtils.TruncateAt.END);
        // A 3dp right padding on the name separates it from the version text that follows on the
        // same line.
        secondaryNameView.setPadding(0, 0, DensityUtils.dipToPx(getContext(), 3), 0);
        secondaryNameView.setGravity(Gravity.CENTER);
        titleRow.addView(secondaryNameView);
        secondaryVersionView = new TextView(getContext());
        secondaryVersionView.setTextColor(Color.parseColor(StringLookup.lookup("","")));
        secondaryVersionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        secondaryVersionView.setSingleLine();
        secondaryVersionView.setEllipsize(TextUtils.TruncateAt.END);
        secondaryVersionView.setGravity(Gravity.CENTER);
        titleRow.addView(secondaryVersionView);
        titleRow.setTag(8);
        titleRow.setOnADWidgetClickListener(interactionListener);
        LinearLayout.LayoutParams titleRowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The chained assignment gives the top and bottom margins the same ceiling-rounded 10dp
        // value.
        titleRowLayoutParams.bottomMargin = titleRowLayoutParams.topMargin = DensityUtils.dipToPxCeil(getContext(), 10);
        contentLayout.addView(titleRow, titleRowLayoutParams);

    }

    /**
     * Makes a distance-tracking view whose threshold comes from the ad's distance config, or 10
     * when the config is null. It dereferences getExtraInfo() without a check, so callers must
     * first confirm that the extra info exists; both call sites do this through the
     * isDistanceEnabled guard.
     */
    private DistanceView createDistanceView() {
        DistanceView distanceView = new DistanceView(getContext());
        DistanceConfig config = adModel.getExtraInfo().getDistanceConfig();
        if (null != config) {
            distanceView.setDistanceThreshold(config.getThreshold());
        } else {
            distanceView.setDistanceThreshold(10);
        }

        return distanceView;
    }

    /**
     * Forwards an ad-level click with action type 3, the AD_CLICK scene and deep link turned off.
     * It passes a null view because no single widget was tapped. When the builder is null it still
     * forwards, and nothing happens at all when there is no listener.
     */
    @Override
    public void onAdClick(ClickEventBuilder clickEventBuilder) {
        if (interactionListener != null) {
            if (clickEventBuilder != null) {
                // 广告点击事件返回假坐标
                clickEventBuilder.setDownX(-999).setDownY(-999)
                        .setUpX(-999).setUpY(-999)
                        .setNeedDeepLink(false)
                        .setActionType(3)
                        .setClickConfig(ClickConfig.Scene.AD_CLICK);
            }
            interactionListener.onClick(null, clickEventBuilder);
        }
    }

    /**
     * The superclass dismissal runs first, then the metrics are collected, each starting at 0.
     * Touch coordinates and a base distance come from interactionView. When distance tracking is
     * enabled, a distance view's reading replaces that distance, with First taking priority over
     * Second. For example, if both views exist, the distance reported is
     * distanceViewFirst.getDistance(). The values then go to AdReporter, followed by AdTracker.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        double clickTimeX = 0;
        double clickTimeY = 0;
        double distanceSum = 0;
        if (null != interactionView) {
            clickTimeX = interactionView.getTouchX();
            clickTimeY = interactionView.getTouchY();
            distanceSum = interactionView.getDistance();
        }
        if (null != adModel && null != adModel.getExtraInfo() && adModel.getExtraInfo().isDistanceEnabled()) {
            if (null != distanceViewFirst) {
                distanceSum = distanceViewFirst.getDistance();
            } else if (null != distanceViewSecond) {
                distanceSum = distanceViewSecond.getDistance();
            }
        }
        AdReporter.reportDismiss(adModel, reportKey, clickTimeX,clickTimeY,distanceSum);
        AdTracker.report(adModel);
    }

    /**
     * Builds the whole tree once. rootContainer is 266.67dp tall and full width, and holds
     * mediaContainer and then blurImageView. mediaContainer holds the image, an optional distance
     * view and the content column. Children are added in drawing order, so later children draw on
     * top: the content column covers the image, and blurImageView covers the media layer until
     * updateContent hides one of them.
     */
    @Override
    protected void initViews() {
        int height = DensityUtils.dipToPx(getContext(), 266.67f);
        rootContainer = new TouchTrackingAdView(getContext());
        // A width of -1 is MATCH_PARENT. The same convention appears below, where -2 means
        // WRAP_CONTENT.
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(-1, height);
        rootContainer.setLayoutParams(rlp);
        rootContainer.setBackgroundColor(Color.parseColor(StringLookup.lookup("","")));
        container.addView(rootContainer);

        mediaContainer = new TouchTrackingAdView(getContext());
        mediaContainer.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        rootContainer.addView(mediaContainer);

        imageView = new ClickableAdLayer(getContext(), DensityUtils.dipToPx(getContext(), 3.33f));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, DensityUtils.dipToPx(getContext(), 266.67f));
        imageView.setLayoutParams(lp);
        mediaContainer.addView(imageView);
        //图片距离触摸Widget
        if (null != adModel && null != adModel.getExtraInfo() && adModel.getExtraInfo().isDistanceEnabled()) {
            distanceViewSecond = createDistanceView();
            mediaContainer.addView(distanceViewSecond, new RelativeLayout.LayoutParams(lp));
        }
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams contentLayoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(contentLayoutLayoutParams);
        mediaContainer.addView(contentLayout);
        // Gets the same 3.33dp rounding and FIT_CENTER scaling as imageView, but fills the whole
        // root with MATCH_PARENT on both axes.
        blurImageView = new ClickableAdLayer(getContext(), DensityUtils.dipToPx(getContext(), 3.33f));
        blurImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(-1, -1);
        blurImageView.setLayoutParams(lp2);
        rootContainer.addView(blurImageView);
        appIconContainer = new ClickableAdView(getContext());
        appIconContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dipToPx(getContext(), 106.67f)));
        appIconContainer.setBackgroundDrawable(ResourceUtils.loadDrawable(getContext(), StringLookup.lookup("","")));
        appIconView = new ClickableAdPanel(getContext(),DensityUtils.dipToPx(getContext(), 11));
        int dimension = DensityUtils.dipToPx(getContext(), 65.33f);
        RelativeLayout.LayoutParams appIconLayoutParams = new RelativeLayout.LayoutParams(dimension, dimension);
        appIconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        appIconView.setLayoutParams(appIconLayoutParams);
        appIconContainer.addView(appIconView);
        // With interactionType 1, the first InteractionView's view is placed inside the icon band,
        // on top of the centred icon.
        if (interactionType == 1){
            interactionView = new InteractionView(getContext(), adModel, interactionListener, this);
            View view = interactionView.getView();
            if (view != null) {
                appIconContainer.addView(view);
            }
        }

        contentLayout.addView(appIconContainer);
        titleView = new TextView(getContext());
        titleView.setTextColor(Color.parseColor(StringLookup.lookup("","")));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21.33f);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(-1, -2);
        clp.setMargins(0, DensityUtils.dipToPx(getContext(), 20), 0, DensityUtils.dipToPx(getContext(), 7));
        titleView.setLayoutParams(clp);
        contentLayout.addView(titleView);
        // Placed immediately after titleView, so for app ads the title row comes second in the
        // column.
        if (AdTypeChecker.isAppAd(adModel)) {
            addTitleRow();
        }
        descriptionView = new TextView(getContext());
        descriptionView.setTextColor(Color.parseColor(StringLookup.lookup("","")));
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.67f);
        descriptionView.setSingleLine();
        descriptionView.setGravity(Gravity.CENTER);
        descriptionView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        contentLayout.addView(descriptionView);
        ratingView = new RatingView(getContext());
        LinearLayout.LayoutParams ratingParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ratingParams.setMargins(0, DensityUtils.dipToPx(getContext(), 5), 0, 0);
        contentLayout.addView(ratingView, ratingParams);
        // A second InteractionView replaces the field, and its view becomes adLogoView at this
        // point in the column. The generated id is then looked up under rootContainer. If a view
        // with that id is found, it is tagged 8 and given a copy of the image params with a
        // 56.33dp bottom margin.
        if (interactionType == 1){
            interactionView = new InteractionView(getContext(), adModel, interactionListener, this);
            adLogoView = interactionView.getView();
            if (adLogoView != null) {
                contentLayout.addView(adLogoView);
                int adLogoId = AdViewIdGenerator.createViewId(this, -1, adModel,
                                getContext(), rootContainer, interactionView);
                View adLogo = rootContainer.findViewById(adLogoId);
                if (null != adLogo) {
                    adLogo.setTag(8);
                    RelativeLayout.LayoutParams adLogoParams = new RelativeLayout.LayoutParams(lp);
                    adLogoParams.bottomMargin = DensityUtils.dipToPxCeil(getContext(), 56.33f);
                    adLogo.setLayoutParams(adLogoParams);
                }
            }
        }
        if (AdTypeChecker.isAppAd(adModel)) {
            addAppInfoRow();

        }
        // initStyle runs before setText, so the text is applied to a button whose style is already
        // set up. The text comes from the ad model.
        downloadButton = new ClickableAdButtonTimerView(getContext());
        downloadButton.initStyle();
        downloadButton.setText(adModel);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(-2, -2);
        llp.setMargins(0, DensityUtils.dipToPx(getContext(), 6), 0, 0);
        llp.gravity = Gravity.CENTER;
        downloadButton.setLayoutParams(llp);
        contentLayout.addView(downloadButton);
        // Added after the download button, which places the secondary info row at the bottom of
        // the column.
        if (AdTypeChecker.isAppAd(adModel)) {
            addSecondaryInfoRow();
        }
        downloadButton.setTag(9);
        downloadButton.setOnAWClickListener(interactionListener);
        // When widget clicks are enabled, every large surface is tagged 8 and routed to
        // interactionListener. The null checks let this run whatever subset of views exists at
        // this point.
        if (AdUtils.isWidgetClickEnabled(adModel)) {
            if (mediaContainer != null) {
                mediaContainer.setTag(8);
                mediaContainer.setOnADWidgetClickListener(interactionListener);
            }
            if (imageView != null) {
                imageView.setTag(8);
                imageView.setOnADWidgetClickListener(interactionListener);
            }
            if (blurImageView != null) {
                blurImageView.setTag(8);
                blurImageView.setOnADWidgetClickListener(interactionListener);
            }
            if (distanceViewFirst != null) {
                distanceViewFirst.setTag(8);
                distanceViewFirst.setOnADWidgetClickListener(interactionListener);
            }
            if (distanceViewSecond != null) {
                distanceViewSecond.setTag(8);
                distanceViewSecond.setOnADWidgetClickListener(interactionListener);
            }
            if (appIconContainer != null) {
                appIconContainer.setTag(8);
                appIconContainer.setOnADWidgetClickListener(interactionListener);
            }
            if (appIconView != null) {
                appIconView.setTag(8);
                appIconView.setOnADWidgetClickListener(interactionListener);
            }
        }
    }

    /**
     * Returns early when there is no material. Otherwise it resets state and picks one of two
     * layouts. Video, GIF and big-image materials show the media layer; within that group, type 20
     * uses the icon card and other types use a full image with a bottom-pinned column. All other
     * materials show the blurred layer. In every case except the early return, it ends by
     * rebinding mediaContainer.
     */
    @Override
    protected void updateContent() {
        if (adMaterial == null) {
            return;
        }
        resetState();
        if (adMaterial.isVideoMaterial() || adMaterial.isGifMaterial() || adMaterial.isBigImageMaterial()) {
            // -1 is opaque white, so media materials sit on a white rounded card.
            rootContainer.setBackgroundDrawable(createRoundRectDrawable(-1));
            mediaContainer.setVisibility(VISIBLE);
            blurImageView.setVisibility(GONE);
            if (adMaterial.getMaterialType() == 20) {
                appIconContainer.setVisibility(VISIBLE);
                titleView.setVisibility(VISIBLE);
                descriptionView.setVisibility(VISIBLE);
                imageView.setVisibility(GONE);
                // A static icon is set directly. A GIF icon is fetched through ImageLoader, and
                // View.post moves the result onto the UI thread before the view is touched. Only
                // the success callback is handled, so on failure the icon simply stays empty.
                if (!adMaterial.isGifIcon()) {
                    appIconView.setImageBitmap(adMaterial.getIconBitmap());
                } else {
                    ImageLoader.getInstance().load(adMaterial.getIconUrl(), new ImageLoadCallback() {
                        @Override
                        public void onSuccess(String url, final byte[] data, File file) {
                            appIconView.post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    appIconView.setGifRoundWithOverlayColor(0xFFFFFFFF);
                                    appIconView.setGifData(data, file);
                                }
                            });
                        }

                    });
                }
                AdTextUtils.setTitle(getContext(), adModel, titleView, adMaterial.getTitle());
                descriptionView.setText(adMaterial.getDescription());
                // The rating shows only when the score is above 0 and the download text is
                // non-empty; otherwise it becomes INVISIBLE so that it still holds its space. Its
                // top margin is 14dp in portrait and 9dp in landscape.
                if (appCardInfo.getScore() > 0 && !TextUtils.isEmpty(appCardInfo.getDownloadText())) {
                    ratingView.setDownloadStr(appCardInfo.getDownloadText() + StringLookup.lookup("","") );
                    ratingView.setRating(appCardInfo.getScore());
                    int orientation = getContext().getResources().getConfiguration().orientation;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ratingView.getLayoutParams();
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        layoutParams.setMargins(0, DensityUtils.dipToPx(getContext(), 14.0f), 0, 0);
                    } else {
                        layoutParams.setMargins(0, DensityUtils.dipToPx(getContext(), 9.0f), 0, 0);
                    }
                    ratingView.setLayoutParams(layoutParams);
                    ratingView.setVisibility(VISIBLE);
                } else {
                    ratingView.setVisibility(INVISIBLE);
                }

                // For app ads the title row takes over: the rating and titleView are hidden, and
                // the name is capped at 6 ems with an ellipsis. Size divided by 1024L is integer
                // division, so 20480 becomes 20 and 1500 becomes 1. setTopRowVisibility(GONE) then
                // hides the name and developer lines of the app info row.
                if (AdTypeChecker.isAppAd(adModel) && appDeveloperView != null) {
                    AdAppInfo2 appInfo = adModel.getAppInfo();
                    ratingView.setVisibility(GONE);
                    titleView.setVisibility(GONE);
                    secondaryNameView.setMaxLines(1);
                    secondaryNameView.setMaxEms(6);
                    secondaryNameView.setEllipsize(TextUtils.TruncateAt.END);
                    AdTextUtils.setTitle(getContext(), adModel, secondaryNameView, appInfo.getAppName());
                    secondaryVersionView.setMaxLines(1);
                    secondaryVersionView.setEllipsize(TextUtils.TruncateAt.END);
                    secondaryVersionView.setText(StringLookup.lookup("","") + appInfo.getVersionName());
                    developerInfoView.setText(adModel.getAppInfo().getDeveloper() + " " +
                            adModel.getAppInfo().getSize() / 1024L + StringLookup.lookup("","") );
                    setTopRowVisibility(GONE);
                }

                // In the icon layout the logo view created in initViews is taken out of the
                // column. The indexOfChild check makes a repeat call harmless.
                if (interactionType == 1
                        && contentLayout.indexOfChild(adLogoView) >= 0){
                    contentLayout.removeView(adLogoView);
                }
            } else {
                // Full-image layout: the icon band, title, description and rating are hidden, and
                // the image shows the material bitmap. The second distance view, when present,
                // shows the same bitmap.
                appIconContainer.setVisibility(GONE);
                titleView.setVisibility(GONE);
                descriptionView.setVisibility(GONE);
                ratingView.setVisibility(GONE);
                imageView.setVisibility(VISIBLE);
                imageView.setImageBitmap(adMaterial.getBitmap());
                if (distanceViewSecond != null) {
                    distanceViewSecond.setImageBitmap(adMaterial.getBitmap());
                }
                // The column is shrunk to wrap its content and pinned to the bottom centre, so it
                // overlays only the lower part of the image.
                RelativeLayout.LayoutParams contentLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                contentLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                contentLayoutLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams downloadButtonClp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                downloadButtonClp.setMargins(0, DensityUtils.dipToPxCeil(getContext(), 8), 0, DensityUtils.dipToPxCeil(getContext(), 23.33f));
                downloadButtonClp.gravity = Gravity.CENTER;
                // App ads fill the app info row and hide the developer-info and title-row name
                // views, and keep the button's original params. Other ads instead give the button
                // 8dp top and 23.33dp bottom margins.
                if (AdTypeChecker.isAppAd(adModel)) {
                    AdAppInfo2 appInfo = adModel.getAppInfo();
                    appNameView.setMaxLines(1);
                    appNameView.setMaxEms(7);
                    appNameView.setEllipsize(TextUtils.TruncateAt.END);
                    AdTextUtils.setTitle(getContext(), adModel, appNameView, appInfo.getAppName());
                    appVersionView.setMaxLines(1);
                    appVersionView.setEllipsize(TextUtils.TruncateAt.END);
                    appVersionView.setText(StringLookup.lookup("","") + appInfo.getVersionName());
                    appSizeView.setText(appInfo.getSize() / 1024L + StringLookup.lookup("","") );
                    appDeveloperView.setText(appInfo.getDeveloper());
                    setBottomRowVisibility(GONE);
                } else {
                    downloadButton.setLayoutParams(downloadButtonClp);
                }
                contentLayout.setLayoutParams(contentLayoutLp);
            }
            // Layout type 6 hides the download button regardless of which media layout was chosen.
            if (6 == adMaterial.getLayoutType()) {
                downloadButton.setVisibility(GONE);
            }
        } else {
            // Non-media materials: a coloured rounded background, the blurred image filling the
            // card, and no media layer.
            rootContainer.setBackgroundDrawable(createRoundRectDrawable(Color.parseColor(StringLookup.lookup("",""))));
            mediaContainer.setVisibility(GONE);
            blurImageView.setVisibility(VISIBLE);
            blurImageView.setImageBitmap(adMaterial.getBitmap());
            // The first distance view is created and added here on each pass through this branch,
            // using the blurred image's layout params so that it covers the same area.
            if (null != adModel && null != adModel.getExtraInfo() && adModel.getExtraInfo().isDistanceEnabled()) {
                distanceViewFirst = createDistanceView();
                rootContainer.addView(distanceViewFirst, blurImageView.getLayoutParams());
            }
            if (null != distanceViewFirst) {
                distanceViewFirst.setImageBitmap(adMaterial.getBitmap());
            }
            // The interaction view is aligned to the bottom of the root, but only if its params
            // are already RelativeLayout params. It is then added on top of the blurred image, and
            // the view with the generated id is resized to match the blurred image.
            if (interactionType == 1){
                interactionView = new InteractionView(getContext(), adModel, interactionListener, this);
                View view = interactionView.getView();
                if (view != null && view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) view.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    rootContainer.addView(view);
                    int adLogoId = AdViewIdGenerator.createViewId(this, -1, adModel,
                            getContext(), rootContainer, interactionView);

                    View adLogo = rootContainer.findViewById(adLogoId);
                    if (null != adLogo) {
                        adLogo.setTag(8);
                        adLogo.setLayoutParams(new RelativeLayout.LayoutParams(blurImageView.getLayoutParams()));
                    }
                }
            }
        }
        // The previous binding is passed in and the returned one replaces it, so the field always
        // holds the most recent result for mediaContainer.
        viewBinding = AdViewBinder.bind(getContext(), mediaContainer,
                adModel, viewBinding, interactionListener);
    }

    /**
     * Forwards a click on a specific widget with action type 2, the WIDGET_CLICK scene, raw down
     * coordinates of 0 and deep link turned off. Unlike onAdClick, it passes the tapped view to
     * the listener.
     */
    @Override
    public void onWidgetClick(View view, ClickEventBuilder eventBuilder) {
        if (interactionListener != null) {
            if (eventBuilder != null) {
                // 广告点击事件返回假坐标
                eventBuilder.setDownX(-999).setDownY(-999)
                        .setUpX(-999).setUpY(-999)
                        .setRawDownX(0).setRawDownY(0)
                        .setNeedDeepLink(false)
                        .setActionType(2)
                        .setClickConfig(ClickConfig.Scene.WIDGET_CLICK);
            }
            interactionListener.onClick(view, eventBuilder);
        }
    }
}
