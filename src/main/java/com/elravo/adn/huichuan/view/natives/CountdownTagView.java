/*
 * Shows a small countdown tag in the bottom-right corner of a native ad, coloured from the ad
 * content. initView builds the tag and, only for a start time still in the future, creates a
 * one-second CountDownTimer. The timer starts on each attach to a window and is cancelled on
 * detach. Each tick recomputes the remaining time from the absolute start time and rebuilds a
 * styled hours/minutes/seconds string. When the time runs out the end text replaces it.
 */
package com.elravo.adn.huichuan.view.natives;

import app.strings.StringLookup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.base.utils.CommonUtil;
import com.elravo.adn.huichuan.data.AdContent;
import com.elravo.adn.huichuan.data.AdInfo2;
import com.elravo.api.IAdInteractionListener;
import com.elravo.sdk.util.StringUtil;

import java.util.Locale;

@SuppressLint("ViewConstructor")
public class CountdownTagView extends NativeAdBaseView {

    /**
     * The only child added by initView; it shows the start text, the running countdown or the end
     * text.
     */
    private TextView timerTextView;

    /**
     * Null below API 28 or when the font asset fails to load; the countdown digits then keep the
     * default typeface.
     */
    @Nullable
    private ParcelableSpan typefaceSpan;

    /**
     * Stays null when there is no valid future start time, so the attach and detach hooks then do
     * nothing.
     */
    @Nullable
    private CountDownTimer countDownTimer;

    private static final String TAG = StringLookup.get("", "");

    /**
     * initView reads mData, so it must run after super has stored the ad data.
     */
    public CountdownTagView(boolean isSupportNestView, @NonNull Context context, @Nullable IAdInteractionListener adInteractionListener, @NonNull AdInfo2 mData) {
        super(isSupportNestView, context, adInteractionListener, mData);

        initView();
    }

