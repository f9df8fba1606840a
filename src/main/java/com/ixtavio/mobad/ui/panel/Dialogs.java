/*
 * Builds a full-screen popup that shows either a web page or a list of key/value pairs below a
 * header row holding a return button and a title. showDialog and showDialogWithMap wrap a
 * PopupView in an ActivityDialog and show it, while createPanel returns a bare PopupView for the
 * caller to place. PopupView holds one ContentPanel at a time and swaps it by type: a non-empty
 * URL leads to type 0 (the type WebPanel reports), otherwise the map leads to type 1 (the type
 * ListPanel reports). The return button, and the back key in the dialog, run the caller's
 * DismissListener.
 */
package com.ixtavio.mobad.ui.panel;

import app.strings.StringLookup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.e.asset.AssetUtils;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.module.ui.widget.config.WindowConfig;
import com.ixtavio.cmn.module.ui.dialog.ActivityDialog;
import com.ixtavio.mobad.service.AdServiceLocator;

import java.util.Map;

public class Dialogs {
    /**
     * Run when the user leaves the popup; the wrappers below add their own cleanup around the
     * caller's instance, which may be null.
     */
    public interface DismissListener {
        void onConfirm();
    }

    /**
     * With no extras, an empty url leaves the popup with only its header row, because showMap
     * returns at once on a null map.
     */
    public static Dialog showDialog(final Activity activity, String bannerName, String url, final DismissListener listener) {
        return showDialogWithMap(activity, bannerName, url, null, listener);
    }

    /**
     * The url is checked first, so a non-empty url wins even when extras are also given; an empty
     * url with null extras creates no content panel and leaves the title blank.
     */
    public static Dialog showDialogWithMap(final Activity activity, String bannerName, String url, Map<String, String> extras, final DismissListener listener) {
        WindowConfig popupWindowConfig = new WindowConfig.Builder().setTheme(android.R.style.Theme_NoTitleBar).setCancelable(false).setCanceledOnTouchOutside(false).build();
        final ActivityDialog dialog = new ActivityDialog(activity, android.R.style.Theme_NoTitleBar, popupWindowConfig);
        final PopupView popupView = new PopupView(activity.getApplicationContext());
        // Must come before showUrl/showMap, since switchContent hands the listener held at that
        // moment to the new content panel.
        popupView.setListener(new DismissListener() {
            @Override
            public void onConfirm() {
                if (listener != null) {
                    listener.onConfirm();
                }
                // Removes the views and releases the content panel before the dialog closes.
                popupView.clearContent();
                dialog.dismiss();
            }
        });
        if (!TextUtils.isEmpty(url)) {
            popupView.showUrl(url, bannerName);
        } else {
            popupView.showMap(extras, bannerName);
        }
        dialog.setContentView(popupView);
        // Done after setContentView; the white background and MATCH_PARENT layout make the dialog
        // fill the screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the down event is handled, so one press runs the listener once; returning
                // true consumes it, and other keys fall through with false.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Shown before returning, so the caller gets a visible dialog it can dismiss later.
        dialog.show();
        return dialog;
    }

    /**
     * Same content choice as showDialogWithMap but with no dialog: the return button runs the
     * listener and clears content, and the caller places and removes the view.
     */
    public static PopupView createPanel(Context context, String bannerName, String url, Map<String, String> extras, final DismissListener listener) {
        final PopupView popupView = new PopupView(context);
        popupView.setListener(new DismissListener() {
            @Override
            public void onConfirm() {
                if (listener != null) {
                    listener.onConfirm();
                }
                popupView.clearContent();
            }
        });
        if (!TextUtils.isEmpty(url)) {
            popupView.showUrl(url, bannerName);
        } else {
            popupView.showMap(extras, bannerName);
        }
        popupView.setBackgroundColor(Color.WHITE);
        return popupView;
    }

    public static final class PopupView extends RelativeLayout {
        private Context context;
        private TextView titleView;
        private LinearLayout buttonRow;
        private DismissListener listener;
        /**
         * The panel now below the header; its getType decides whether switchContent can reuse it.
         */
        private ContentPanel currentContent;

        public PopupView(Context context) {
            super(context);
            // Header views and assets use this context, while switchContent uses the view's own
            // getContext.
            this.context = AdServiceLocator.getContext(context.getApplicationContext());
            initViews();
        }

        /**
         * A matching type keeps the panel, so a second showUrl only loads a new source into it;
         * showUrl followed by showMap goes from type 0 to 1, removing and releasing the old panel
         * first.
         */
        private void switchContent(int type, DismissListener listener) {
            if (currentContent != null) {
                if (type == currentContent.getType()) { /* 相同类型面板不需要重新创建 */
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("",""));
                    return;
                } else {
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    // Removed and released before the new panel is made, so two content views
                    // never stack under the header.
                    removeView(currentContent.getContentView());
                    currentContent.release();
                }
            }
            currentContent = PanelFactory.create(getContext(), type, listener);
            View contentView = currentContent.getContentView();
            RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Placed by id, which is why initViews gives buttonRow a generated id.
            webParams.addRule(RelativeLayout.BELOW, buttonRow.getId());
            addView(contentView, webParams);
        }

        /**
         * Runs once from the constructor and builds the 50dp header row pinned to the top.
         */
        private void initViews() {
            setBackgroundColor(Color.WHITE);
            buttonRow = new LinearLayout(context);
            buttonRow.setId(View.generateViewId());
            buttonRow.setOrientation(LinearLayout.HORIZONTAL);
            TextView returnButton = new TextView(context);
            titleView = new TextView(context);
            returnButton.setBackground(AssetUtils.loadDrawable(context, StringLookup.lookup("", "")));
            returnButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the field at click time, so it follows the latest setListener.
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    ScreenUtils.dpToPx(context, 16.58f),
                    ScreenUtils.dpToPx(context, 12.73f));
            buttonParams.gravity = Gravity.CENTER_VERTICAL;
            buttonParams.leftMargin = ScreenUtils.dpToPx(context, 23.71f);
            buttonParams.rightMargin = ScreenUtils.dpToPx(context, 18.71f);
            buttonRow.addView(returnButton, buttonParams);

            titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            titleView.setTextColor(Color.BLACK);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            titleParams.gravity = Gravity.CENTER_VERTICAL;
            buttonRow.addView(titleView, titleParams);

            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dpToPx(context, 50));
            params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            addView(buttonRow, params1);
        }

        /**
         * removeAllViews drops every child, the header row included, then releases the current
         * panel.
         */
        public void clearContent() {
            removeAllViews();
            if (currentContent != null) {
                currentContent.release();
            }
        }

        public void setListener(DismissListener listener) {
            this.listener = listener;
        }

        public void showUrl(String url, String title) {
            // An empty url returns before any change, so the title and content stay as they were.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + url);
            switchContent(0, listener);
            currentContent.setSource(url);
            titleView.setText(title);
        }

        public void showMap(Map<String, String> extras, String title) {
            // Only null returns here; an empty map still switches to type 1 and binds an empty
            // list.
            if (null == extras) {
                return;
            }
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            switchContent(1, listener);
            currentContent.bind(extras);
            titleView.setText(title);
        }
    }

}
