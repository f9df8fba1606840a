/*
 * A self-contained two-button dialog. Builder collects the context, the title, and up to two
 * button labels with listeners, and create passes it to the private constructor, which builds the
 * whole view tree at once. The tree copies BasePopupView's layout, a dimmed full-screen layer
 * under a centered 260 by 130 dp card, and adds a 38 dp button row, but it is built here on its
 * own. show wraps the tree in a non-cancelable Dialog on the first call and reuses that Dialog
 * afterwards; dismiss cancels it. Button taps call the builder's ButtonClickListener with this
 * instance, so a handler can close the dialog.
 */
package com.ixtavio.cmn.module.ui.popup;

import app.strings.StringLookup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.device.LockScreenUtil;
import com.ixtavio.cmn.module.ui.ViewClickListener;
import com.ixtavio.cmn.module.ui.widget.RoundedImageView;

public class PopupDialog {

    /**
     * Created by the first show call, since it needs an Activity; it is null before that, and both
     * isShowing and dismiss check for that.
     */
    private Dialog dialog;

    private RelativeLayout rootLayout;
    private RelativeLayout contentLayout;
    private TextView titleView;
    private ImageView dividerView;
    private LinearLayout buttonLayout;

    private PopupDialog(Builder builder) {
        // initViews must run before initButtons, because initButtons adds the button row into
        // contentLayout.
        initViews(builder);
        initButtons(builder);
    }

    private void initViews(Builder builder) {
        rootLayout = new RelativeLayout(builder.context);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addBackground(builder);

        contentLayout = new RelativeLayout(builder.context);
        addBlurBackground(builder);
        if (Build.VERSION.SDK_INT >= 29) {
            contentLayout.setForceDarkAllowed(false);
        }

        titleView = new TextView(builder.context);
        titleView.setId(1);
        titleView.setGravity(Gravity.CENTER);
        // The title is capped at two lines here, against three in BasePopupView; longer text is
        // cut with an ellipsis inside the 91 dp area.
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.parseColor(StringLookup.get("", "")));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        // A null title from the builder leaves the view empty, whereas setTitle skips empty
        // values.
        titleView.setText(builder.title);
        addTitle(builder);

        dividerView = new ImageView(builder.context);
        dividerView.setScaleType(ImageView.ScaleType.FIT_XY);
        dividerView.setImageDrawable(new ColorDrawable(Color.parseColor(StringLookup.get("", ""))));
        addDivider(builder);

