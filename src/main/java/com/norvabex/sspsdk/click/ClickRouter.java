/*
 * Decides what an ad click does and returns an int code for the choice: 0 for an ignored format, 1
 * when the detail page is requested or a video click is left alone, 2 for a queued download, 4 for
 * a market or download deep-link jump, 8 for an opened or launched installed app, 16 for a custom
 * registration, 32 for an external web opener, and -1 when nothing applied. Both entry points
 * branch on the ad's action type, then on the click's format and button and on values read from
 * the ad's creative JSON. Downloads are handed to the shared AdStatusManager singleton, and web
 * landing pages go through openDetailPage, which starts the detail activity in a new task.
 */
package com.norvabex.sspsdk.click;

import app.strings.StringLookup;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.QyCustomMade;
import com.norvabex.sspsdk.ad.SdkSettings;
import com.norvabex.sspsdk.ad.cache.AdStatusManager;
import com.norvabex.sspsdk.ad.info.AdInfo2;
import com.norvabex.sspsdk.roll.ClickInfo;
import com.norvabex.sspsdk.download.PlayStatistics;
import com.norvabex.sspsdk.component.webview.QyWebViewDataBean;
import com.norvabex.sspsdk.component.webview.WebViewOpener;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.constant.AdFormat;
import com.norvabex.sspsdk.log.Logger2;
import com.norvabex.sspsdk.ssp.activity.QyDetailPageActivityNew;

