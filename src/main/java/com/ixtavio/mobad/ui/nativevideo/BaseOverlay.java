/*
 * Builds and drives a stack of views inside a caller-supplied FrameLayout that sits over a native
 * video ad. The layers are a content layer, three centred icons and a tap-absorbing mask; when
 * extras are enabled they also include a bottom progress bar, an end card and a mute button, with
 * a replay card on top. The constructor adds every layer once, in a fixed order, and leaves all
 * but the content layer GONE. Subclasses then toggle layers through paired show and hide methods,
 * each of which changes a view only from the opposite state and keeps its boolean flag in step.
 * Icon taps flow through addIconClickHandlers into the abstract onViewClicked and onIconClicked,
 * while muting goes through setMuted to VideoPlayerManager under adKey.
 */
package com.ixtavio.mobad.ui.nativevideo;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.e.asset.AssetUtils;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.module.ui.util.DensityUtil;

/**
 * Implementing AdInfo2 and OverlayCallback lets the overlay hand itself to the PlayEndView and
 * VideoOverlayView it builds.
 */
public abstract class BaseOverlay implements AdInfo2, OverlayCallback {
    // 视频
    protected ImageView coverImage;
    protected VideoOverlayView endCard;
    protected RelativeLayout contentLayout;
    protected Bitmap coverBitmap;
    /**
     * Holds the state last applied by setMuted or updateMuteIcon; setMuted compares against it and
     * acts only on a change.
     */
    protected boolean muted = false;
    /**
     * Key passed to VideoPlayerManager.setMuted; this class only reads it.
     */
    protected String adKey;
    protected ReportInfo reportInfo;

    /**
     * Null unless showExtras is set, in which case setMuted and updateMuteIcon return without
     * doing anything.
     */
    protected ImageView muteButton;
    protected RelativeLayout bottomBar;
    protected TextView leftLabel;
    protected ProgressBar progressBar;
    protected TextView rightLabel;
    protected boolean bottomBarVisible = false;
    protected boolean muteIconVisible = false;
    
