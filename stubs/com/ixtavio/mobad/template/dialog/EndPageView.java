// Stand-in for the MobAd template engine's end page: an image, a title, a description and a button text, laid
// out by its style (the texts over the image, or below it).
package com.ixtavio.mobad.template.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.dialog.style.StyleConfig;

public class EndPageView extends RelativeLayout {

    public static class EndPageStyle {
        public static final int STYLE_FULL = 0;
        public static final int STYLE_BELOW_IMAGE = 1;

        final int imageSizeDp;
        final int titleSizeSp;
        final int descSizeSp;
        final int descLines;
        final int style;
        final boolean showButton;
        StyleConfig.Theme theme = StyleConfig.Theme.DEFAULT;

        public EndPageStyle(int imageSizeDp, int titleSizeSp, int descSizeSp, int descLines, int style, boolean showButton) {
            this.imageSizeDp = imageSizeDp;
            this.titleSizeSp = titleSizeSp;
            this.descSizeSp = descSizeSp;
            this.descLines = descLines;
            this.style = style;
            this.showButton = showButton;
        }

        public void setTheme(StyleConfig.Theme theme) {
            this.theme = theme;
        }
    }

    private final BaseTemplateView contentView;
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView descView;
    private final TextView buttonView;

    public EndPageView(Context context, EndPageStyle style) {
        super(context);
        contentView = new BaseTemplateView(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, style.imageSizeDp,
                getResources().getDisplayMetrics());
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.titleSizeSp);
        descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.descSizeSp);
        descView.setMaxLines(Math.max(style.descLines, 1));
        buttonView = new TextView(context);
        buttonView.setVisibility(style.showButton ? View.VISIBLE : View.GONE);
        int textColor = style.style == EndPageStyle.STYLE_FULL ? Color.WHITE : Color.BLACK;
        titleView.setTextColor(textColor);
        descView.setTextColor(textColor);
        buttonView.setTextColor(textColor);
        column.addView(imageView, new LinearLayout.LayoutParams(size, size));
        column.addView(titleView);
        column.addView(descView);
        column.addView(buttonView);
        contentView.addView(column);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public BaseTemplateView getContentView() {
        return contentView;
    }

    public void setTexts(String desc, String title, String button, int flags) {
        descView.setText(desc);
        titleView.setText(title);
        buttonView.setText(button);
    }

    public void setImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void release() {
        imageView.setImageBitmap(null);
    }
}
