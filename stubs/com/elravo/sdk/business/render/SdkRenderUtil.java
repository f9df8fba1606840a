// Stand-in for the Noah SDK's render helpers: text and number checks, screen sizes, and the slot switches of the
// templates (read from the SDK's server config). The template kinds (TV, live, short source) come with the render
// plugin, which is not built in, so no template is of those kinds.
package com.elravo.sdk.business.render;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.elravo.api.RequestInfo;
import com.elravo.common.INativeAssets;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.engine.AdContext;

public final class SdkRenderUtil {
    private SdkRenderUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static int parseInt(String s, int def) {
        try {
            return isEmpty(s) ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static double getDeviceDpi(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    private static boolean slotSwitch(String slotKey, String key) {
        ServerConfig c = AdContext.getInstance().getServerConfig();
        return c != null && slotKey != null && c.getIntWithDefault(slotKey, key, 0) == 1;
    }

    public static boolean enableTitleLongerThanDescription(String slotKey) {
        return slotSwitch(slotKey, "title_longer_than_desc");
    }

    public static boolean enableMarquee(String slotKey) {
        return slotSwitch(slotKey, "title_marquee");
    }

    public static boolean isTitleLonger(INativeAssets assets) {
        String t = assets.getTitle();
        String d = assets.getDescription();
        return (t == null ? 0 : t.length()) > (d == null ? 0 : d.length());
    }

    public static void setMarquee(TextView view) {
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        view.setMarqueeRepeatLimit(-1);
        view.setSelected(true);
    }

    public static boolean isListenBookScene(RequestInfo info) {
        return false;
    }

    public static boolean isTvTemplate(int templateId) {
        return false;
    }

    public static boolean isLiveTemplate(int templateId) {
        return false;
    }

    public static boolean isShortSource(int templateId) {
        return false;
    }

    public static boolean isOnlyShowWatchOut(int templateId) {
        return false;
    }

    public static boolean isSpanWatchOutColor(int templateId) {
        return false;
    }
}