    @Nullable
    private static ParcelableSpan createTypefaceSpan(Context context) {
        // The TypefaceSpan(Typeface) constructor exists only from API 28.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        TypefaceSpan typefaceSpan = null;
        try {
            // Android API 28 开始支持富文本的字体设置
            Typeface customTypeface = Typeface.createFromAsset(context.getAssets(), StringLookup.get("", ""));
            typefaceSpan = new TypefaceSpan(customTypeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return typefaceSpan;
    }

    private void initView() {

        timerTextView = new TextView(getContext());
        FrameLayout.LayoutParams timerLayoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dipToPx(16F));
        timerLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        timerLayoutParams.setMargins(0, 0, dipToPx(36F), dipToPx(6F));
        addView(timerTextView, timerLayoutParams);

        String content = StringLookup.get("", "");
        if (mData.adContent != null && StringUtil.isNotEmpty(mData.adContent.countdownStartText)) {
            content = mData.adContent.countdownStartText;
        }

        timerTextView.setSingleLine();
        timerTextView.setGravity(Gravity.CENTER);
        timerTextView.setText(content);
        timerTextView.setTextColor(getTextColor());
        timerTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9F);
        timerTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        timerTextView.setPadding(dipToPx(8F), 0, dipToPx(8F), 0);

        timerTextView.setBackground(
                createGradientBackground(GradientDrawable.Orientation.TL_BR, getBackgroundColors(), dipToPx(4.86f))
        );

        AdContent adContent = mData.adContent;
        if (adContent == null) {
            return;
        }
        // The start time is read as epoch milliseconds; a missing or unparsable value becomes 0,
        // which keeps the static start text and creates no timer.
        long diff = StringUtil.parseLong(adContent.countdownStartTime, 0);
        if (diff == 0) {
            return;
        }

        String endText = StringUtil.isNotEmpty(mData.adContent.countdownEndText) ? mData.adContent.countdownEndText : StringLookup.get("", "");
        final long startTime = diff;
        // diff becomes the milliseconds left; a start time 90,000 ms after now gives a 90,000 ms
        // timer.
        diff = diff - System.currentTimeMillis();
        if (diff <= 0) { // 活动已开始甚至已经结束
            timerTextView.setText(endText);
            return;
        }
        final long beginTime = diff;
        final String finalContent = content;
        final SpannableStringBuilder formatBuilder = new SpannableStringBuilder();
        // These span objects are made once and reattached on every tick; setSpan on a span already
        // in the builder moves it instead of adding a copy.
        final ParcelableSpan smallSpan = new AbsoluteSizeSpan(9, true);
        final ParcelableSpan bigSpan = new AbsoluteSizeSpan(10, true);
        final ParcelableSpan foregroundColorSpan = new ForegroundColorSpan(getTextColor());
        final int startFormatLength = finalContent.length();
        typefaceSpan = createTypefaceSpan(getContext());
        // Created but not started here; onAttachedToWindow starts it, ticking every 1000 ms.
        countDownTimer = new CountDownTimer(beginTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isShown()) {
                    // While hidden, ticks in the first second after a start are ignored; any later
                    // hidden tick cancels the timer until the next attach restarts it.
                    if (beginTime - millisUntilFinished >= 1000) {
                        this.cancel();
                        Log.e(StringLookup.get("", ""), StringLookup.get("", ""));
                    }
                    return;
                }
                // 重新挂载时计时器从头开始，剩余时间按活动开始时刻计算
                millisUntilFinished = startTime - System.currentTimeMillis();
                if (millisUntilFinished <= 0) {
                    this.cancel();
                    onFinish();
                    return;
                }
                // Example: 3,725,000 ms left gives mHour 1, lSecond 125,000, mMinutes 2, oSeconds
                // 5.0 and mSecond 5.
                int mHour = (int) (millisUntilFinished / 3600000L);
                long lSecond = millisUntilFinished - mHour * 3600000L;
                int mMinutes = (int) (lSecond / 60000L);
                float oSeconds = (lSecond - mMinutes * 60000L) / 1000F;
                int mSecond = (int) oSeconds;

                String format = String.format(Locale.getDefault(), StringLookup.get("", ""), finalContent, mHour, mMinutes, mSecond);

                // clear drops both the old text and its spans, so no stale ranges survive into the
                // new string.
                formatBuilder.clear();
                formatBuilder.append(format);

                // The first startFormatLength characters, the prefix length, get the 9dip size;
                // the rest gets the 10dip size and, when available, the custom font.
                formatBuilder.setSpan(smallSpan, 0, startFormatLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                formatBuilder.setSpan(foregroundColorSpan, 0, format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                formatBuilder.setSpan(bigSpan, startFormatLength, format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (typefaceSpan != null) {
                    formatBuilder.setSpan(typefaceSpan, startFormatLength, format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                timerTextView.setText(formatBuilder);
            }

            @Override
            public void onFinish() {
                // Also called directly from onTick once the real start time has passed, since the
                // timer's own duration can be stale after a reattach.
                timerTextView.setText(endText);
            }
        };
    }

    /**
     * A null ad content or an unparsable colour throws inside the try and falls back to white. The
     * last of the four gradient stops is the same colour made nearly transparent.
     */
    @NonNull
    private int[] getBackgroundColors() {

        int rgb;
        try {
            rgb = Color.parseColor(mData.adContent.countdownBgColor);
        } catch (Exception e) {
            rgb = Color.WHITE;
            e.printStackTrace();
        }
        ColorDrawable colorDrawable = new ColorDrawable(rgb);
        // ColorDrawable scales the colour's own alpha by this value, so an opaque base ends up
        // almost fully transparent.
        colorDrawable.setAlpha(5);
        int darkColor = colorDrawable.getColor();
        return new int[]{
                rgb, rgb, rgb, darkColor
        };
    }

    /**
     * Falls back to a light red whenever the colour cannot be parsed, including when the ad
     * content is null.
     */
    private int getTextColor() {
        int rgb;
        try {
            rgb = Color.parseColor(mData.adContent.countdownTextColor);
        } catch (Exception e) {
            rgb = Color.rgb(255, 112, 112);
            e.printStackTrace();
        }
        return rgb;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (countDownTimer != null) {
            // start always runs the full original duration again; onTick corrects this by
            // measuring against the absolute start time.
            countDownTimer.start();
            Log.e(TAG, StringLookup.get("", ""));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            Log.e(TAG, StringLookup.get("", ""));
            // Stops ticks while the view is off screen; a later attach starts the same timer
            // again.
            countDownTimer.cancel();
        }
    }

    /**
     * Builds a linear-gradient rectangle with rounded corners of the given pixel radius.
     */
    private static GradientDrawable createGradientBackground(GradientDrawable.Orientation orientation, @NonNull int[] colors, int radius) {
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }

    /**
     * Converts density-independent units to pixels for the current context.
     */
    private int dipToPx(float dp) {
        return CommonUtil.dip2px(getContext(), dp);
    }
}
