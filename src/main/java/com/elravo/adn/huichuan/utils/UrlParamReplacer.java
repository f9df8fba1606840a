/*
 * Fills placeholder macros in ad URLs with real interaction values. replaceViewParams reads size,
 * touch points, touch times, screen density and shake or turn readings from a target view, and
 * picks a track label by interaction type. replaceDataParams reads click coordinates, size and
 * click area from a data holder. Both return the URL unchanged when the AdContext replacement
 * switch is off or their source is null. The data path also needs a config flag equal to 1.
 * String.replace substitutes every occurrence of a placeholder.
 */
package com.elravo.adn.huichuan.utils;

import ZN6hfv.UxhSlYxRhr_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.base.utils.ViewUtil;
import com.elravo.adn.extend.constant.SplashAdConstant;
import com.elravo.adn.huichuan.data.AdDataHolder;
import com.elravo.adn.huichuan.view.AdClickHelper;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.service.AdEngine;

public class UrlParamReplacer {
    private static final String TAG = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    /**
     * Placeholder tokens are matched literally. Down/up, width/height and click-area keys are used
     * only by replaceDataParams, while the density and touch-time keys are used by
     * replaceViewParams.
     */
    private static final String DOWN_X_PARAM_KEY = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    private static final String DOWN_Y_PARAM_KEY = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    // 宽
    private static final String WIDTH_PARAM_KEY = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    // 高
    private static final String HEIGHT_PARAM_KEY = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    private static final String UP_X_PARAM_KEY = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    private static final String UP_Y_PARAM_KEY = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    private static final String CLICK_AREA_PARAM_KEY = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    // 屏幕密度
    private static final String CONTEXT_PARAM_KEY = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    // touch 按下的时间戳
    private static final String TOUCH_DOWN_TIME_PARAM_KEY = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    // touch 抬起的时间戳
    private static final String TOUCH_UP_TIME_PARAM_KEY = UxhSlYxRhr_2.UxhSlYxRhr("", "");

