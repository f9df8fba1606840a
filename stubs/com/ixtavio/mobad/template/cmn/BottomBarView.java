// Stand-in for the MobAd template engine's small pendant on a card (logo, close or countdown badge): a label with an
// icon and a text, rounded, that can count down (from a duration in s, after a delay in ms) and show its text when
// done. A tap on it goes to the template listener as an ad click. Not a view itself: getView() is what its callers
// place. The interstitial's bar under its video (card2 InterstitialView) is one too: its title, else its button
// text, and that text again when the video is complete.
package com.ixtavio.mobad.template.cmn;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.model.ImageInfo;

public class BottomBarView extends TimerView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GradientDrawable background = new GradientDrawable();
    private String text;
    private int delay;
    private int duration;
    private boolean paused;

    private final Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            if (duration > 0) {
                BottomBarView.this.start(1000, duration, false, null);
            } else {
                view.setText(text);
            }
        }
    };

    public BottomBarView(Context context, int style, int width, int height, ImageLoader imageLoader) {
        super(context);
        background.setColor(0x66000000);
        view.setBackground(background);
        view.setMinWidth(ScreenUtils.dpToPx(context, width));
        view.setMinHeight(ScreenUtils.dpToPx(context, height));
    }

    public boolean isReady() {
        return isAvailable();
    }

    public void setRadius(int radius) {
        background.setCornerRadius(ScreenUtils.dpToPx(view.getContext(), radius));
    }

    public void setCornerRadius(int radius) {
        setRadius(radius);
    }

    public void setSize(int width, int height) {
        view.setMinWidth(width);
        view.setMinHeight(height);
    }

    public void setIconSize(int width, int height) {
        setSize(width, height);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    public void setInnerPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    public void setLogoPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    public void setMargins(int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(left, top, right, bottom);
        view.setLayoutParams(lp);
    }

    public void setTextSize(int size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setAlignRule(int rule) {
    }

    public void setInteractionListener(AdTemplate2.TemplateListener listener) {
        setListener(listener);
    }

    /** Counts down from the duration (s) after the delay (ms), then shows the data's text. */
    public void bindCountdown(int delay, int duration, ImageInfo data) {
        this.delay = delay;
        this.duration = duration;
        this.text = data != null ? data.text : null;
    }

    public void setData(int duration, int delay, ImageInfo data) {
        bindCountdown(delay, duration, data);
        startCountdown();
    }

    public void setContent(String title, String desc, ImageInfo data) {
        bind(title, desc, data);
    }

    public void bind(ImageInfo image, String text, String reportInfo) {
        this.text = !TextUtils.isEmpty(text) ? text : image != null ? image.text : null;
        view.setText(this.text);
    }

    public void bind(String title, String subTitle, ImageInfo image) {
        bind(image, !TextUtils.isEmpty(title) ? title : subTitle, null);
    }

    public void startCountdown() {
        handler.removeCallbacks(startRunnable);
        handler.postDelayed(startRunnable, delay);
    }

    public void start() {
        startCountdown();
    }

    public void startAnimation() {
        start();
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(startRunnable);
    }

    public void resume() {
        if (paused) {
            paused = false;
            startCountdown();
        }
    }

    public void stopAnimation() {
        pause();
    }

    public void stop() {
        handler.removeCallbacks(startRunnable);
        super.release();
    }

    public void cancel() {
        stop();
    }

    @Override
    public void release() {
        stop();
    }

    public void destroy() {
        release();
    }

    /** The bar under a video; the stand-in has no use for the flag (its callers hand their mute or auto-play). */
    public BottomBarView(Context context, int style, boolean flag) {
        this(context, style, 0, 0, null);
    }

    /** Counts down from the duration (s) after the delay (ms), then shows the text. */
    public void bindData(int duration, int delay, String text) {
        this.duration = duration;
        this.delay = delay;
        this.text = text;
        startCountdown();
    }

    /** Stops the countdown (the callers then take the view away). */
    public void hide() {
        stop();
    }

    /** Shows the title, else the button text (the style is not told apart). */
    public void setData(int style, String title, String buttonText) {
        bind((ImageInfo) null, !TextUtils.isEmpty(title) ? title : buttonText, null);
    }

    /** The end state: no countdown, the bar's text. */
    public void showComplete() {
        stop();
        view.setText(text);
    }
}
