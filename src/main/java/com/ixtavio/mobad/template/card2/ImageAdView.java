/*
 * A video ad template page that shows a title (image or text), a status overlay and a sound icon,
 * and attaches a presenter-driven content view. bindData is the entry point: it builds a
 * TemplateData2 from the builder, gives the player a video source only on the first successful
 * bind, then binds the title, sound, overlay and content in that order. currentData is the shared
 * state between binds, and bindImage reads it before bindData replaces it, so title images are
 * compared against the previous bind. setListener sends the template listener to the base class
 * and the presenter, while the overlay gets the inner callback.
 */
package com.ixtavio.mobad.template.card2;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.media.player.VideoPlayer;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.BitmapCallback;
import com.ixtavio.mobad.template.ViewHelper;
import com.ixtavio.mobad.template.base.BaseTemplate;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.template.model.TemplateData;
import com.ixtavio.mobad.template.model.TemplateData2;
import com.ixtavio.mobad.template.container.AdPresenter;
import com.ixtavio.mobad.template.container.ImageAdInfo;

/**
 * 带视频播放与图片标题的模板页面
 */
public class ImageAdView extends BaseTemplate {
    private Context context;
    private BaseTemplateView rootView;
    private View contentView;
    private OverlayCallbackImpl overlayCallback;

    private OverlayView overlayView;
    private View infoView;

    private TextView titleText;
    private ImageView soundIcon;
    private LinearLayout actionBar;

    private ImageLoader imageLoader;
    /**
     * Data from the last successful bindData; null until then, which lets the first bind set the
     * video source and lets later binds skip reloading an unchanged title image.
     */
    private TemplateData2 currentData;

    private int statusCode;
    /**
     * Passed to the overlay as its image flag, which decides whether the label and badge are
     * shown.
     */
    private boolean overlayVisible;
    private boolean soundOn;
    private boolean soundIconVisible;

    private VideoPlayer player;
    private AdPresenter presenter;

    protected ImageAdView() {
        super(0);
    }

    /**
     * Keeps three things in step: the field, the player volume (1.0 full or 0.0 muted), and the
     * overlay's sound drawable.
     */
    private void setSoundOn(boolean on) {
        soundOn = on;
        player.setVolume(on ? 1.0f : 0.0f);
        overlayView.setSoundOn(on);
    }

    /**
     * Registered on the overlay by setListener in place of the template listener.
     */
    public class OverlayCallbackImpl implements OverlayView.OverlayListener {
    }

