/*
 * Builds a splash-ad screen as a FrameLayout. bind reads the layout type, correction mode and
 * countdown length from the ad's extras, inflates the matching layout and picks a logo. It then
 * wires the countdown view and places a video or image creative beneath that overlay. Touches on
 * the wired children go through onTouch, which debounces them and reports skip or creative clicks
 * to a weakly held AdEventListener. updateCountdown refreshes the countdown text, while
 * onCountdown and the video error path forward state codes through notifyListener. Events that
 * arrive while no live listener is set are dropped.
 */
package com.norvabex.sspsdk.splash;

import app.strings.StringLookup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.component.webview.TextChecker;
import com.norvabex.sspsdk.constant.ClickType;
import com.norvabex.sspsdk.roll.AdEventListener;
import com.norvabex.sspsdk.roll.BooleanListener;
import com.norvabex.sspsdk.roll.ClickInfo;
import com.norvabex.sspsdk.ad.info.AdInfo2;
import com.norvabex.sspsdk.cache2.CacheManager;
import com.norvabex.sspsdk.cache2.VideoPlayerView;
import com.norvabex.sspsdk.util.DisplayUtils;
import com.norvabex.sspsdk.log.ViewUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Implements both the touch and BooleanListener callbacks, so one instance handles touches for
 * every interactive child and also serves as the callback of the network-loaded image view.
 */
class SplashView extends FrameLayout implements View.OnTouchListener, BooleanListener {
    /**
     * The creative's extras, set in bind. It is null before bind, which updateCountdown guards
     * against.
     */
    private JSONObject adConfig;
    /**
     * Held weakly so this view does not keep the listener alive. Every dispatch checks both for an
     * unset reference and for a cleared one.
     */
    private WeakReference<AdEventListener> listener;
    /**
     * Decides whether the countdown acts as a skip button and how its text is formatted.
     */
    private boolean clickable = true;
    /**
     * Selects the layout in bind and the click filter in onTouch. Unknown values inflate like type
     * 1, but in onTouch they keep every creative click filtered out.
     */
    private int layoutType = 1;
    /**
     * Read only for layouts 11 and 12. With 0, creative clicks are taken only from the button
     * container; with 1, from any wired view; other values accept none.
     */
    private int rectifyMode = 0;

    /**
     * Zero or less makes updateCountdown show only the unit text and no number.
     */
    private int countdownSeconds = 0;

    // 矫正按钮容器
    private LinearLayout rectifyButtonContainer;

    /**
     * Pixel sizes for the countdown, computed only in setupRectifyButton. A value of zero leaves
     * the layout's own size in place.
     */
    private int countdownHeight = 0;
    private int countdownPadding = 0;
    private int countdownTextSize = 0;

    /**
     * Time of the last accepted ACTION_DOWN. It is shared by all wired views, so a press on one
     * view blocks presses on any other view for 500 ms.
     */
    private volatile long lastClickTime = 0;

    public SplashView(@NonNull Context context) {
        super(context);
    }

