// Stand-in for the MobAd SDK's base of the native video ad views: a content layer in the given root for the player,
// the end card (when asked for), a play icon, a mute button and a loading spinner. A tap on a view it binds goes to
// onAdClickWithType with the touch area and the view's type; the player's events show and hide those views.
package com.ixtavio.mobad.ui.nativevideo;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ixtavio.cmn.an.display.ScreenUtils;

public abstract class BaseVideoAdView implements AdInfo2, OverlayCallback {
    protected Context appContext;
    protected AdData2 adData;
    protected FrameLayout rootLayout;
    protected RelativeLayout contentLayout;
    protected ImageView coverImage;
    protected String adKey;
    protected ReportInfo reportInfo;
    protected boolean muted;
    private View endCardContainer;
    private ImageView playIcon;
    private ImageView muteButton;
    private ProgressBar loadingView;

    public BaseVideoAdView(Context context, AdData2 adData, FrameLayout rootLayout, boolean withEndCard) {
        this.appContext = context.getApplicationContext();
        this.adData = adData;
        this.rootLayout = rootLayout;
        contentLayout = new RelativeLayout(appContext);
        rootLayout.addView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (withEndCard) {
            endCardContainer = new VideoOverlayView(appContext, this).getView();
            endCardContainer.setClickable(true);
            endCardContainer.setVisibility(View.GONE);
            rootLayout.addView(endCardContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        registerDetachListener();
    }

    // Hooks of the subclasses.
    protected void registerDetachListener() {
    }

    protected void loadImage(String filePath) {
    }

    public abstract void onAdClick(View view, int[] area);

    public abstract void onAdClickWithType(View view, int[] area, int type);

    @Override
    public void onAreaClicked(View view, int[] area) {
        onAdClick(view, area);
    }

    protected void bindReport(ReportInfo reportInfo) {
        this.reportInfo = reportInfo;
        this.adKey = reportInfo.adKey;
    }

    // A click on the view hands on its touch-down and touch-up points (x, y, x, y).
    protected void bindTouchHandlers(final View view, final int type) {
        if (view == null) {
            return;
        }
        final int[] area = new int[]{-999, -999, -999, -999};
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    area[0] = (int) event.getX();
                    area[1] = (int) event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    area[2] = (int) event.getX();
                    area[3] = (int) event.getY();
                }
                return false;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClickWithType(view, area, type);
            }
        });
    }

    protected void hideEndCard() {
        setShown(endCardContainer, false);
    }

    protected void showPlayIcon() {
        if (playIcon == null) {
            playIcon = new ImageView(appContext);
            playIcon.setImageResource(android.R.drawable.ic_media_play);
            int size = ScreenUtils.dpToPx(appContext, 50.0f);
            rootLayout.addView(playIcon, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            bindTouchHandlers(playIcon, 1);
        }
        setShown(playIcon, true);
    }

    protected void addMuteButton() {
        if (muteButton == null) {
            muteButton = new ImageView(appContext);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.dpToPx(appContext, 19.0f),
                    ScreenUtils.dpToPx(appContext, 15.0f), Gravity.TOP | Gravity.RIGHT);
            params.rightMargin = ScreenUtils.dpToPx(appContext, 10.0f);
            params.topMargin = ScreenUtils.dpToPx(appContext, 13.0f);
            rootLayout.addView(muteButton, params);
            muteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    muted = !muted;
                    VideoPlayerManager.getInstance().setMuted(adKey, muted);
                    updateMuteIcon();
                }
            });
        }
        updateMuteIcon();
        setShown(muteButton, true);
    }

    // The loading spinner, until the player starts, fails or ends.
    protected void startProgress() {
        if (loadingView == null) {
            loadingView = new ProgressBar(appContext);
            rootLayout.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        setShown(loadingView, true);
    }

    @Override
    public void onError(int code, String msg) {
        setShown(loadingView, false);
        setShown(coverImage, true);
        showPlayIcon();
    }

    @Override
    public void onProgress(String key, long currentPosition) {
    }

    @Override
    public void onStart() {
        setShown(loadingView, false);
        setShown(playIcon, false);
        setShown(coverImage, false);
    }

    @Override
    public void onPause() {
        showPlayIcon();
    }

    @Override
    public void onResume() {
        setShown(loadingView, false);
        setShown(playIcon, false);
    }

    @Override
    public void onStop() {
        showPlayIcon();
    }

    @Override
    public void onFinish() {
        onComplete();
    }

    @Override
    public void onReplay() {
        hideEndCard();
        setShown(coverImage, false);
    }

    @Override
    public void onComplete() {
        setShown(loadingView, false);
        setShown(coverImage, true);
        if (endCardContainer != null) {
            setShown(endCardContainer, true);
        } else {
            showPlayIcon();
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onBufferingStart() {
        startProgress();
    }

    @Override
    public void onBufferingEnd() {
        setShown(loadingView, false);
    }

    private void updateMuteIcon() {
        muteButton.setImageResource(muted ? android.R.drawable.ic_lock_silent_mode
                : android.R.drawable.ic_lock_silent_mode_off);
    }

    private static void setShown(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
            if (shown) {
                view.bringToFront();
            }
        }
    }
}
