/*
 * Builds and shows a centered, cancelable, non-dimming dialog that asks whether to leave a reward
 * video, and routes the user's choice to a RewardVideoCloseListener. Each show method inflates a
 * CloseDialogView from a looked-up layout and fills its message from the tip count. It then wraps
 * the view in a CustomDialog and only afterwards attaches an inner listener that dismisses the
 * dialog before forwarding to the caller. Back presses and outside taps cancel the dialog, which
 * is reported as a choice to continue the video rather than as onCancel.
 */
package com.elravo.adn.huichuan.view.rewardvideo.dialog;

import app.strings.StringLookup;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.adn.huichuan.view.ui.dialog.CustomDialog;
import com.elravo.sdk.util.ResourceUtil;

public class RewardVideoDialogs {

    /**
     * The listener may be null, and every forward checks for that. A tip of 5 yields the formatted
     * string with 5 substituted, while a tip of 0 or below falls back to a fixed string resource.
     */
    public static void showCloseDialog(Context context, int tip, final RewardVideoCloseListener listener) {
        final CustomDialog dialog;
        CloseDialogView dialogView = new CloseDialogView(context);
        // Inflation must come before setMessage, which looks up the text view among the inflated
        // children.
        dialogView.inflateLayout(context, StringLookup.lookup("", ""));
        String formatted = ResourceUtil.formatString(StringLookup.lookup("", ""), tip);
        String message = tip <= 0 ? ResourceUtil.getString(StringLookup.lookup("", "")) : formatted;
        dialogView.setMessage(context, message);
        dialog = new CustomDialog.Builder(context)
                .setContentView(dialogView)
                .setBackground(new ColorDrawable(Color.TRANSPARENT))
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setDimBehind(false)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling by back press or outside touch is treated as a choice to keep
                        // watching, not as onCancel.
                        if (listener != null) {
                            listener.onContinueVideo();
                        }
                    }
                })
                .show();

        // This is wired after show, so the final dialog reference is already assigned. Each button
        // path dismisses the dialog first, then notifies the caller.
        dialogView.setOnRewardVideoCloseListener(new RewardVideoCloseListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onContinueVideo() {
                dialog.dismiss();
                if (listener != null) {
                    listener.onContinueVideo();
                }
            }
        });

    }

    /**
     * Follows the same steps as showCloseDialog with the same looked-up names, so its layout,
     * message choice and callback mapping match.
     */
    public static void showCloseDialogVariant(Context context, int tip, final RewardVideoCloseListener listener) {
        final CustomDialog dialog;
        CloseDialogView dialogView = new CloseDialogView(context);
        dialogView.inflateLayout(context, StringLookup.lookup("", ""));
        String formatted = ResourceUtil.formatString(StringLookup.lookup("", ""), tip);
        String message = tip <= 0 ? ResourceUtil.getString(StringLookup.lookup("", "")) : formatted;
        dialogView.setMessage(context, message);
        dialog = new CustomDialog.Builder(context)
                .setContentView(dialogView)
                .setBackground(new ColorDrawable(Color.TRANSPARENT))
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setDimBehind(false)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onContinueVideo();
                        }
                    }
                })
                .show();

        dialogView.setOnRewardVideoCloseListener(new RewardVideoCloseListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onContinueVideo() {
                dialog.dismiss();
                if (listener != null) {
                    listener.onContinueVideo();
                }
            }
        });

    }

    /**
     * Root view of the dialog content. It listens for clicks on its own buttons and on itself and
     * turns them into the two listener callbacks.
     */
    public static class CloseDialogView extends RelativeLayout implements View.OnClickListener {

        private RewardVideoCloseListener listener;

        public CloseDialogView(Context context) {
            this(context, null);
        }

        public CloseDialogView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void onClick(View v) {
            // Two button ids and taps on the container itself map to continue, and one id maps to
            // cancel. Ids are resolved by name on every click, and any other clicked view does
            // nothing.
            int id = v.getId();
            if (id == ResourceUtil.getViewId(StringLookup.lookup("", ""))
                    || id == ResourceUtil.getViewId(StringLookup.lookup("", ""))) {
                if (listener != null) {
                    listener.onContinueVideo();
                }
            } else if (id == ResourceUtil.getViewId(StringLookup.lookup("", ""))) {
                if (listener != null) {
                    listener.onCancel();
                }
            } else {
                if (v == this) {
                    if (listener != null) {
                        listener.onContinueVideo();
                    }
                }
            }
        }

        public void setOnRewardVideoCloseListener(RewardVideoCloseListener listener) {
            this.listener = listener;
        }


        /**
         * Inflates the named layout as children of this view, then makes this the click handler of
         * two required buttons, an optional one and the container. The required lookups assume
         * those views exist in the layout.
         */
        public void inflateLayout(Context context, String name) {
            LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(name), this);
            findViewById(ResourceUtil.getViewId(StringLookup.lookup("", ""))).setOnClickListener(this);
            findViewById(ResourceUtil.getViewId(StringLookup.lookup("", ""))).setOnClickListener(this);
            // Android makes a view clickable when any click listener, even null, is set on it.
            // Taps on this view are therefore consumed and do not fall through to the container's
            // continue handler.
            findViewById(ResourceUtil.getViewId(StringLookup.lookup("", ""))).setOnClickListener(null);
            View optionalButton = findViewById(ResourceUtil.getViewId(StringLookup.lookup("", "")));
            if (optionalButton != null) {
                optionalButton.setOnClickListener(this);
            }
            setOnClickListener(this);
        }


        /**
         * Must be called after inflateLayout; before that, the lookup finds no text view.
         */
        public void setMessage(Context context, String message) {
            TextView textView = findViewById(ResourceUtil.getViewId(StringLookup.lookup("", "")));
            textView.setText(message);
        }
    }

    public interface RewardVideoCloseListener {
        void onCancel();

        void onContinueVideo();
    }

}