        addContentLayout(builder);
    }

    private void addBackground(Builder builder) {
        ImageView background = new ImageView(builder.context);
        background.setImageDrawable(new ColorDrawable(Color.BLACK));
        background.setAlpha(0.6f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(background, layoutParams);
    }

    private void addBlurBackground(Builder builder) {
        RoundedImageView blurView = new RoundedImageView(builder.context, 14.0f);
        blurView.setImageDrawable(new ColorDrawable(Color.WHITE));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(blurView, layoutParams);
    }

    private void addTitle(Builder builder) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(builder.context, 260.0f), ScreenUtils.dpToPx(builder.context, 91.0f));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        contentLayout.addView(titleView, layoutParams);
    }

    private void addDivider(Builder builder) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(builder.context, 260.0f), ScreenUtils.dpToPx(builder.context, 1.0f));
        // Pins the divider under the view with id 1, which is the title set above.
        layoutParams.addRule(RelativeLayout.BELOW, 1);
        contentLayout.addView(dividerView, layoutParams);
    }

    private void addContentLayout(Builder builder) {
        // The card height of 130 dp equals title 91 + divider 1 + button row 38, so the three
        // stack without overlap.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(builder.context, 260.0f), ScreenUtils.dpToPx(builder.context, 130.0f));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(contentLayout, layoutParams);
    }

    private void addButtons(Builder builder) {
        // The button row is anchored to the card's bottom edge and fills the 38 dp left under the
        // divider.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(builder.context, 260.0f), ScreenUtils.dpToPx(builder.context, 38.0f));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.addView(buttonLayout, layoutParams);
    }

    public void show(Activity activity) {
        if (dialog == null) {
            // The translucent theme lets the dimmed layer show the activity behind it; the
            // fullscreen variant is picked when ScreenUtils reports the activity as full screen.
            int activityTheme = ScreenUtils.isFullScreen(activity) ? android.R.style.Theme_Translucent_NoTitleBar_Fullscreen : android.R.style.Theme_Translucent_NoTitleBar;
            dialog = new Dialog(activity, activityTheme);
            // The back key and taps outside the card do not close the dialog; only dismiss does,
            // for example from a button handler.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            // Let the dialog extend into the display cutout area
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                p.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                dialog.getWindow().setAttributes(p);
            }
            // The window flags from LockScreenUtil are applied to the new window before it is
            // first shown.
            LockScreenUtil.setupLockScreenFlags(activity.getApplicationContext(), dialog.getWindow());
            // rootLayout is handed to the dialog only once, and the same Dialog is kept
            // afterwards, so a repeated show never re-adds a view that already has a parent.
            dialog.setContentView(rootLayout);
        }
        // Calling show while the dialog is already visible does nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    protected void initButtons(Builder builder) {
        buttonLayout = new LinearLayout(builder.context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A width of 1 with weight 1 lets the LinearLayout split the leftover space equally
        // between the two buttons after the 1 dp divider. When one button is GONE, the other takes
        // the whole 260 dp row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0f;
        TextView leftButton = new TextView(builder.context);
        leftButton.setGravity(Gravity.CENTER);
        leftButton.setSingleLine();
        leftButton.setEllipsize(TextUtils.TruncateAt.END);
        leftButton.setTextColor(Color.parseColor(StringLookup.get("", "")));
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        leftButton.setText(builder.leftText);
        // The listener is copied into a final local so the anonymous listener can capture it; a
        // null listener makes taps do nothing.
        final ButtonClickListener leftListener = builder.leftListener;
        ViewClickListener leftViewListener = new ViewClickListener() {
            @Override
            public void onViewClick(View view, int[] location) {
                if (leftListener != null) {
                    leftListener.onClick(PopupDialog.this, view, location);
                }
            }
        };
        // The same ViewClickListener is registered for touch and for click. Its onViewClick gets
        // the tapped view and a location array, and both are forwarded to the builder's listener
        // together with this dialog.
        leftButton.setOnTouchListener(leftViewListener);
        leftButton.setOnClickListener(leftViewListener);
        buttonLayout.addView(leftButton, layoutParams);

        TextView buttonDivider = new TextView(builder.context);
        buttonDivider.setBackgroundColor(Color.parseColor(StringLookup.get("", "")));
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(builder.context, 1.0f), ViewGroup.LayoutParams.MATCH_PARENT);
        buttonLayout.addView(buttonDivider, dividerParams);

        TextView rightButton = new TextView(builder.context);
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setSingleLine();
        rightButton.setEllipsize(TextUtils.TruncateAt.END);
        rightButton.setTextColor(Color.parseColor(StringLookup.get("", "")));
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        rightButton.setText(builder.rightText);
        final ButtonClickListener rightListener = builder.rightListener;
        ViewClickListener rightViewListener = new ViewClickListener() {
            @Override
            public void onViewClick(View view, int[] location) {
                if (rightListener != null) {
                    rightListener.onClick(PopupDialog.this, view, location);
                }
            }
        };
        rightButton.setOnTouchListener(rightViewListener);
        rightButton.setOnClickListener(rightViewListener);
        buttonLayout.addView(rightButton, layoutParams);

        // Buttons without a listener are hidden, together with the divider
        if (rightListener == null) {
            rightButton.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
        }
        if (leftListener == null) {
            leftButton.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
        }

        addButtons(builder);
    }

    public void setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public boolean isShowing() {
        // Returns false before the first show, since no Dialog exists yet.
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            // cancel closes the window but keeps the Dialog object, so a later show reopens the
            // same instance with the same views.
            dialog.cancel();
        }
    }

    /**
     * The listener receives the PopupDialog itself, so a handler can call dismiss, along with the
     * tapped view and the location supplied through ViewClickListener.
     */
    public interface ButtonClickListener {
        void onClick(PopupDialog dialog, View view, int[] location);
    }

    /**
     * Each setter returns the builder for chaining, and any field left unset stays null. create
     * may be called more than once; each call builds a new, separate dialog from the current
     * values.
     */
    public static class Builder {
        private Context context;
        private CharSequence title;
        private CharSequence leftText;
        private ButtonClickListener leftListener;
        private CharSequence rightText;
        private ButtonClickListener rightListener;

        /**
         * This context builds every view, while show separately needs an Activity.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setLeftButton(CharSequence text, ButtonClickListener listener) {
            this.leftText = text;
            this.leftListener = listener;
            return this;
        }

        public Builder setRightButton(CharSequence text, ButtonClickListener listener) {
            this.rightText = text;
            this.rightListener = listener;
            return this;
        }

        public PopupDialog create() {
            return new PopupDialog(this);
        }
    }
}