    public void setListener(@NonNull AdEventListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    /**
     * 视图有关的初始化。
     *
     * @param buyAdInfo   广告创意信息。
     * @param clickable   倒计时是否响应点击。
     * @param qyAdSlot    广告位配置信息。
     */
    public void bind(@NonNull AdInfo2 buyAdInfo, boolean clickable, @NonNull QyAdSlot qyAdSlot) {
        this.clickable = clickable;
        adConfig = buyAdInfo.getExtras();
        // The fallbacks are layout 1, correction mode 0 and a countdown of 0 seconds when a key is
        // absent.
        layoutType = adConfig.optInt(StringLookup.decode("", ""), 1);
        rectifyMode = adConfig.optInt(StringLookup.decode("", ""), 0);
        countdownSeconds = adConfig.optInt(StringLookup.decode("", ""), 0);
        // A resource id of 0 means the host supplied no logo.
        int logo = qyAdSlot.getSplashLogo();
        int darkLogo = qyAdSlot.getSplashLogoDark();

        // Every branch inflates into this view with attachToRoot set to true, so calling bind a
        // second time would add a second set of overlay children.
        switch (layoutType) {
            case 0: {
                LayoutInflater.from(getContext()).inflate(R.layout.qy_layout_splash_screen_normal, this, true);
                RelativeLayout banner = findViewById(R.id.qy_splash_normal_title_banner);
                FrameLayout logoBanner = findViewById(R.id.qy_splash_normal_logo_banner);
                ImageView logoView = findViewById(R.id.qy_splash_normal_logo);
                // Alpha 0 hides the logo banner but keeps its space in the layout, and in layout 0
                // it still receives touches.
                if (logo != 0) {
                    // 宿主配置图片
                    logoView.setImageResource(logo);
                } else {
                    // 宿主未提供配置图片
                    logoBanner.setAlpha(0);
                }
                TextView title = findViewById(R.id.qy_splash_tittle);
                String titleStr = adConfig.optString(StringLookup.decode("", ""));

                // An empty title hides its view with GONE, so it takes no space.
                if (!TextChecker.isEmpty(titleStr)) {
                    title.setText(titleStr);
                } else {
                    title.setVisibility(GONE);
                }

                TextView textView = findViewById(R.id.qy_splash_dsc);
                String descriptionStr = adConfig.optString(StringLookup.decode("", ""));

                if (!TextChecker.isEmpty(descriptionStr)) {
                    textView.setText(descriptionStr);
                } else {
                    textView.setVisibility(GONE);
                }

                banner.setVisibility(VISIBLE);
                // In layout 0, onTouch accepts creative clicks only from these two banners.
                banner.setOnTouchListener(this);
                logoBanner.setOnTouchListener(this);

                // Layout 0 always binds the countdown. When clickable is false, a touch on it
                // fails the banner filter in onTouch and is ignored.
                setupCountdown(true);
                break;
            }
            case 1: {
                LayoutInflater.from(getContext()).inflate(R.layout.qy_layout_splash_screen_normal, this, true);
                LinearLayout banner = findViewById(R.id.qy_splash_normal_btn_banner);
                FrameLayout logoBanner = findViewById(R.id.qy_splash_normal_logo_banner);
                ImageView logoView = findViewById(R.id.qy_splash_normal_logo);
                if (logo != 0) {
                    // 宿主配置图片
                    logoView.setImageResource(logo);
                } else {
                    // 宿主未提供配置图片
                    logoBanner.setAlpha(0);
                }
                // The countdown is bound only when clickable is true. Otherwise countdownView
                // stays null and updateCountdown does nothing.
                setupCountdown(clickable);

                banner.setVisibility(VISIBLE);
                banner.setOnTouchListener(this);
                break;
            }

            case 2: {
                // The full-screen layout prefers the dark logo. For example, a darkLogo of 0 with
                // a logo L uses L.
                logo = (darkLogo != 0) ? darkLogo : logo;
                LayoutInflater.from(getContext()).inflate(R.layout.qy_layout_splash_screen_full, this, true);

                setupCountdown(clickable);

                ImageView logoView = findViewById(R.id.qy_splash_full_logo);
                // Unlike the normal layout, nothing is hidden here when there is no logo.
                if (logo != 0) {
                    // 宿主配置图片
                    logoView.setScaleType(ImageView.ScaleType.FIT_XY);
                    logoView.setImageResource(logo);
                }

                break;
            }
            case 11: {
                setupRectifyButton(adConfig, logo, false);
                break;
            }

            case 12: {
                // Layout 12 is the full-screen correction variant and also prefers the dark logo.
                setupRectifyButton(adConfig, darkLogo != 0 ? darkLogo : logo, true);
                break;
            }

            default: {
                LayoutInflater.from(getContext()).inflate(R.layout.qy_layout_splash_screen_normal, this, true);
                LinearLayout banner = findViewById(R.id.qy_splash_normal_btn_banner);
                FrameLayout logoBanner = findViewById(R.id.qy_splash_normal_logo_banner);
                ImageView logoView = findViewById(R.id.qy_splash_normal_logo);
                if (logo != 0) {
                    // 宿主配置图片
                    logoView.setImageResource(logo);
                } else {
                    // 宿主未提供配置图片
                    logoBanner.setAlpha(0);
                }
                setupCountdown(clickable);

                banner.setVisibility(VISIBLE);
                banner.setOnTouchListener(this);
                break;
            }
        }


        String url = buyAdInfo.getContentText();
        String key = buyAdInfo.getExtraString();
        // The extra string selects the creative kind: video, image, or a third kind that is only
        // logged. Any other value adds no creative.
        if (StringLookup.decode("", "").equals(key)) {
            // Despite its name, the imageView field holds the video player, and scaleToScreen
            // resizes it.
            imageView = new VideoPlayerView(getContext(), 0);
            // The cached file is used only when its path is non-null and the file exists.
            // Otherwise the video streams from the URL.
            String vUrl = CacheManager.getInstance().getFilePath(url, key);
            if (vUrl == null) {
                imageView.setVideoPath(url);
            } else {
                File vFile = new File(vUrl);
                if (vFile.exists()) {
                    imageView.setVideoPath(vUrl);
                } else {
                    imageView.setVideoPath(url);
                }
            }
            imageView.mute();
            // Index 0 puts the creative behind the inflated overlay, so the banners and countdown
            // stay on top and keep receiving touches.
            addView(imageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            imageView.setOnTouchListener(this);

            // Once the video size is known, the player is resized to cover the whole screen.
            imageView.setOnPreparedListener(mediaPlayer -> {
                int videoWidth = mediaPlayer.getVideoWidth();
                int videoHeight = mediaPlayer.getVideoHeight();
                scaleToScreen(this, videoWidth, videoHeight);
            });

            // On a playback error, the countdown shows its end text and -1 is reported as a state.
            // Returning false leaves the error unhandled for the player.
            imageView.setOnErrorListener((mediaPlayer, what, extra) -> {
                updateCountdown(-1);
                notifyListener(this, -1);
                return false;
            });
        } else if (StringLookup.decode("", "").equals(key)) {
            ImageView img;
            String sPath = CacheManager.getInstance().getFilePath(url, key);
            // When the cache path is empty or the file is missing, the image loads from the
            // network and reports back to this view through the BooleanListener callback.
            if (TextChecker.isEmpty(sPath) || !new File(sPath).exists()) {
                QYNiceImageView imageView = new QYNiceImageView(getContext());
                imageView.setImageUrl(url);
                imageView.setCallback(this);
                img = imageView;
            } else {
                // hit cache
                File imgPath = new File(sPath);
                img = new ImageView(getContext());
                img.setImageURI(Uri.fromFile(imgPath));
            }

            // CENTER_CROP fills the frame and crops whatever overflows.
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(img, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            img.setOnTouchListener(this);
        } else if (StringLookup.decode("", "").equals(key)) {
            Log.e(StringLookup.decode("", ""), StringLookup.decode("", ""));
        }
    }

    /**
     * Does nothing before a countdown view is bound. With no configured duration, it shows only
     * the unit text.
     */
    @SuppressLint("")
    public void updateCountdown(int changedVal) {
        if (countdownView == null) {
            return;
        }
        String countdownUnit;
        if (adConfig != null) {
            countdownUnit = adConfig.optString(StringLookup.decode("", ""), StringLookup.decode("", ""));
        } else {
            countdownUnit = StringLookup.decode("", "");
        }
        if (countdownSeconds <= 0) {
            countdownView.setText(countdownUnit);
            countdownView.setVisibility(VISIBLE);
            return;
        }

        if (changedVal > 0) {
            // For example, 5 shows as "5 " plus the unit when clickable, or as "5" when not. Zero
            // or negative values show the end text instead.
            countdownView.setText(clickable ? changedVal + " " + countdownUnit : "" + changedVal);
        } else {
            countdownView.setText(clickable ? StringLookup.decode("", "") + countdownUnit : StringLookup.decode("", ""));
        }
        countdownView.setVisibility(VISIBLE);
    }

    @Override
    public void onCountdown(Object o) {
        int seconds = (Integer) o;
        notifyListener(this, seconds);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only presses are considered. Every path returns false, so the event is never consumed
        // and the views keep their normal touch handling.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }

        long now = System.currentTimeMillis();
        // For example, presses at 1000, 1300 and 1600 ms: the second is dropped and the third is
        // accepted. Only accepted presses move lastClickTime forward.
        if (now - lastClickTime < 500) {
            return false;
        } else {
            lastClickTime = now;
        }

        // A press on the countdown counts as a skip only when clickable is true. Otherwise it goes
        // on to the creative filter.
        if (clickable && v == countdownView) {
            // skip ad
            ClickInfo click = new ClickInfo.AdEventBuilder()
                    .setView(v)
                    .setClickType(ClickType.SKIP)
                    .build();
            AdEventListener listener = this.listener != null ? this.listener.get() : null;
            if (listener != null) {
                listener.onAdClick(click);
            }
            return false;
        }

        final int viewId = v.getId();
        // Defaults to filtered, so layout types not listed below report no creative clicks.
        boolean filtered = true;
        switch (layoutType) {
            case 0:
                filtered = viewId != R.id.qy_splash_normal_title_banner
                        && viewId != R.id.qy_splash_normal_logo_banner;
                break;
            case 1:
            case 2:
                filtered = false;
                break;
            case 11:
            case 12:
                if ((rectifyMode == 0 && viewId == R.id.rectify_button_container) || rectifyMode == 1) {
                    filtered = false;
                }
                break;
        }
        if (filtered) return false;
        // The raw coordinates are screen-relative, not relative to the touched view.
        ClickInfo click = new ClickInfo.AdEventBuilder()
                .setView(v)
                .setViewInfo(ViewUtils.getViewInfo(v))
                .setClickType(ClickType.CREATIVE)
                .setTouchPoint(event.getRawX(), event.getRawY())
                .build();
        AdEventListener listener = this.listener != null ? this.listener.get() : null;
        if (listener != null) {
            listener.onAdClick(click);
        }
        return false;
    }

    private VideoPlayerView imageView;
    private TextView countdownView;

    /**
     * With bind false, countdownView keeps its earlier value, which is null after a single bind.
     */
    private void setupCountdown(boolean bind) {
        if (bind) {
            countdownView = findViewById(R.id.qy_splash_countdown);
            countdownView.setOnTouchListener(this);
        }
    }

    /**
     * Inflates a correction layout, either full-screen or normal, then places the button from the
     * config and sizes the countdown.
     */
    private void setupRectifyButton(JSONObject adConfig, @DrawableRes int logo, boolean isFull) {
        if (isFull) {
            LayoutInflater.from(getContext()).inflate(R.layout.qy_layout_splash_screen_rectify_full, this, true);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.qy_layout_splash_screen_rectify, this, true);
        }

        // The full-screen variant leaves the banner visible when there is no logo.
        if (logo != 0) {
            ImageView iconView = findViewById(R.id.qy_splash_normal_logo);
            iconView.setImageResource(logo);
        } else if (!isFull) {
            FrameLayout logoBanner = findViewById(R.id.qy_splash_normal_logo_banner);
            logoBanner.setAlpha(0);
        }

        rectifyButtonContainer = findViewById(R.id.rectify_button_container);
        // The config margin is used as raw pixels, while the fallback is converted from 27 dp, or
        // from 60 dp in full-screen. The cast requires the container to sit in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rectifyButtonContainer.getLayoutParams();
        layoutParams.bottomMargin = adConfig.optInt(StringLookup.decode("", ""),
                DisplayUtils.dpToPx(getContext(), isFull ? 60.0F : 27.0F));
        rectifyButtonContainer.setLayoutParams(layoutParams);
        rectifyButtonContainer.setOnTouchListener(this);
        TextView buttonText = findViewById(R.id.rectify_button_text);

        boolean optionMatches = TextUtils.equals(
                adConfig.optString(StringLookup.decode("", "")),
                StringLookup.decode("", "")
        );

        boolean optionValid = TextChecker.isValid(
                adConfig.optString(StringLookup.decode("", ""))
        );

        // 按钮文案的键随上面两个条件而定
        String keyPart;
        String keySalt;
        if (optionMatches && optionValid) {
            keyPart = "";
            keySalt = "";
        } else {
            keyPart = "";
            keySalt = "";
        }
        buttonText.setText(adConfig.optString(StringLookup.decode(keyPart, keySalt),
                StringLookup.decode("", "")));

        // Config values are halved with integer division before the dp conversion. For example,
        // the defaults 72, 28 and 38 become 36, 14 and 19 dp, and a value of 73 also gives 36.
        countdownHeight = DisplayUtils.dpToPx(getContext(),
                adConfig.optInt(StringLookup.decode("", ""), 72)/2);
        countdownTextSize = DisplayUtils.dpToPx(getContext(),
                adConfig.optInt(StringLookup.decode("", ""), 28)/2);
        countdownPadding = DisplayUtils.dpToPx(getContext(),
                adConfig.optInt(StringLookup.decode("", ""), 38)/2);

        // The countdown is bound only when clickable is true, so the sizing below may be skipped.
        setupCountdown(clickable);

        if (countdownView != null) {
            if (countdownTextSize > 0) {
                // The size is given in pixels because dpToPx has already converted it.
                countdownView.setTextSize(TypedValue.COMPLEX_UNIT_PX, countdownTextSize);
            }

            if (countdownPadding > 0) {
                countdownView.setPadding(countdownPadding, 0, countdownPadding, 0);
            }

            // The cast requires the countdown to sit in a RelativeLayout, and updateViewLayout
            // asks the parent to apply the new height.
            if (countdownHeight > 0) {
                RelativeLayout.LayoutParams countdownViewLayoutParams = (RelativeLayout.LayoutParams) countdownView.getLayoutParams();
                countdownViewLayoutParams.height = countdownHeight;
                ((ViewGroup) countdownView.getParent()).updateViewLayout(countdownView, countdownViewLayoutParams);
            }
        }
    }

    /**
     * Static, with an explicit host, so it can be reached from lambdas and callbacks. Nothing
     * happens when no listener is set or the reference has been cleared.
     */
    static void notifyListener(SplashView host, int code) {
        AdEventListener listener = host.listener != null ? host.listener.get() : null;
        if (listener != null) {
            listener.onStateChanged(code);
        }
    }

    /**
     * Scales by the larger of the two screen-to-video ratios so the video covers the screen. For
     * example, a 1080x1920 screen and a 1280x720 video give ratios of 0.84375 and 2.6667, so the
     * video becomes 3413x1920 and is centered with its sides cropped.
     */
    static void scaleToScreen(SplashView host, int width, int height) {
        int windowWidth = DisplayUtils.getScreenWidth(host.getContext());
        float windowHeight = DisplayUtils.getScreenHeight(host.getContext());
        double scaleWidth = windowWidth * 1.0d / width;
        double scaleHeight = windowHeight * 1.0d / height;
        double scale = Math.max(scaleWidth, scaleHeight);

        View videoView = host.imageView;
        // Throws if no video player has been created, which happens only on the video branch of
        // bind.
        LayoutParams p = (LayoutParams) Objects.requireNonNull(videoView).getLayoutParams();
        p.gravity = Gravity.CENTER;
        p.width = (int) (width * scale + 0.5);
        p.height = (int) (height * scale + 0.5);
        videoView.setLayoutParams(p);
    }
}
