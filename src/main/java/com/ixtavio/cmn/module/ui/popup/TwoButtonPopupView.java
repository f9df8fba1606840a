/*
 * Adds a pair of text buttons to BasePopupView's card. initContent, called from the base
 * constructor, creates both buttons and a thin vertical divider and pins them to the card's bottom
 * edge. The buttons stay blank and unresponsive until setLeftButtonText or setRightButtonText
 * gives them text, which also attaches their touch and click handlers. A click reports to the base
 * class's listener through onLeftButtonClick or onRightButtonClick, passing the shared touch
 * location array.
 */
package com.ixtavio.cmn.module.ui.popup;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.module.ui.widget.TouchHighlightListener;

public class TwoButtonPopupView extends BasePopupView {

    private TextView leftButton;
    private TextView rightButton;
    protected ImageView verticalDivider;
    // Filled by the touch listener and handed to the popup listener on click
    private int[] touchLocation = new int[4];

    public TwoButtonPopupView(Context context) {
        super(context);
    }

    public TwoButtonPopupView(Context context, float bgAlpha) {
        super(context, bgAlpha);
    }

    private void addLeftButton() {
        // 129 dp per button plus the 1 dp divider makes 259 dp, leaving 1 dp spare in the 260 dp
        // card around the centered divider.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 129.0f), ScreenUtils.dpToPx(context, 38.0f));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        contentLayout.addView(leftButton, layoutParams);
    }

    private void addRightButton() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 129.0f), ScreenUtils.dpToPx(context, 38.0f));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        contentLayout.addView(rightButton, layoutParams);
    }

    private void addVerticalDivider() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 1.0f), ScreenUtils.dpToPx(context, 38.0f));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentLayout.addView(verticalDivider, layoutParams);
    }

    @Override
    protected void initContent() {
        leftButton = new TextView(context);
        leftButton.setGravity(Gravity.CENTER);
        leftButton.setSingleLine();
        leftButton.setEllipsize(TextUtils.TruncateAt.END);
        leftButton.setTextColor(Color.parseColor(StringLookup.get("", "")));
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);

        rightButton = new TextView(context);
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setSingleLine();
        rightButton.setEllipsize(TextUtils.TruncateAt.END);
        rightButton.setTextColor(Color.parseColor(StringLookup.get("", "")));
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);

        verticalDivider = new ImageView(context);
        verticalDivider.setScaleType(ImageView.ScaleType.FIT_XY);
        verticalDivider.setImageDrawable(new ColorDrawable(Color.parseColor(StringLookup.get("", ""))));

        addVerticalDivider();
        addLeftButton();
        addRightButton();
    }

    public void setRightButtonText(String text) {
        // Text that StringUtils2.isEmpty rejects leaves the button untouched, with no text and no
        // handlers, so it stays inert. Calling again with text replaces both handlers.
        if (!StringUtils2.isEmpty(text)) {
            rightButton.setText(text);
            rightButton.setOnTouchListener(new TouchHighlightListener(touchLocation));
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener is read at click time, so setListener must be called before the
                    // first tap, but it may be called after this method.
                    listener.onRightButtonClick(v, touchLocation);
                }
            });
        }
    }

    public void setLeftButtonText(String text) {
        if (!StringUtils2.isEmpty(text)) {
            leftButton.setText(text);
            leftButton.setOnTouchListener(new TouchHighlightListener(touchLocation));
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLeftButtonClick(v, touchLocation);
                }
            });
        }
    }
}
