// Stand-in for the MobAd template engine's end page: an image, a title, a description and a button text, laid
// out by its style (the texts over the image, or below it) in a column or a row. A view that reports its visibility.
package com.ixtavio.mobad.template.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.dialog.style.StyleConfig;

public class EndPageView extends BaseTemplateView {

    public static class EndPageStyle {
        public static final int STYLE_FULL = 0;
        public static final int STYLE_BELOW_IMAGE = 1;
        // how the parts line up: in a row (the bar under a video) or in a column
        public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
        public static final int VERTICAL = LinearLayout.VERTICAL;
        public static final int DEFAULT = HORIZONTAL;

        final int imageSizeDp;
        final int titleSizeSp;
        final int descSizeSp;
        final int descLines;
        final int style;
        final boolean showButton;
        StyleConfig.Theme theme = StyleConfig.Theme.DEFAULT;
        int orientation = VERTICAL;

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
    private final BaseTemplateView actionView;

    public EndPageView(Context context, EndPageStyle style) {
        super(context);
        contentView = new BaseTemplateView(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(style.orientation);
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
        actionView = new BaseTemplateView(context);
        actionView.addView(buttonView);
        column.addView(actionView);
        contentView.addView(column);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The image side (dp), the title and description sizes (sp) and how the parts line up (EndPageStyle). */
    public static EndPageView create(Context context, int imageSizeDp, int titleSizeSp, int descSizeSp, int orientation) {
        EndPageStyle style = new EndPageStyle(imageSizeDp, titleSizeSp, descSizeSp, 1, EndPageStyle.STYLE_FULL, true);
        style.orientation = orientation;
        return new EndPageView(context, style);
    }

    public static EndPageView createTop(Context context, int imageSizeDp, int titleSizeSp, int descSizeSp, int orientation) {
        return create(context, imageSizeDp, titleSizeSp, descSizeSp, orientation);
    }

    public static EndPageView createWideTop(Context context, int imageSizeDp, int titleSizeSp, int descSizeSp, int orientation) {
        return create(context, imageSizeDp, titleSizeSp, descSizeSp, orientation);
    }

    public static EndPageView createBottom(Context context, int imageSizeDp, int titleSizeSp, int descSizeSp, int orientation) {
        return create(context, imageSizeDp, titleSizeSp, descSizeSp, orientation);
    }

    public static EndPageView createWideBottom(Context context, int imageSizeDp, int titleSizeSp, int descSizeSp, int orientation) {
        return create(context, imageSizeDp, titleSizeSp, descSizeSp, orientation);
    }

    /** The button (its text), a view of its own for its clicks. */
    public BaseTemplateView getActionView() {
        return actionView;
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
