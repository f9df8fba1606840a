/*
 * Builds a horizontal strip for a splash ad: a weighted container of app-info text items, followed
 * by a download badge. bindAd drives everything. It resets the shared contentWidth total, adds the
 * container and the badge, and then, only when the ad data and configuration checks pass, fills
 * the container with the name, version, developer and underlined link items. Each add step adds
 * its estimated pixel width to contentWidth. The info container is shown only if that total fits
 * within the screen width. addInfoItem depends on infoContainer, so bindAd must create the
 * container before any item is added.
 */
package com.elravo.adn.huichuan.view.splash.view;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.base.utils.CommonUtil;
import com.elravo.adn.huichuan.api.SdkConfig2;
import com.elravo.adn.huichuan.data.AdAction;
import com.elravo.adn.huichuan.data.AdContent;
import com.elravo.adn.huichuan.data.AdInfo2;
import com.elravo.adn.huichuan.utils.AdSizeUtils;
import com.elravo.adn.huichuan.utils.BrowserLauncher;
import com.elravo.sdk.util.ResourceUtil;

public class DownloadInfoView extends LinearLayout {
    private TextView downloadView;
    private LinearLayout infoContainer;
    /**
     * Running estimate of the strip's pixel width. bindAd resets it to zero, and addDownloadView
     * and addInfoItem add to it.
     */
    private float contentWidth = 0;
    private final int firstItemMarginLeft;
    private final int itemMargin;
    private final int iconWidth;
    private final int iconHeight;
    private final int iconAreaWidth;
    private final int textPadding;

    public DownloadInfoView(Context context) {
        super(context);

        firstItemMarginLeft = CommonUtil.dip2px(context, 14);
        itemMargin = CommonUtil.dip2px(context, 4);
        iconWidth = CommonUtil.dip2px(context, 10);
        iconHeight = CommonUtil.dip2px(context, 10);
        iconAreaWidth = CommonUtil.dip2px(context, 36);
        textPadding = CommonUtil.dip2px(context, 3);
    }

    /**
     * Returns 0 when the view, its text or its paint is null, so such an item adds only its margin
     * to contentWidth.
     */
    private float measureTextWidth(@Nullable TextView textView) {
        if (textView == null || textView.getText() == null || textView.getPaint() == null) {
            return 0;
        }
        return textView.getPaint().measureText(textView.getText().toString());
    }

    /**
     * Forwards to BrowserLauncher with title before url, which is the reverse of this method's own
     * parameter order.
     */
    public static void openLink(@NonNull Context context, @NonNull String url, @NonNull String title) {
        BrowserLauncher.startBrowser(context, title, url);
    }

    private void addDownloadView() {

        int marginRight = CommonUtil.dip2px(getContext(), 7);
        LinearLayout.LayoutParams params = new LayoutParams(-2, -2);
        downloadView = new TextView(getContext());
        params.leftMargin = itemMargin;
        params.gravity = Gravity.CENTER_VERTICAL;
        params.rightMargin = marginRight;

        Drawable drawable = ResourceUtil.getDrawable(StringLookup.lookup("", ""));
        if (drawable != null) {
            drawable.setBounds(0, 0, iconWidth, iconHeight);
            downloadView.setCompoundDrawables(drawable, null, null, null);
            downloadView.setCompoundDrawablePadding(CommonUtil.dip2px(getContext(), 2));
        }
        downloadView.setText(ResourceUtil.getString(StringLookup.lookup("", "")));
        downloadView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        downloadView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        downloadView.setPadding(textPadding,
                CommonUtil.dip2px(getContext(), 1),
                textPadding,
                CommonUtil.dip2px(getContext(), 1));
        downloadView.setBackground(ResourceUtil.getDrawable(StringLookup.lookup("", "")));
        addView(downloadView, params);

        // The badge counts as the fixed iconAreaWidth, not its measured text. For example, if
        // dip2px gives 72, 8 and 14 px, the total grows by 94.
        contentWidth += (iconAreaWidth + itemMargin + marginRight);

    }