    public static String replaceViewParams(@NonNull String url, @Nullable AdClickHelper.AdTargetView targetView) {
        RunLog.d(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + url);

        if (!AdContext.getInstance().shouldReplaceHcUrlParams() || targetView == null) {
            RunLog.d(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            return url;
        }

        // The URL must contain all three markers. If any one is missing, the URL is returned
        // untouched with nothing filled.
        if (!(url.contains(UxhSlYxRhr_2.UxhSlYxRhr("", "")) && url.contains(UxhSlYxRhr_2.UxhSlYxRhr("", "")) && url.contains(UxhSlYxRhr_2.UxhSlYxRhr("", "")))) {
            return url;
        }

        // Width and height are written even when zero, unlike the touch coordinates further down.
        url = url.replace(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(targetView.width))
                .replace(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(targetView.height));
        // 按交互方式（摇一摇、扭一扭、滑动）选择轨迹参数
        String skCountdownTrackStr = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        // Branches are tested in order, so shake readings win over turn readings and turn readings
        // win over slide styles. Shake values are scaled by 100 and truncated, so an X reading of
        // 1.237 becomes 123. Turn values are only truncated.
        if (targetView.shackMaxAccX > 0 || targetView.shackMaxAccY > 0 || targetView.shackMaxAccZ > 0) {
            skCountdownTrackStr = UxhSlYxRhr_2.UxhSlYxRhr("", "");
            url = url.contains(UxhSlYxRhr_2.UxhSlYxRhr("", "")) ? url.replace(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf((int) (targetView.shackMaxAccX * 100))) : url;
            url = url.contains(UxhSlYxRhr_2.UxhSlYxRhr("", "")) ? url.replace(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf((int) (targetView.shackMaxAccY * 100))) : url;
            url = url.contains(UxhSlYxRhr_2.UxhSlYxRhr("", "")) ? url.replace(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf((int) (targetView.shackMaxAccZ * 100))) : url;
        } else if (targetView.turnX != 0 || targetView.turnY != 0 || targetView.turnZ != 0) {
            skCountdownTrackStr = UxhSlYxRhr_2.UxhSlYxRhr("", "");
            url = url.contains(UxhSlYxRhr_2.UxhSlYxRhr("", "")) ? url.replace(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf((int) (targetView.turnX))) : url;
            url = url.contains(UxhSlYxRhr_2.UxhSlYxRhr("", "")) ? url.replace(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf((int) (targetView.turnY))) : url;
            url = url.contains(UxhSlYxRhr_2.UxhSlYxRhr("", "")) ? url.replace(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf((int) (targetView.turnZ))) : url;
            url = url.contains(UxhSlYxRhr_2.UxhSlYxRhr("", "")) ? url.replace(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf((int) (targetView.turnTime))) : url;
        } else if (SplashAdConstant.InteractionStyle.SLIDE_UNLOCK_VERTICAL.value.equals(targetView.interactionStyle)
                || SplashAdConstant.InteractionStyle.SLIDE_UNLOCK_HORIZONTAL.value.equals(targetView.interactionStyle)
                || SplashAdConstant.InteractionStyle.SLIDE_UNLOCK_VERTICAL_LP.value.equals(targetView.interactionStyle)) {
            skCountdownTrackStr = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        } else {
            skCountdownTrackStr = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        }

        // Each coordinate is filled only when positive, so a reading of zero leaves its
        // placeholder in the URL instead of writing 0.
        if (url.contains(UxhSlYxRhr_2.UxhSlYxRhr("", "")) && targetView.downX > 0) {
            url = url.replace(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(targetView.downX));
        }

        if (url.contains(UxhSlYxRhr_2.UxhSlYxRhr("", "")) && targetView.downY > 0) {
            url = url.replace(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(targetView.downY));
        }

        if (url.contains(UxhSlYxRhr_2.UxhSlYxRhr("", "")) && targetView.upX > 0) {
            url = url.replace(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(targetView.upX));
        }

        if (url.contains(UxhSlYxRhr_2.UxhSlYxRhr("", "")) && targetView.upY > 0) {
            url = url.replace(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(targetView.upY));
        }

        if (url.contains(CONTEXT_PARAM_KEY)) {
            // Density comes from the engine's app context rather than the target view, so it is
            // filled even when no touch was recorded.
            url = url.replace(CONTEXT_PARAM_KEY, String.valueOf(ViewUtil.getDensity(AdEngine.getAdContext().getAppContext())));
        }

        // As with the coordinates, a touch time of zero or less leaves its placeholder in place.
        if (url.contains(TOUCH_DOWN_TIME_PARAM_KEY) && targetView.touchDownTime > 0) {
            url = url.replace(TOUCH_DOWN_TIME_PARAM_KEY, String.valueOf(targetView.touchDownTime));
        }
        if (url.contains(TOUCH_UP_TIME_PARAM_KEY) && targetView.touchUpTime > 0) {
            url = url.replace(TOUCH_UP_TIME_PARAM_KEY, String.valueOf(targetView.touchUpTime));
        }
        // The track label is substituted last without a contains check, since replace does nothing
        // when the marker is absent.
        url = url.replace(UxhSlYxRhr_2.UxhSlYxRhr("", ""), skCountdownTrackStr);

        RunLog.d(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + url);
        return url;
    }

    private static boolean isReplaceEnabled() {
        // The flag defaults to 0, so data-side replacement stays off unless this key is set to
        // exactly 1.
        int enableReplace = AdEngine.getAdContext().getConfig().getInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0);
        return enableReplace == 1;
    }

    @NonNull
    public static String replaceDataParams(@NonNull String url, @Nullable AdDataHolder adDataHolder) {
        RunLog.d(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + url);
        if (!AdContext.getInstance().shouldReplaceHcUrlParams() || !isReplaceEnabled() || adDataHolder == null) {
            RunLog.d(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            return url;
        }

        // Unlike the view path, values here are written even when zero or negative. Each key is
        // checked on its own, so a URL may carry any subset.
        if (url.contains(DOWN_X_PARAM_KEY)) {
            url = url.replace(DOWN_X_PARAM_KEY, String.valueOf(adDataHolder.downX));
        }
        if (url.contains(DOWN_Y_PARAM_KEY)) {
            url = url.replace(DOWN_Y_PARAM_KEY, String.valueOf(adDataHolder.downY));
        }
        if (url.contains(WIDTH_PARAM_KEY)) {
            url = url.replace(WIDTH_PARAM_KEY, String.valueOf(adDataHolder.width));
        }
        if (url.contains(HEIGHT_PARAM_KEY)) {
            url = url.replace(HEIGHT_PARAM_KEY, String.valueOf(adDataHolder.height));
        }
        if (url.contains(UP_X_PARAM_KEY)) {
            url = url.replace(UP_X_PARAM_KEY, String.valueOf(adDataHolder.upX));
        }
        if (url.contains(UP_Y_PARAM_KEY)) {
            url = url.replace(UP_Y_PARAM_KEY, String.valueOf(adDataHolder.upY));
        }
        if (url.contains(CLICK_AREA_PARAM_KEY)) {
            url = url.replace(CLICK_AREA_PARAM_KEY, String.valueOf(adDataHolder.clickArea));
        }

        RunLog.d(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + url);
        return url;
    }
}