/**
 * router to locate the destination subject to be processed.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ClickRouter
{
    /**
     * Invoked by click-listener to route a click on the advertisement.
     *
     * @param context
     *            context is required to operate advertisement.
     * @param info
     *            AdInfo2 contains all information of the advertisement.
     * @param clickInfo
     *            ClickInfo contains click information.
     * @return the kind of handling done: 0 for ignored areas, -1 if the click
     *         was not handled.
     */
    public static int resolveClick(@NonNull Context context, @NonNull AdInfo2 info,
            @NonNull ClickInfo clickInfo)
    {
        // The click's format drives the early exits below and, through its string value, the
        // suffix checks in the deep-link branch.
        AdFormat format = clickInfo.getFormat();

        // NONE and IGNORE return 0 before the creative is read, so such clicks never reach any
        // action-type branch.
        if (AdFormat.NONE == format || AdFormat.IGNORE == format)
        {
            return 0;
        }

        // org.json's optString yields an empty string for a missing key, and openDetailPage
        // refuses a blank url, so a creative without this key opens no page.
        String actionUrl = info.getCreative().optString(StringLookup.lookup("", ""));

        // DETAIL clicks open the page whatever the action type is.
        if (AdFormat.DETAIL == format)
        {
            openDetailPage(context, actionUrl, info);
            return 1;
        }

        // Used only in the deep-link branch to test whether the format value ends with BUTTON's
        // value.
        String subType = format.getValue();
        ActionType actionType = info.getActionType();
        if (ActionType.WEB_PAGE.equals(actionType))
        {
            // The market jump is tried only for web-page ads; if the handler does not take the
            // request, the code falls through to the normal web-page handling.
            if (info.isMarketJump()
                    && HandlerRegistry.handleRequest(context, info,
                            SdkSettings.isSilentMode()))
            {
                return 4;
            }

            // A video click on a web-page ad returns 1 without opening anything.
            if (AdFormat.VIDEO.equals(format))
            {
                return 1;
            }

            // Web-page ads open the click-through url, not the creative's action url read above.
            openDetailPage(context, info.getClickThroughUrl(), info);
            return 1;
        }

        // Deep-linking action.
        if (ActionType.DEEP_LINK.equals(actionType))
        {
            // The same video rule holds for deep-link ads: 1 and no action.
            if (AdFormat.VIDEO.equals(format))
            {
                return 1;
            }

            // Get ad link by the click-information anyway.
            String targetUrl = clickInfo.getClickUrl();
            // The click's own url wins; only when it is null or empty is the creative value used
            // instead.
            if (TextUtils.isEmpty(targetUrl))
            {
                targetUrl = info.getCreative().optString(StringLookup.lookup("", ""));
            }

            // Try the deep link first; fall back to launching the target.
            if (WebViewUtils.isAppInstalled(targetUrl))
            {
                // optString's second argument is what it returns when the key is absent, so a
                // creative without the package key still yields a comparable value.
                String referrer = info.getCreative().optString(StringLookup.lookup("", ""));
                String pkgName = info.getCreative().optString(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
                boolean hasPkg = TextUtils.equals(StringLookup.lookup("", ""), pkgName);
                // The deep link is tried first; only when openDeepLink reports failure is the
                // target launched directly, and either way the result is 8.
                if (!WebViewUtils.openDeepLink(hasPkg, context, referrer, targetUrl))
                {
                    WebViewUtils.launchApp(context, targetUrl);
                }

                return 8;
            }

            // The click source and interaction type decide on downloading.
            if ((clickInfo.getActionButton() == 1)
                    || AdFormat.DOWNLOAD_BAR == format
                    || AdFormat.DOWNLOAD == format
                    || info.getInteractionType() == 3
                    || info.getInteractionType() == 8
                    || subType.endsWith(AdFormat.BUTTON.getValue())
                            && clickInfo.getActionButton() == 2)
            {
                // Reached when any one holds: action button 1, a DOWNLOAD_BAR or DOWNLOAD format,
                // interaction type 3 or 8, or a format value ending with BUTTON's value together
                // with action button 2. Because && binds tighter than ||, action button 2 on a
                // format without that suffix does not download and falls through.
                String url = info.getClickThroughUrl();
                // The load request carries targetUrl as token, the click-through url and a JSON
                // snapshot of the ad; the method returns 2 as soon as it is queued, without
                // waiting for the download.
                PlayStatistics result = new PlayStatistics.Builder()
                        .setToken(targetUrl).setUrl(url)
                        .setJsonInfo(info.buildJson()).build();
                AdStatusManager.getInstance().requestLoad(result);
                return 2;
            }

            // The external opener needs all three: a host from the click, the ad's external-open
            // flag and landing info; the host serves as both constructor argument and open target.
            if (clickInfo.getHost() != null && info.isExternalOpen() && info.getLandingInfo() != null)
            {
                new WebViewOpener(clickInfo.getHost(), info).open(clickInfo.getHost());
                return 32;
            }

            // Then open the detail page as default.
            openDetailPage(context, actionUrl, info);
            return 1;
        }
        // Download directly.
        else if (ActionType.DOWNLOAD.equals(actionType))
        {
            // Two creative values: the target that must be installed and the url opened by the
            // deep link.
            String targetUrl = info.getCreative().optString(StringLookup.lookup("", ""));
            String downloadUrl = info.getCreative().optString(StringLookup.lookup("", ""));
            boolean isValidDownloadUrl = !WebViewUtils.isBlank(downloadUrl)
                    && WebViewUtils.isAppInstalled(targetUrl);

            if (isValidDownloadUrl)
            {
                boolean hasPkg = TextUtils.equals(StringLookup.lookup("", ""),
                        info.getCreative().optString(StringLookup.lookup("", ""),
                                StringLookup.lookup("", "")));
                // Returns 4 only when the deep link opens; an invalid url or a failed open falls
                // through to the click-through detail page and 1.
                if (WebViewUtils.openDeepLink(hasPkg, context, downloadUrl, targetUrl))
                {
                    return 4;
                }
            }

            // Otherwise open the detail page.
            openDetailPage(context, info.getClickThroughUrl(), info);
            return 1;
        }
        // Enable customized product.
        else if (ActionType.REGISTRATION.equals(actionType))
        {
            // Registration is delegated to the custom handler in SdkSettings; without one, or if
            // it declines, the method ends with -1.
            String targetUrl = info.getClickThroughUrl();
            QyCustomMade scheme = SdkSettings.customMade;
            if (scheme != null && scheme.registration(targetUrl))
            {
                return 16;
            }
        }

        // Also the result for any action type not matched above.
        return -1;
    }

    /**
     * Simplified routing of a click, which does not fall back to the detail
     * page for deep links and downloads.
     *
     * @param context
     *            context is required to operate advertisement.
     * @param info
     *            AdInfo2 contains all information of the advertisement.
     * @param clickInfo
     *            ClickInfo contains click information.
     * @return the kind of handling done, or -1 if the click was not handled.
     */
    public static int resolveClickSimple(@NonNull Context context,
            @NonNull AdInfo2 info, @NonNull ClickInfo clickInfo)
    {
        // Unlike resolveClick, there is no NONE, IGNORE, DETAIL or video check here; the format is
        // used only through its string value.
        ActionType actionType = info.getActionType();
        String subType = clickInfo.getFormat().getValue();
        String actionUrl = info.getCreative().optString(StringLookup.lookup("", ""));

        // The market jump is checked before the action type, so it applies to every ad type; if it
        // is not handled, the click-through page opens, the only place this method opens a detail
        // page.
        if (info.isMarketJump())
        {
            if (HandlerRegistry.handleRequest(context, info,
                    SdkSettings.isSilentMode()))
            {
                return 4;
            }
            openDetailPage(context, info.getClickThroughUrl(), info);
            return 1;
        }

        // Deep-linking action.
        if (ActionType.DEEP_LINK.equals(actionType))
        {
            // Get ad link by the click-information anyway.
            String targetUrl = clickInfo.getClickUrl();
            // Same fallback as in resolveClick: the creative value is used only when the click's
            // url is null or empty.
            if (TextUtils.isEmpty(targetUrl))
            {
                targetUrl = info.getCreative().optString(StringLookup.lookup("", ""));
            }

            // Try the deep link first; fall back to launching the target.
            if (WebViewUtils.isAppInstalled(targetUrl))
            {
                String referrer = info.getCreative().optString(StringLookup.lookup("", ""));
                String pkgName = info.getCreative().optString(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
                boolean hasPkg = TextUtils.equals(StringLookup.lookup("", ""), pkgName);
                if (!WebViewUtils.openDeepLink(hasPkg, context, referrer, targetUrl))
                {
                    WebViewUtils.launchApp(context, targetUrl);
                }

                // Same order as resolveClick: deep link first, then a direct launch, result 8
                // either way.
                return 8;
            }
            // The click source and area decide on downloading.
            if (clickInfo.getActionButton() == 1
                    || subType.endsWith(AdFormat.BUTTON.getValue())
                    || WebViewUtils.isBlank(actionUrl)
                            && subType.endsWith(AdFormat.GRAPHIC.getValue()))
            {
                // Laxer than resolveClick: action button 1, any format value ending with BUTTON's
                // value, or a blank action url on a GRAPHIC-suffixed format triggers the download.
                // Any other deep-link click ends with -1 rather than a page.
                String url = info.getClickThroughUrl();
                PlayStatistics result = new PlayStatistics.Builder()
                        .setToken(targetUrl).setUrl(url)
                        .setJsonInfo(info.buildJson()).build();
                AdStatusManager.getInstance().requestLoad(result);
                return 2;
            }
        }
        // Jump to the download address directly.
        else if (ActionType.DOWNLOAD.equals(actionType))
        {
            // Same validity test as resolveClick, but a failed or invalid deep link ends with -1
            // instead of opening a page.
            String targetUrl = info.getCreative().optString(StringLookup.lookup("", ""));
            String downloadUrl = info.getCreative().optString(StringLookup.lookup("", ""));
            boolean isValidDownloadUrl = !WebViewUtils.isBlank(downloadUrl)
                    && WebViewUtils.isAppInstalled(targetUrl);

            if (isValidDownloadUrl)
            {
                boolean hasPkg = TextUtils.equals(StringLookup.lookup("", ""),
                        info.getCreative().optString(StringLookup.lookup("", ""),
                                StringLookup.lookup("", "")));
                if (WebViewUtils.openDeepLink(hasPkg, context, downloadUrl, targetUrl))
                {
                    return 4;
                }
            }
        }
        // Enable customized product.
        else if(ActionType.REGISTRATION.equals(actionType))
        {
            String targetUrl = info.getClickThroughUrl();
            QyCustomMade scheme = SdkSettings.customMade;
            if (scheme != null && scheme.registration(targetUrl))
            {
                // 16 only when a custom handler exists and accepts the click-through url.
                return 16;
            }
        }

        // Every path not returning above ends here, including deep-link clicks that neither open
        // an app nor download.
        return -1;
    }

    /**
     * Returns false for a blank url or when the activity cannot be started; the routing methods in
     * this class do not read the result.
     */
    private static boolean openDetailPage(@NonNull Context context, String url, AdInfo2 info)
    {
        // In case of invalid url, do not open.
        if (WebViewUtils.isBlank(url))
        {
            return false;
        }

        Intent intent = new Intent();
        // The application context has no activity task, so FLAG_ACTIVITY_NEW_TASK added below is
        // required for startActivity to succeed.
        intent.setClass(context.getApplicationContext(),
                QyDetailPageActivityNew.class);
        intent.setAction(StringLookup.lookup("", ""));

        QyWebViewDataBean webViewData = new QyWebViewDataBean();
        webViewData.setUrl(url);
        webViewData.setAdPage(true);

        // Deep-link ads carry the jump dialog flag and the click-through url.
        if (ActionType.DEEP_LINK.equals(info.getActionType()))
        {
            // Only deep-link ads get these fields; the jump dialog shows only when silent mode is
            // off and the ad enables it.
            webViewData.setShowJumpDialog(!SdkSettings.isSilentMode() && info.isJumpDialogEnabled());
            webViewData.setClickThroughUrl(info.getClickThroughUrl());
            webViewData.setDownloadEnabled(true);
        }
        webViewData.setTitle(info.getTitle());
        webViewData.setAdId(info.getAdId());
        webViewData.setJsonInfo(info.buildJson());

        webViewData.setAppName(info.getCreative().optString(StringLookup.lookup("", "")));
        webViewData.setPackageName(info.getCreative().optString(StringLookup.lookup("", "")));
        webViewData.setExtraParams(info.getExtraParams());

        intent.putExtra(StringLookup.lookup("", ""), webViewData);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            // Any exception from startActivity, such as a missing activity, is logged and reported
            // as false instead of escaping to the click handler.
            context.startActivity(intent);
        }
        catch (Exception e)
        {
            Logger2.error(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""), e);
            return false;
        }
        return true;
    }
}
