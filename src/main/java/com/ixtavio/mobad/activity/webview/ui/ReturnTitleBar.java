/*
 * Builds a horizontal title bar that holds one tappable "return" label with an icon on its left,
 * and passes taps on that label to the supplied callback's onReturn. The constructor does all the
 * work, building the layout first and then attaching the click listener, so getView returns a
 * finished bar as soon as construction ends. The caller is expected to add that view to its own
 * hierarchy.
 */
package com.ixtavio.mobad.activity.webview.ui;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.an.e.asset.AssetUtils;
import com.ixtavio.cmn.module.ui.util.DensityUtil;
import com.ixtavio.mobad.activity.webview.callback.WebViewCallback;

public class ReturnTitleBar {

    private Context context;
    private WebViewCallback callback;
    private LinearLayout titleBar;
    private TextView returnText = null;

    public ReturnTitleBar(Context context, WebViewCallback callback) {
        this.context = context;
        this.callback = callback;
        setup();
    }

    /**
     * buildLayout must run before bindListener, because the listener is only attached once
     * returnText exists; if callback is null no listener is attached and tapping the label does
     * nothing.
     */
    private void setup() {
        buildLayout();
        bindListener();
    }

    private void buildLayout() {
        titleBar = new LinearLayout(context);
        // The bar is 43.33 dp tall, the same height given to the label below, so the label fills
        // the bar vertically.
        titleBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 43.33f)));
        DensityUtil.setBackground(titleBar, AssetUtils.loadDrawable(context, StringLookup.lookup("", "")));

        returnText = new TextView(context);
        Drawable drawable = AssetUtils.loadDrawable(context, StringLookup.lookup("", ""));
        // 设置图标的宽高
        drawable.setBounds(0, 0, ScreenUtils.dpToPx(context, 26), ScreenUtils.dpToPx(context, 24));
        // setCompoundDrawables draws the icon using the bounds set just above; without those
        // bounds the drawable would have zero size and would not show.
        returnText.setCompoundDrawables(drawable, null, null, null);
        returnText.setGravity(Gravity.CENTER);
        returnText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // Color.parseColor throws IllegalArgumentException if the looked-up string is not a valid
        // color.
        returnText.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        returnText.setCompoundDrawablePadding(ScreenUtils.dpToPx(context, 2));
        returnText.setText(context.getResources().getString(R.string.opos_mob_web_return));
        titleBar.addView(returnText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(context, 43.33f)));
    }

    private void bindListener() {
        if (returnText != null && callback != null) {
            returnText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onReturn();
                }
            });
        }
    }

    public View getView() {
        return titleBar;
    }
}