    protected FrameLayout rootLayout;
    protected Context appContext;
    protected AdData2 adData;
    protected ImageView leftIcon;
    protected ImageView rightIcon;
    protected ImageView playIcon;
    /**
     * Each flag changes only when its show or hide method actually flips the matching view, so it
     * mirrors that view's visibility.
     */
    protected boolean leftIconVisible = false;
    protected boolean rightIconVisible = false;
    protected boolean playIconVisible = false;
    protected int status = 0;
    /**
     * Read in buildViews to decide which optional layers exist, and again on every touch release
     * in addIconClickHandlers.
     */
    protected boolean showExtras = false;
    protected View overlayMask;
    protected View endCardContainer;
    protected View replayContainer;
    /**
     * replayView is the PlayEndView card and loadingView is the ReplayView whose root serves as
     * the mask; both are created in the constructor before buildViews reads them.
     */
    protected PlayEndView replayView;
    protected ReplayView loadingView;
    /**
     * volatile, so a write on one thread is seen by the others; once it is true, updateMuteIcon
     * does nothing.
     */
    protected volatile boolean iconLoaded = false;

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sent the
     * message, which the view changes inside require.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 消息1：隐藏右侧图标、底条与静音按钮
            if (1 == msg.what) {
                hideRightIcon();
                hideBottomBar();
                hideMuteButton();
            }
        }
    };

    /**
     * Order matters here: addMaskLayer and addReplayCard read loadingView and replayView, so both
     * must exist before buildViews runs. PlayEndView gets the caller's context while every other
     * view uses the application context. initChildViews runs last and inside this constructor, so
     * a subclass sees its views already built but its own field initializers have not run yet.
     */
    public BaseOverlay(Context context, AdData2 adData2, FrameLayout rootContainer, boolean withExtras) {
        appContext = context.getApplicationContext();
        adData = adData2;
        replayView = new PlayEndView(context, this);
        loadingView = new ReplayView(appContext);
        rootLayout = rootContainer;
        showExtras = withExtras;
        buildViews();
        initChildViews();
    }
    
    /**
     * Uses the ReplayView root as a full-size mask and adds it GONE for showMask to reveal. Its
     * colour comes from a looked-up string, and Color.parseColor throws IllegalArgumentException
     * if that string is not a valid colour.
     */
    private void addMaskLayer() {
        overlayMask = loadingView.getView();
        overlayMask.setBackgroundColor(Color.parseColor(StringLookup.lookup("", "")));
        //消费掉所有的点击事件，点击蒙层不会到达底层页面，也不接收事件
        overlayMask.setClickable(true);
        //mask填充父容器
        ViewGroup.LayoutParams maskLayout = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(overlayMask, maskLayout);
        overlayMask.setVisibility(View.GONE);
    }
    
    /**
     * All three icons are 50 by 42 dp and centred, so they occupy the same spot and the one
     * brought to front last draws on top. Each starts GONE, and the left, right and play icons are
     * tagged 2, 3 and 1: the iconType later passed to onViewClicked.
     */
    private void addIconViews() {
        leftIcon = new ImageView(appContext);
        leftIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        Drawable drawable= AssetUtils.loadDrawable(appContext, StringLookup.lookup("", ""));
        leftIcon.setImageDrawable(drawable);

        FrameLayout.LayoutParams leftLayout = new FrameLayout.LayoutParams(
                ScreenUtils.dpToPx(appContext, 50.0f), ScreenUtils.dpToPx(appContext, 42.0f));
        leftLayout.gravity = Gravity.CENTER;
        rootLayout.addView(leftIcon, leftLayout);
        leftIcon.setVisibility(View.GONE);
        addIconClickHandlers(leftIcon, 2);

        rightIcon = new ImageView(appContext);
        rightIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        drawable= AssetUtils.loadDrawable(appContext, StringLookup.lookup("", ""));
        rightIcon.setImageDrawable(drawable);
        FrameLayout.LayoutParams rightLayout = new FrameLayout.LayoutParams(
                ScreenUtils.dpToPx(appContext, 50.0f), ScreenUtils.dpToPx(appContext, 42.0f));
        rightLayout.gravity = Gravity.CENTER;
        rootLayout.addView(rightIcon, rightLayout);
        rightIcon.setVisibility(View.GONE);
        addIconClickHandlers(rightIcon, 3);

        playIcon = new ImageView(appContext);
        playIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        Drawable playDrawable= AssetUtils.loadDrawable(appContext, StringLookup.lookup("", ""));
        playIcon.setImageDrawable(playDrawable);
        FrameLayout.LayoutParams playLayout = new FrameLayout.LayoutParams(
                ScreenUtils.dpToPx(appContext, 50.0f), ScreenUtils.dpToPx(appContext, 42.0f));
        playLayout.gravity = Gravity.CENTER;
        rootLayout.addView(playIcon, playLayout);
        playIcon.setVisibility(View.GONE);
        addIconClickHandlers(playIcon, 1);
    }

    /**
     * Placed 10 dp from the right and 13 dp from the top, and given no image until updateMuteIcon
     * or setMuted sets one. A click flips the current state: with muted false it calls
     * setMuted(true).
     */
    private void addMuteButton() {
        muteButton = new ImageView(appContext);
        muteButton.setScaleType(ImageView.ScaleType.FIT_XY);
        muteButton.setVisibility(View.GONE);
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
                ScreenUtils.dpToPx(appContext, 19.0f), ScreenUtils.dpToPx(appContext, 15.0f));
        layout.gravity = Gravity.TOP | Gravity.RIGHT;
        layout.rightMargin = ScreenUtils.dpToPx(appContext, 10.0f);
        layout.topMargin = ScreenUtils.dpToPx(appContext, 13.0f);
        rootLayout.addView(muteButton, layout);
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMuted(!muted);
            }
        });
    }

    /**
     * Add order sets the default stacking, since later FrameLayout children draw over earlier
     * ones: content, icons, mask, then the optional bar, end card and mute button, and the replay
     * card last. The show methods call bringToFront to override this order.
     */
    private void buildViews() {
        // 内容层
        addContentLayer();

        // icon view
        addIconViews();

        // mask
        addMaskLayer();

        // Without extras the bar, end card and mute button are never created, and every method
        // that touches them checks for null first.
        if (showExtras) {
            addBottomBar();
            addEndCard();
            addMuteButton();
        }
        addReplayCard();
    }

    /**
     * Acts only on a VISIBLE button, so a repeated call or a call with no button does nothing.
     */
    protected void hideMuteButton() {
        if (muteButton != null && View.VISIBLE == muteButton.getVisibility()) {
            muteButton.setVisibility(View.GONE);
            muteIconVisible = false;
        }
    }

    /**
     * The bottom bar is shared by both sides, so hiding one side's items also hides the bar even
     * while the other side's icon stays visible.
     */
    protected void showLeftItems() {
        showLeftIcon();
        showBottomBar();
    }

    protected void hideLeftItems() {
        hideLeftIcon();
        hideBottomBar();
    }

    /**
     * Only a GONE view is shown, so a view left INVISIBLE elsewhere stays hidden. bringToFront
     * lifts the icon above layers added after it, such as the mask.
     */
    protected void showLeftIcon() {
        if (leftIcon != null && View.GONE == leftIcon.getVisibility()) {
            leftIcon.setVisibility(View.VISIBLE);
            leftIcon.bringToFront();
            leftIconVisible = true;
        }
    }

    protected void hideLeftIcon() {
        if (leftIcon != null && View.VISIBLE == leftIcon.getVisibility()) {
            leftIcon.setVisibility(View.GONE);
            leftIconVisible = false;
        }
    }

    protected void showRightItems() {
        showRightIcon();
        showBottomBar();
    }

    protected void hideRightItems() {
        hideRightIcon();
        hideBottomBar();
    }

    protected void showRightIcon() {
        if (rightIcon != null && View.GONE == rightIcon.getVisibility()) {
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.bringToFront();
            rightIconVisible = true;
        }
    }

    protected void hideRightIcon() {
        if (rightIcon != null && View.VISIBLE == rightIcon.getVisibility()) {
            rightIcon.setVisibility(View.GONE);
            rightIconVisible = false;
        }
    }

    protected void showPlayIcon() {
        if (playIcon != null && View.GONE == playIcon.getVisibility()) {
            playIcon.setVisibility(View.VISIBLE);
            playIcon.bringToFront();
            playIconVisible = true;
        }
    }

    protected void hidePlayIcon() {
        if (playIcon != null && View.VISIBLE == playIcon.getVisibility()) {
            playIcon.setVisibility(View.GONE);
            playIconVisible = false;
        }
    }

    /**
     * loadingView.onShow is called only on a real GONE-to-VISIBLE change, and hideMask calls
     * onHide only if the mask was visible, so the two calls alternate.
     */
    protected void showMask() {
        if (overlayMask != null && View.GONE == overlayMask.getVisibility()) {
            overlayMask.setVisibility(View.VISIBLE);
            overlayMask.bringToFront();
            loadingView.onShow();
        }
    }

    protected void hideMask() {
        if (overlayMask != null && View.VISIBLE == overlayMask.getVisibility()) {
            overlayMask.setVisibility(View.GONE);
            loadingView.onHide();
        }
    }

    /**
     * Only the left icon is hidden first; the right and play icons keep their state but end up
     * beneath the mask once it is brought to front.
     */
    protected void switchToMask() {
        hideLeftIcon();
        showMask();
    }

    /**
     * Immutable value holder. toString puts a looked-up label before each field, and null strings
     * print as null under Java string concatenation.
     */
    public static class ReportInfo {
        public final String id;
        public final String name;
        public final String tag;
        public final int code;
        
        public ReportInfo(String id, String name, String tag, int code) {
            this.id = id;
            this.name = name;
            this.tag = tag;
            this.code = code;
        }
        
        @Override
        public String toString() {
            return StringLookup.lookup("", "") + id + ""
                    + StringLookup.lookup("", "") + name + ""
                    + StringLookup.lookup("", "") + tag + ""
                    + StringLookup.lookup("", "") + code + "";
        }
    }

    // 点击事件的处理
    protected abstract void onIconClicked();

    /**
     * Invoked on a touch release only when iconType is 4 and showExtras is true.
     */
    protected abstract void onTouchReleased();
    
    // 由构造方法在视图构建后调用，子类在此完成子view的初始化
    protected abstract void initChildViews();

    /**
     * The four-slot array is shared only by this view's two listeners. Slots 0 and 1 hold the down
     * x and y, slots 2 and 3 the up x and y, in pixels relative to the view, and they stay -999
     * until a touch arrives. A null view returns before any listener is set.
     */
    protected void addIconClickHandlers(final View view, final int iconType) {
        final int[] position = new int[]{-999,-999,-999,-999};
        if (null == view) {
            return;
        }

        // click down
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN and ACTION_UP are recorded; moves and cancels leave the slots
                // as they were.
                if (MotionEvent.ACTION_DOWN == event.getAction() || MotionEvent.ACTION_UP == event.getAction()) {
                    switch (event.getAction()) {
                        // 按下事件
                        case MotionEvent.ACTION_DOWN : {
                            position[0] = (int)event.getX();
                            position[1] = (int)event.getY();
                            break;
                        }

                        // 释放事件
                        case MotionEvent.ACTION_UP : {
                            position[2] = (int)event.getX();
                            position[3] = (int)event.getY();

                            if (4 == iconType && showExtras) {
                                onTouchReleased();
                            }
                            break;
                        }
                        default :
                            break;
                    }
                }
                // Returning false leaves the event to the view's own handling, which is what still
                // lets the click listener below fire after UP.
                return false;
            }
        });
        // click
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + iconType);
                // onViewClicked gets this gesture's points before onIconClicked runs; a press at
                // (12,30) released at (14,31) passes {12,30,14,31}.
                onViewClicked(view, position, iconType);
                onIconClicked();
            }
        });
    }

    protected abstract void onViewClicked(View v, int[] position, int iconType);

    /**
     * Sets muted and the matching icon without calling VideoPlayerManager. If muteButton is null,
     * iconLoaded stays false and a later call can still apply; after the first success only
     * setMuted changes the icon.
     */
    protected void updateMuteIcon(boolean isMuted) {
        // 使用iconLoaded判断，仅首次生效
        if (muteButton != null && !iconLoaded) {
            muted = isMuted;
            Drawable drawable = AssetUtils.loadDrawable(appContext, isMuted
                    ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
            muteButton.setImageDrawable(drawable);
            iconLoaded = true;
        }
    }

    /**
     * Acts only on a real change: with muted false, setMuted(true) tells VideoPlayerManager, swaps
     * the icon and stores true, while setMuted(false) does nothing. The player is told before the
     * icon and flag change.
     */
    public void setMuted(boolean isMuted) {
        if (muteButton == null) {
            return;
        }
        // update mute icon
        if (isMuted && !muted) {
            VideoPlayerManager.getInstance().setMuted(adKey, true);
            Drawable drawable = AssetUtils.loadDrawable(appContext, StringLookup.lookup("", ""));
            muteButton.setImageDrawable(drawable);
            muted = true;
        } else if (!isMuted && muted) {
            VideoPlayerManager.getInstance().setMuted(adKey, false);
            Drawable drawable = AssetUtils.loadDrawable(appContext, StringLookup.lookup("", ""));
            muteButton.setImageDrawable(drawable);
            muted = false;
        }
    }
    
    protected void addContentLayer() {
        contentLayout = new RelativeLayout(appContext);
        //内容层填充父容器
        ViewGroup.LayoutParams container = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(contentLayout, container);
    }

    /**
     * buildViews does not call this; when a subclass does, the cover is appended after the
     * existing layers and so draws above them unless another view is brought to front.
     */
    protected void addCoverImage() {
        coverImage = new ImageView(appContext);
        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);

        //填充父容器
        ViewGroup.LayoutParams coverLayout = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        coverImage.setVisibility(View.GONE);
        rootLayout.addView(coverImage, coverLayout);
    }

    /**
     * Passes this overlay to VideoOverlayView and adds its view full size and centred, starting
     * GONE for showEndCard to reveal.
     */
    protected void addEndCard() {
        endCard = new VideoOverlayView(appContext, this);
        endCardContainer = endCard.getView();
        // 消费掉所有的点击事件，点击蒙层不会到达底层页面，也不接收事件
        endCardContainer.setClickable(true);
        FrameLayout.LayoutParams endLayout = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        endLayout.gravity = Gravity.CENTER;
        endCardContainer.setVisibility(View.GONE);
        rootLayout.addView(endCardContainer, endLayout);
    }

    /**
     * Takes PlayEndView's root through getContentView; as the last layer added in buildViews, it
     * covers every other layer when shown.
     */
    protected void addReplayCard() {
        replayContainer = replayView.getContentView();
        //消费掉所有的点击事件, 点击蒙层不会到达底层页面，也不接收事件
        replayContainer.setClickable(true);
        FrameLayout.LayoutParams replayLayout = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        replayLayout.gravity = Gravity.CENTER;
        replayContainer.setVisibility(View.GONE);
        rootLayout.addView(replayContainer, replayLayout);
    }

    /**
     * Builds a 96 dp strip pinned to the bottom of rootLayout, holding a row of left label,
     * progress bar and right label kept 12 dp above the strip's bottom edge.
     */
    protected void addBottomBar() {
        bottomBar = new RelativeLayout(appContext);
        DensityUtil.setBackground(bottomBar, AssetUtils.loadDrawable(appContext, StringLookup.lookup("", "")));
        // 内部
        LinearLayout container = new LinearLayout(appContext);
        container.setOrientation(LinearLayout.HORIZONTAL);
        
        // 左侧
        leftLabel = new TextView(appContext);
        leftLabel.setText(StringLookup.lookup("", ""));
        leftLabel.setTextColor(Color.WHITE);
        leftLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        leftLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                ScreenUtils.dpToPx(appContext, 26.0f), ScreenUtils.dpToPx(appContext, 13.0f));
        // Weights 1, 4 and 1 split the spare row width 1:4:1 after the fixed 26, 260 and 26 dp
        // widths and the two 6 dp margins; with 60 px spare, each label gains 10 px and the bar 40
        // px.
        layout.weight = 1.0f;
        layout.rightMargin = ScreenUtils.dpToPx(appContext, 6.0f);
        container.addView(leftLabel, layout);

        // 中间
        progressBar = new ProgressBar(appContext);
        DensityUtil.setTag(progressBar, StringLookup.lookup("", ""), new Boolean(false));
        progressBar.setIndeterminate(false);
        // The ClipDrawable reveals its colour from the left in proportion to progress, so progress
        // 30 of the default max 100 shows the left 30 percent over the background colour set
        // below.
        ClipDrawable leadingDrawable = new ClipDrawable(new ColorDrawable(Color.parseColor(StringLookup.lookup("", ""))),
                       Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(leadingDrawable);
        progressBar.setBackgroundColor(Color.parseColor(StringLookup.lookup("", "")));
        layout = new LinearLayout.LayoutParams(
                ScreenUtils.dpToPx(appContext, 260.0f), ScreenUtils.dpToPx(appContext, 4.0f));
        layout.weight = 4.0f;
        layout.gravity = Gravity.CENTER_VERTICAL;
        container.addView(progressBar, layout);

        // 右侧
        rightLabel = new TextView(appContext);
        rightLabel.setText(StringLookup.lookup("", ""));
        rightLabel.setTextColor(Color.WHITE);
        rightLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        rightLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        layout = new LinearLayout.LayoutParams(
                ScreenUtils.dpToPx(appContext, 26.0f), ScreenUtils.dpToPx(appContext, 13.0f));
        layout.weight = 1.0f;
        layout.leftMargin = ScreenUtils.dpToPx(appContext, 6.0f);
        container.addView(rightLabel, layout);

        // 底条
        RelativeLayout.LayoutParams containerLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        containerLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        containerLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        containerLayout.bottomMargin = ScreenUtils.dpToPx(appContext, 12.0f);
        bottomBar.addView(container, containerLayout);
        bottomBar.setVisibility(View.GONE);

        // 将播放bar固定在视频的底部
        FrameLayout.LayoutParams barLayout = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(appContext, 96.0f));
        barLayout.gravity = Gravity.BOTTOM;
        rootLayout.addView(bottomBar, barLayout);
    }

    protected void showContent() {
        if (null != contentLayout && View.GONE == contentLayout.getVisibility()) {
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the content layer's children but keeps the layer itself in rootLayout.
     */
    protected void clearContent() {
        if (null != contentLayout) {
            contentLayout.removeAllViews();
        }
    }

    protected void showCover() {
        if (null != coverImage && View.GONE == coverImage.getVisibility()) {
            coverImage.setVisibility(View.VISIBLE);
        }
    }

    protected void hideCover() {
        if (null != coverImage && View.VISIBLE == coverImage.getVisibility()) {
            coverImage.setVisibility(View.GONE);
        }
    }

    /**
     * Raised with bringToFront so it covers the mask and icons even though it already sits last in
     * the default order.
     */
    protected void showReplay() {
        if (null != replayContainer && View.GONE == replayContainer.getVisibility()) {
            replayContainer.setVisibility(View.VISIBLE);
            replayContainer.bringToFront();
        }
    }

    protected void hideReplay() {
        if (null != replayContainer && View.VISIBLE == replayContainer.getVisibility()) {
            replayContainer.setVisibility(View.GONE);
        }
    }

    protected void showEndCard() {
        if (null != endCardContainer && View.GONE == endCardContainer.getVisibility()) {
            endCardContainer.setVisibility(View.VISIBLE);
            endCardContainer.bringToFront();
        }
    }

    protected void hideEndCard() {
        if (null != endCardContainer && View.VISIBLE == endCardContainer.getVisibility()) {
            endCardContainer.setVisibility(View.GONE);
        }
    }

    /**
     * bottomBarVisible follows it, and hideLeftItems, hideRightItems and the handler's message 1
     * all clear both the bar and the flag.
     */
    protected void showBottomBar() {
        if (null != bottomBar && View.GONE == bottomBar.getVisibility()) {
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.bringToFront();
            bottomBarVisible = true;
        }
    }

    protected void hideBottomBar() {
        if (null != bottomBar && View.VISIBLE == bottomBar.getVisibility()) {
            bottomBar.setVisibility(View.GONE);
            bottomBarVisible = false;
        }
    }

    /**
     * The button carries no image until updateMuteIcon or setMuted supplies one.
     */
    protected void showMuteButton() {
        if (null != muteButton && View.GONE == muteButton.getVisibility()) {
            muteButton.setVisibility(View.VISIBLE);
            muteButton.bringToFront();
            muteIconVisible = true;
        }
    }

}