    /**
     * Picks one of two shapes for the content view: with a material image, a full-width strip 85dp
     * high at the bottom center (the same in both orientations); without one, a 92x30dp box at the
     * bottom right with margins of 13dp and 13dp in landscape, or 17dp right and 15dp bottom in
     * portrait.
     */
    private RelativeLayout.LayoutParams buildLayoutParams(TemplateData baseTemplate) {
        RelativeLayout.LayoutParams layoutParams;
        if (ScreenUtils.isLandscape(context)) {
            //横向的layoutparams
            if (ImageAdInfo.hasMaterialImage(baseTemplate)) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(context, 85));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(context, 92), ScreenUtils.dip2px(context, 30));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.rightMargin = ScreenUtils.dip2px(context, 13);
                layoutParams.bottomMargin = ScreenUtils.dip2px(context, 13);
            }
        } else {
            //竖向的layoutparams
            if (ImageAdInfo.hasMaterialImage(baseTemplate)) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(context, 85));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(context, 92), ScreenUtils.dip2px(context, 30));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.rightMargin = ScreenUtils.dip2px(context, 17);
                layoutParams.bottomMargin = ScreenUtils.dip2px(context, 15);
            }
        }
        return layoutParams;
    }

    /**
     * Stores the status, then redraws the overlay with the current overlayVisible flag.
     */
    private void setOverlayState(int status, String title) {
        statusCode = status;
        overlayView.updateState(status, overlayVisible, title);
    }

    /**
     * The presenter is rebound on every call, but the view is added only once: adding a view that
     * already has a parent would throw. Its layout params are computed only at that first add, so
     * a later bind with a different orientation or material does not reposition it here.
     */
    private void attachContent(TemplateData baseTemplate) {
        presenter.bindData(baseTemplate);

        if (contentView != null && rootView.indexOfChild(contentView) < 0) {
            rootView.addView(contentView, buildLayoutParams(baseTemplate));
        }
    }

    /**
     * The template listener goes to the base class and the presenter; the overlay gets the inner
     * callback instead.
     */
    @Override
    public void setListener(AdTemplate2.TemplateListener listener) {
        super.setListener(listener);
        overlayView.setListener(overlayCallback);
        presenter.setEventListener(listener);
    }

    /**
     * Without a title image URL, the text title is shown if it is non-empty. If the URL equals the
     * one from the previous bind, only a log is written and nothing is reloaded. For example,
     * "a.png" followed by "a.png" skips the load. Otherwise the bitmap is loaded through
     * ViewHelper, and the callback handles both success and a null result.
     */
    public void bindImage(final TemplateData data, ImageLoader imageLoader, final AdTemplate2.TemplateListener listener) {
        if (data == null) {
            return;
        }


        if (data.titleImage == null || TextUtils.isEmpty(data.titleImage.url)) {
            if (!TextUtils.isEmpty(data.title)) {
                titleText.setText(data.title);
            }
        } else {
            if (currentData != null && currentData.titleImage != null && currentData.titleImage.url != null && !TextUtils.isEmpty(currentData.titleImage.url) && currentData.titleImage.url.equals(data.titleImage.url)) {
                Logger2.debug(StringLookup.resolve("", ""), StringLookup.resolve("", ""));
            } else {
                ViewHelper.loadBitmap(listener, data.titleImage.url, imageLoader, data.titleImage.md5, new BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap b) {
                        BitmapDrawable bitmap = null;
                        if (b != null) {
                            bitmap = ViewHelper.createBitmapDrawable(context, b);
                        }
                        Logger2.debug(StringLookup.resolve("", ""), StringLookup.resolve("", "") + (bitmap != null ? bitmap : StringLookup.resolve("", "")));
                        if (bitmap != null) {
                            // The bitmap becomes the background of titleText rather than an image,
                            // so any text already set stays on top of it.
                            ViewHelper.setBackgroundCompat(titleText, bitmap);
                        } else {
                            // Falls back to the text title when loading yields no bitmap.
                            if (!TextUtils.isEmpty(data.title)) {
                                titleText.setText(data.title);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void bindData(TemplateBuilder builder) {
        // A null builder, or a builder that yields no data, reports status 1 and returns without
        // touching currentData or the views.
        if (builder == null) {
            Logger2.verbose(StringLookup.resolve("", ""), StringLookup.resolve("", ""));
            notifyStatus(1);
            return;
        }
        TemplateData2 data = builder.buildVideoTemplate();
        if (data == null) {
            Logger2.e(StringLookup.resolve("", ""), StringLookup.resolve("", ""));
            notifyStatus(1);
            return;
        }
        // Only the first bind sets the video source, so later binds with new data do not reset the
        // playing video.
        if (!TextUtils.isEmpty(data.video.url) && currentData == null) {
            player.setDataSource(data.video.url, false);
        }

        // Must run before currentData is reassigned, because bindImage compares against the
        // previous data.
        bindImage(data, imageLoader, listener);

        currentData = data;
        // volumeMode 1 turns sound on; any other value mutes.
        setSoundOn(data.volumeMode == 1);
        setOverlayState(data.tipType, data.labelText);
        setSoundIconVisible(data.showSoundIcon);

        attachContent(data);
    }

    public void setSoundIconVisible(boolean visible) {
        soundIconVisible = visible;
        updateSoundIcon();
    }

    /**
     * GONE rather than INVISIBLE, so the icon takes no layout space when hidden.
     */
    private void updateSoundIcon() {
        soundIcon.setVisibility(soundIconVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Returns false when there is no player; otherwise pauses it and returns true.
     */
    @Override
    protected boolean canPlay() {
        if (player == null) {
            return false;
        }
        player.pause();
        return true;
    }

    /**
     * Returns false when there is no player; otherwise starts playback and returns true.
     */
    @Override
    protected boolean canStart() {
        if (player == null) {
            return false;
        }
        player.play();
        return true;
    }

    /**
     * Child views are removed on the calling thread. The player reference is copied to a final
     * local so the background task works on the instance present at destroy time, calling play and
     * then release there.
     */
    @Override
    public void onDestroy() {
        rootView.removeAllViews();
        final VideoPlayer captured = player;
        if (captured != null) {
            ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
                @Override
                public void run() {
                    if (captured != null) {
                        captured.play();
                        captured.release();
                    }
                }
            });
        }
    }


    /**
     * Mutates the existing LayoutParams objects in place; both views must already carry
     * RelativeLayout params, or the casts throw ClassCastException. In landscape the info view
     * gets 50dp top and 16dp side margins, and the action bar 110dp top and 15dp right; portrait
     * uses 20/34 and 61/31.
     */
    public void updateMargins() {
        // update infoView's margin
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) infoView.getLayoutParams();
        if (ScreenUtils.isLandscape(context)) {
            lp.topMargin = ScreenUtils.dip2px(context, 50);
            lp.leftMargin = ScreenUtils.dip2px(context, 16);
            lp.rightMargin = ScreenUtils.dip2px(context, 16);
        } else {
            lp.topMargin = ScreenUtils.dip2px(context, 20);
            lp.leftMargin = ScreenUtils.dip2px(context, 34);
            lp.rightMargin = ScreenUtils.dip2px(context, 34);
        }
        // update actionBar's margin
        lp = (RelativeLayout.LayoutParams) actionBar.getLayoutParams();
        if (ScreenUtils.isLandscape(context)) {
            lp.topMargin = ScreenUtils.dip2px(context, 110);
            lp.rightMargin = ScreenUtils.dip2px(context, 15);
        } else {
            lp.topMargin = ScreenUtils.dip2px(context, 61);
            lp.rightMargin = ScreenUtils.dip2px(context, 31);
        }
    }
}
