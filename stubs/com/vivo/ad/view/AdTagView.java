// Stand-in for the vivo ad SDK's ad mark: the network's logo, its name and the ad word, on a small background.
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdTagView extends LinearLayout {
    private final ImageView logoView;
    private final TextView textView;
    private final TextView feedbackView;

    public AdTagView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        logoView = new ImageView(context);
        textView = new TextView(context);
        feedbackView = new TextView(context);
        feedbackView.setText(" ▾");
        addView(logoView);
        addView(textView);
        addView(feedbackView);
    }

    public void setTextStyle(int sizeSp, int color) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        feedbackView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        feedbackView.setTextColor(color);
    }

    public void setStyle(int color, int sizeSp) {
        setTextStyle(sizeSp, color);
    }

    /** The ad's network mark and word, with the extra text after them. */
    public void setData(com.vivo.ad.model.AdModel ad, String extra) {
        String tag = ad == null ? "" : ad.getTagText();
        setTagContent(null, ad == null ? "" : ad.getSourceText(), TextUtils.isEmpty(extra) ? tag : tag + extra);
    }

    public void setTagBackground(Drawable background) {
        setBackground(background);
    }

    public void setTagContent(Bitmap logo, String source, String tag) {
        setTagContentWithFeedback(logo, source, tag, false);
    }

    /** The logo (if any), "source · tag", and a mark that opens the feedback when the ad has reasons. */
    public void setTagContentWithFeedback(Bitmap logo, String source, String tag, boolean feedback) {
        logoView.setImageBitmap(logo);
        logoView.setVisibility(logo == null ? GONE : VISIBLE);
        String text = TextUtils.isEmpty(source) ? tag : TextUtils.isEmpty(tag) ? source : source + " · " + tag;
        textView.setText(TextUtils.isEmpty(text) ? "Ad" : text);
        feedbackView.setVisibility(feedback ? VISIBLE : GONE);
    }
}