    @NonNull
    private TextView addInfoItem(@NonNull String name, int marginLeft) {
        LayoutParams params = new LayoutParams(-2, -1);
        TextView itemView = new TextView(getContext());
        itemView.setGravity(Gravity.CENTER);
        itemView.setText(name);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        itemView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        params.leftMargin = marginLeft;

        // measureTextWidth reads the paint after setTextSize, so the text size must be set before
        // this line or the width is measured at the default size.
        contentWidth += (marginLeft + measureTextWidth(itemView));
        infoContainer.addView(itemView, params);
        return itemView;
    }

    private void setDownLoadInfoViewVisible(boolean visible) {
        if (infoContainer != null) {
            infoContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public boolean bindAd(@NonNull AdInfo2 adInfo) {
        boolean isVisible = false;

        contentWidth = 0f;

        LayoutParams containerParams = new LayoutParams(-2, -1);
        infoContainer = new LinearLayout(getContext());
        // A width of 0 with weight 1 makes the container take whatever horizontal space is left
        // after the badge.
        containerParams.width = 0;
        containerParams.weight = 1.0f;
        addView(infoContainer, containerParams);

        addDownloadView();

        AdAction adAction = adInfo.adAction;
        AdContent adContent = adInfo.adContent;

        // The early return happens after the container and badge are already added, and it leaves
        // the container's visibility unchanged.
        if (adAction == null || adContent == null || AdSizeUtils.hasMissingFields(adContent)) {
            return false;
        }
        int splashStyle = SdkConfig2.getListSize();
        // All three conditions must hold: the action type matches the looked-up string, the list
        // size is exactly 2, and the debug UI is enabled. Otherwise bindAd returns false without
        // adding any info items.
        if (StringLookup.lookup("", "").equals(adAction.actionType) &&
                (splashStyle == 2) &&
                SdkConfig2.isEnableDebugUi()) {
            if (!TextUtils.isEmpty(adContent.appName)) {
                TextView itemView = addInfoItem(adContent.appName, firstItemMarginLeft);
                itemView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                itemView.setTextColor(Color.WHITE);
            }

            if (!TextUtils.isEmpty(adContent.versionName)) {
                addInfoItem(adContent.versionName, itemMargin);
            }

            if (!TextUtils.isEmpty(adContent.developer)) {
                TextView textView = addInfoItem(adContent.developer, itemMargin);
                // The developer item is drawn on one line with an ellipsis, but addInfoItem has
                // already counted its full untruncated width.
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
            }

            addLinkItem(adContent.permission, StringLookup.lookup("", ""));
            addLinkItem(adContent.privacy, StringLookup.lookup("", ""));
            addLinkItem(adContent.functionDesc, StringLookup.lookup("", ""));

            int screenWidth = CommonUtil.getScreenWidth(getContext());
            // Compares against the whole screen width, not this view's width. For example, with a
            // 720 px screen, a total of 700 shows the items and 760 hides them.
            if (contentWidth <= screenWidth) {
                isVisible = true;
            }
            Log.d(StringLookup.lookup("", ""), contentWidth + StringLookup.lookup("", "") + screenWidth);

            // INVISIBLE rather than GONE, so a hidden container still keeps its weighted space
            // next to the badge.
            setDownLoadInfoViewVisible(isVisible);
        }

        return isVisible;
    }

    public void hideDownloadView() {
        if (downloadView != null) {
            // GONE removes the badge from layout, but the badge width already added to
            // contentWidth is not taken back.
            downloadView.setVisibility(View.GONE);
        }
    }

    private void addLinkItem(@Nullable final String url, @NonNull final String label) {
        // A link is added only when both the url and the resource string resolved from label are
        // non-empty.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        final String title = ResourceUtil.getString(label);
        if (TextUtils.isEmpty(title)) {
            return;
        }

        TextView itemView = addInfoItem(title, itemMargin);
        // setFlags replaces the paint's whole flag set with just the underline flag.
        itemView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // url and title are captured as finals, so each click opens the values from the
                // bindAd call that created the item.
                openLink(getContext(), url, title);
            }
        });
    }
}
