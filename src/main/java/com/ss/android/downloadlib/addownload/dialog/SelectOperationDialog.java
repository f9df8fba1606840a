/*
 * A modal dialog with confirm, cancel and an optional delete button, hosted by an Activity that it
 * finishes when it closes. Builder collects texts, outside-touch behaviour and callbacks, and the
 * constructor builds the views at once, so build() returns a ready dialog. A button click sets a
 * flag and calls dismiss(), which turns the flags into exactly one callback. The back key is
 * consumed, so the dialog closes only through a button or, when enabled, an outside touch; an
 * outside touch reaches dismiss() with no flag set and counts as cancel.
 */
package com.ss.android.downloadlib.addownload.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.R;

public class SelectOperationDialog extends Dialog {
    private String message;
    private String title;
    private String deleteText;
    private String confirmText;
    /**
     * dismiss() reads these flags: confirmed wins over deleted, and neither set means cancel.
     */
    private boolean confirmed;
    private boolean deleted;
    private Activity activity;
    /**
     * Despite the names, titleView is bound to the confirm id, confirmView to the cancel id and
     * cancelView to the message text; the texts and clicks below follow that binding.
     */
    private TextView titleView;
    private TextView confirmView;
    private TextView cancelView;
    private TextView deleteView;
    private WifiPauseCallback pauseCallback;
    private ReserveWifiCallback reserveCallback;

    /**
     * The confirm listener becomes pauseCallback and is called on every close except delete; the
     * cancel listener becomes reserveCallback and is called only after the delete button is
     * pressed.
     */
    public SelectOperationDialog(@NonNull Activity context, String message, String titleText, String confirmText, String deleteText, boolean canceledOnTouchOutside, @NonNull WifiPauseCallback confirmListener, ReserveWifiCallback cancelListener) {
        super(context, R.style.ttdownloader_translucent_dialog);
        this.activity = context;
        this.pauseCallback = confirmListener;
        this.message = message;
        this.title = titleText;
        this.confirmText = confirmText;
        this.deleteText = deleteText;
        this.reserveCallback = cancelListener;
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        bindViews();
    }

    private void bindViews() {
        // Inflated with the application context and no parent, then set as the whole content.
        setContentView(LayoutInflater.from(activity.getApplicationContext()).inflate(getLayoutId(), null));
        titleView = (TextView) findViewById(getConfirmViewId());
        confirmView = (TextView) findViewById(getCancelViewId());
        cancelView = (TextView) findViewById(R.id.message_tv);
        deleteView = (TextView) findViewById(R.id.delete_tv);
        // An empty title, confirm text or message leaves the layout's own text in place, but an
        // empty delete text hides the delete button.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        if (!TextUtils.isEmpty(deleteText)) {
            deleteView.setText(deleteText);
        } else {
            deleteView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message)) {
            cancelView.setText(message);
        }

        // The confirm-id view records a confirm; the cancel-id view just dismisses, which
        // dismiss() treats as cancel.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick();
            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClick();
            }
        });
    }

    private void onConfirmClick() {
        confirmed = true;
        dismiss();
    }

    private void onDeleteClick() {
        deleted = true;
        dismiss();
    }

    private void onCancelClick() {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (!activity.isFinishing()) {
            activity.finish();
        }
        if (confirmed) {
            pauseCallback.onConfirm();
        } else if (deleted) {
            reserveCallback.onDelete();
        } else {
            pauseCallback.onCancel();
        }
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        int keyCode = event.getKeyCode();
        //屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * These hooks are public and can be overridden to swap the layout or button ids; the message
     * and delete views are still looked up by fixed ids, so a replacement layout must keep
     * message_tv and delete_tv.
     */
    public int getLayoutId() {
        return R.layout.ttdownloader_dialog_select_operation;
    }

    public int getConfirmViewId() {
        return R.id.confirm_tv;
    }

    public int getCancelViewId() {
        return R.id.cancel_tv;
    }

    /**
     * Fields start as null or false and build() checks nothing, so a missing confirm listener only
     * shows up when the dialog closes.
     */
    public static class Builder {
        private String message;
        private String title;
        private String confirmText;
        private String deleteText;
        private boolean canceledOnTouchOutside;
        private WifiPauseCallback confirmListener;
        private ReserveWifiCallback cancelListener;
        private Activity activity;

        public Builder(Activity context) {
            this.activity = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setDeleteText(String deleteText) {
            this.deleteText = deleteText;
            return this;
        }

        /**
         * Outside-touch cancelling stays off unless this is called with true.
         */
        public Builder setCanceledOnTouchOutside2(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setConfirmListener(WifiPauseCallback listener) {
            this.confirmListener = listener;
            return this;
        }

        public Builder setCancelListener(ReserveWifiCallback listener) {
            this.cancelListener = listener;
            return this;
        }

        public SelectOperationDialog build() {
            return new SelectOperationDialog(activity, message, title, confirmText, deleteText, canceledOnTouchOutside, confirmListener, cancelListener);
        }
    }
}
