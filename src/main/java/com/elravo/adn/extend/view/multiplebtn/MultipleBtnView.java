/*
 * Builds an Android view with a title and up to three option buttons, each reporting its key and
 * position to a callback when tapped, or a banner in their place when the button data fails
 * validation. The constructor stores the Params and runs init, which inflates the layout, finds
 * the container, title and three button views, hides every button, then either reveals the first
 * btnCount of them or falls back to the banner. showBannerFallback relies on buttonContainer and
 * titleView, which init assigns first.
 */
package com.elravo.adn.extend.view.multiplebtn;

import strings.EventNames;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.base.utils.CommonUtil;
import com.elravo.adn.extend.InteractiveCallback;
import com.elravo.adn.extend.SdkAdverConfigManager;
import com.elravo.sdk.util.ResourceUtil;

public class MultipleBtnView extends FrameLayout {
    private LinearLayout buttonContainer;
    private TextView titleView;
    /**
     * Filled in init with exactly three entries; slots 0 to btnCount minus one are shown.
     */
    private View[] buttonViews;
    @NonNull
    private Params config;

    public MultipleBtnView(Params config) {
        super(config.context);
        this.config = config;
        init();
    }

    // Shows a banner in place of the buttons when the button data is unusable
    private void showBannerFallback() {
        View bannerView = SdkAdverConfigManager.getInstance().getBannerContainerStrategy(config.context, false, null, null);
        // The banner's bottom margin is 30dp, or 60dp in full screen, converted to pixels for the
        // current density.
        int sideMargin = 30;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        if (config.isFullScreen) {
            sideMargin = 60;
        }
        params.bottomMargin = CommonUtil.dip2px(config.context, sideMargin);
        buttonContainer.addView(bannerView, params);
        titleView.setVisibility(View.GONE);

        bannerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fallback can run because btnKeys was null or empty, so the key falls back to
                // an empty string and the index is always 0.
                String btnKey = (config.btnKeys != null && config.btnKeys.length > 0)? config.btnKeys[0] : "";
                config.callback.onMultipleBtnClick(btnKey, 0);
            }
        });
    }

    private boolean isDataInvalid() {
        // Valid data needs both arrays non-null, non-empty and at least btnCount long, plus
        // non-empty text and key for each of the first btnCount entries. For example, btnCount 2
        // with a one-element btnKeys is invalid; btnCount 0 with non-empty arrays passes and shows
        // no buttons.
        if (config.btnTexts == null || config.btnKeys == null ||
                config.btnTexts.length == 0 || config.btnKeys.length == 0 ||
                config.btnKeys.length < config.btnCount || config.btnTexts.length < config.btnCount) {
            return true;
        }
        for (int i = 0; i < config.btnCount; i++) {
            String btnText = config.btnTexts[i];
            String btnKey = config.btnKeys[i];
            if (TextUtils.isEmpty(btnText) || TextUtils.isEmpty(btnKey)) {
                return true;
            }
        }
        return false;
    }

    private void hideAllButtons() {
        for (View v : buttonViews) {
            v.setVisibility(GONE);
        }
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(ResourceUtil.getLayoutId(EventNames.lookup("", "")),this,true);

        // Top padding is 18dp when exactly two buttons are requested, otherwise 26dp; bottom
        // padding is 48dp in full screen, else 14dp.
        int titlePadding = CommonUtil.dip2px(config.context, config.btnCount == 2 ? 18 : 26);
        int bottomPadding = CommonUtil.dip2px(config.context, config.isFullScreen ? 48 : 14);
        buttonContainer = (LinearLayout)findViewById(ResourceUtil.getViewId(EventNames.lookup("", "")));
        buttonContainer.setPadding(0, titlePadding, 0, bottomPadding);
        titleView = (TextView) findViewById(ResourceUtil.getViewId(EventNames.lookup("", "")));
        LinearLayout button1 = (LinearLayout)findViewById(ResourceUtil.getViewId(EventNames.lookup("", "")));
        TextView buttonText1 = (TextView)button1.findViewById(ResourceUtil.getViewId(EventNames.lookup("", "")));
        LinearLayout button2 = (LinearLayout)findViewById(ResourceUtil.getViewId(EventNames.lookup("", "")));
        TextView buttonText2 = (TextView)button2.findViewById(ResourceUtil.getViewId(EventNames.lookup("", "")));
        LinearLayout button3 = (LinearLayout)findViewById(ResourceUtil.getViewId(EventNames.lookup("", "")));
        TextView buttonText3 = (TextView)button3.findViewById(ResourceUtil.getViewId(EventNames.lookup("", "")));

        buttonViews = new View[]{ button1, button2, button3 };
        TextView[] buttonTexts = new TextView[]{ buttonText1, buttonText2, buttonText3 };

        String title = config.title;
        // An empty or null title leaves whatever text the inflated layout already holds.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // 数据校验，防止空指针
        hideAllButtons();
        // Every button is hidden beforehand, so only the first btnCount reappear; on invalid data
        // none do and the banner takes their place.
        if (isDataInvalid()) {
            Log.d(EventNames.lookup("", ""), EventNames.lookup("", ""));
            showBannerFallback();
            return;
        }
        
        for (int i = 0; i < config.btnCount; i++) {
            buttonViews[i].setVisibility(View.VISIBLE);
            String btnText = config.btnTexts[i];
            if (!TextUtils.isEmpty(btnText)) {
                buttonTexts[i].setText(btnText);
            }
            String btnKey = config.btnKeys[i];
            // No listener is attached when callback is null, so taps then do nothing.
            if (!TextUtils.isEmpty(btnKey) && config.callback != null) {
                // The loop counter is copied into an effectively final local so the listener can
                // capture the tapped position.
                int index = i;
                buttonViews[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        config.callback.onMultipleBtnClick(btnKey, index);
                    }
                });
            }
        }
    }

    /**
     * Filled in by the caller before constructing the view; context is passed straight to the
     * FrameLayout superclass.
     */
    public static class Params {
        @NonNull
        public Context context;
        @Nullable
        public String title;
        @Nullable
        public String subTitle;
        @Nullable
        public String[] btnTexts;
        @Nullable
        public String[] btnKeys;
        /**
         * How many buttons to show, taken from the start of btnTexts and btnKeys.
         */
        public int  btnCount;
        public boolean isFullScreen;
        @NonNull
        public InteractiveCallback callback;
    }
}
