/*
 * Builds a small rounded, semi-transparent pill that holds one tappable child and reports taps on
 * it as a close action. The child is chosen once, during construction, from the type value: a text
 * button for type 1, a 20dp close icon for anything else. Taps go to whatever listener is set at
 * that moment, because the handler reads the field when the tap happens, so the listener may be
 * set after construction and taps before then are dropped.
 */
package com.ixtavio.mobad.template.card2;

import app.strings.StringLookup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.baseview.BaseImageView;
import com.ixtavio.mobad.template.cmn.baseview.BaseTextView;

public class BlockCloseView extends LinearLayout {
    private BaseImageView closeImage;
    /**
     * Read only by initViews during construction, so changing it afterwards would not swap the
     * child view.
     */
    private int type = 0;
    private BaseTextView textView;
    private AdTemplate2.TemplateListener listener;

    /**
     * type must be stored before initViews runs, because initViews branches on it to decide which
     * child to create.
     */
    public BlockCloseView(Context context, int type) {
        super(context);
        this.type = type;
        initViews();
    }

    /**
     * Always passes type 0, so every view made by this factory shows the close icon rather than
     * the text button.
     */
    public static BlockCloseView create(Context context) {
        return new BlockCloseView(context, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {

        setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(ScreenUtils.dpToPx(getContext(), 14));
        shape.setColor(0x8A42464C);
        setBackground(shape);
        // Padding is 12dp on the left and right and 4dp on the top and bottom, around a background
        // with a 14dp corner radius.
        int bottom = ScreenUtils.dpToPx(getContext(), 4);
        int right = ScreenUtils.dpToPx(getContext(), 12);
        setPadding(right, bottom, right, bottom);
        // Type 1 shows a text button, any other type the close icon.
        if (type == 1) {
            textView = new BaseTextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setTextColor(Color.parseColor(StringLookup.lookup("","")));
            textView.setText(StringLookup.lookup("",""));
            LayoutParams textParams =
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            addView(textView, textParams);
            // The same instance is registered as both the touch and the click listener of the
            // text; its int array is passed unchanged to onCloseClick.
            ClickListener viewClickListener = new ClickListener() {
                @Override
                public void onViewClick(View view, int[] data) {
                    if (null != listener) {
                        listener.onCloseClick(view, data);
                    }
                }
            };
            textView.setOnTouchListener(viewClickListener);
            textView.setOnClickListener(viewClickListener);
        } else {
            closeImage = new BaseImageView(getContext());
            closeImage.setScaleType(ImageView.ScaleType.FIT_XY);
            closeImage.setImageResource(R.drawable.opos_mobad_drawable_block_close);

            // Fixed 20dp square, which FIT_XY stretches the drawable to fill.
            LayoutParams imageParams = new LayoutParams(
                    ScreenUtils.dpToPx(getContext(), 20)
                    , ScreenUtils.dpToPx(getContext(), 20));
            addView(closeImage, imageParams);

            ClickListener viewClickListener = new ClickListener() {
                @Override
                public void onViewClick(View view, int[] data) {
                    if (null != listener) {
                        listener.onCloseClick(view, data);
                    }
                }
            };
            closeImage.setOnTouchListener(viewClickListener);
            closeImage.setOnClickListener(viewClickListener);
        }
    }

    /**
     * Replacing the listener takes effect on the next tap; passing null silences taps without
     * detaching the handlers.
     */
    public void setListener(AdTemplate2.TemplateListener listener) {
        this.listener = listener;
    }
}
