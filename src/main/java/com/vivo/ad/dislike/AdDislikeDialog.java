/*
 * Shows a rounded white dialog that lists an ad's dislike reasons and lets the user drill into a
 * second level when a reason has sub-items. The Builder gathers the model, report source,
 * listeners and placement, then builds the dialog; setData must run before show, which reads the
 * model. Clicking a row with sub-items puts a header above the list and switches the shared
 * DislikeAdapter into reason mode, and the header's back area restores the top-level list. Picking
 * a leaf reason dismisses the dialog, notifies the listener, reports the choice and marks the ad
 * disliked, so a later show displays the toast instead of the list.
 */
package com.vivo.ad.dislike;

import strings.StringLookup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.DislikeItem;

import java.util.ArrayList;

/**
 * The constructor builds all views once. Each show only refills the adapter and removes any
 * leftover header, so one instance can be shown again.
 */
public class AdDislikeDialog extends Dialog {

    /**
     * One adapter serves both levels. Its contents and mode are swapped by refreshItems and
     * showHeader rather than by creating new lists.
     */
    private DislikeAdapter adapter;
    private ListView listView;
    private AdModel adModel;
    /**
     * Created lazily on the first drill-down and reused. It is present in the container only while
     * sub-items are shown.
     */
    private View headerView;
    private TextView titleView;
    /**
     * Receives the Builder's title and is passed to AdReporter as the source of the dislike
     * report; it is never displayed.
     */
    private String reportSource;
    private Context context;
    /**
     * Holds the list and, at index 0 while drilled in, the header. refreshItems relies on this
     * child count.
     */
    private ContainerLayout container;
    private ReasonListener reasonListener;

    /**
     * Protected so callers go through the Builder. Window setup runs here, before any data is set,
     * so setupWindow must not read adModel.
     */
    protected AdDislikeDialog(@NonNull Context context, int gravity, float y) {
        super(context);
        this.context = context;
        setupWindow(gravity, y);
    }

    /**
     * The cast assumes an Activity context, which show checks before it gets here.
     * handleReasonSelected is only reachable after a successful show.
     */
    private void showToast() {
        if (!((Activity) context).isFinishing()) {
            Toast toast = Toast.makeText(context, StringLookup.lookup("", ""), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Each guard returns silently without calling super.show, so the show listener does not fire
     * in those cases.
     */
    @Override
    public void show() {
        if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // An empty top level leaves nothing to pick, so the dialog is never shown empty.
        if (adModel == null || adModel.getDislikeItems() == null || adModel.getDislikeItems().size() == 0) {
            return;
        }

        // A reason picked earlier sets this flag in handleReasonSelected; showing again then gives
        // only the toast.
        if (adModel.getAdState() != null && adModel.getAdState().isDisliked()) {
            showToast();
            return;
        }
        // Must run before super.show so a dialog closed while drilled in reopens on the top-level
        // list.
        refreshItems();
        super.show();
    }

    /**
     * Also serves as the header's back action: it removes the header and refills the adapter,
     * which leaves reason mode.
     */
    private void refreshItems() {
        // A count of 2 means header plus list. With only the list present, nothing is removed.
        if (headerView != null && container.getChildCount() == 2) {
            container.removeView(headerView);
        }
        adapter.setItems(adModel.getDislikeItems());
    }

    /**
     * 设置对话框基础样式
     */
    private void setupWindow(int gravity, float y) {
        // The feature request must come before setContentView, which is called at the end of this
        // method; requesting it later raises an error.
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            // The offset is given in dp and converted to pixels for the window attributes.
            // Builder.show passes 0, so a centered dialog has no shift.
            wlp.y = DensityUtils.dp2px(this.context, y);
            window.setGravity(gravity);
            // A transparent window background lets the 10 dp rounded corners of the white
            // container show instead of a square frame.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        if (this.context instanceof Activity) {
            setOwnerActivity((Activity) this.context);
        }

        // The same drawable is set on both the container and the list, so both paint white with
        // matching corners.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(this.context, 10));

        // Receives 249 dp as its second argument. The list and header are added to it, and it
        // becomes the content view.
        container = new ContainerLayout(this.context, DensityUtils.dp2px(this.context, 249));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(gradientDrawable);

        adapter = new DislikeAdapter(this.context);

        listView = new ListView(this.context);
        listView.setBackground(gradientDrawable);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the adapter's current list, so in reason mode the item is a
                // sub-item.
                DislikeItem item = adapter.getItem(i);
                if (item != null) {
                    // A row with sub-items opens the second level instead of closing. A sub-item
                    // without its own sub-items falls through as a final choice.
                    if (item.getSubItems() != null && item.getSubItems().size() != 0) {
                        showHeader(item.getTitle(), item.getSubItems());
                    } else {
                        handleReasonSelected(item);
                    }
                }
            }
        });
        // MATCH_PARENT width and WRAP_CONTENT height, so the list grows with its rows.
        container.addView(listView, new LinearLayout.LayoutParams(-1, -2));
        // Fixes the dialog width at 320 dp; the height follows the content.
        setContentView(container, new ViewGroup.LayoutParams(DensityUtils.dp2px(this.context, 320), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Must be called before show, since show and handleReasonSelected read the model. The second
     * argument becomes reportSource.
     */
    public void setData(AdModel adModel, String str) {
        this.adModel = adModel;
        this.reportSource = str;
    }

    public void setReasonListener(ReasonListener reasonListener) {
        this.reasonListener = reasonListener;
    }

    /**
     * Runs for leaf reasons at either level and always closes the dialog first.
     */
    private void handleReasonSelected(DislikeItem item) {
        dismiss();
        showToast();

        // Copied to a local before the null check, and the listener receives only the item id.
        ReasonListener reasonListener = this.reasonListener;
        if (reasonListener != null) {
            reasonListener.onReasonSelected(item.getId());
        }
        AdReporter.reportDislike(this.adModel, item.getId(), reportSource);
        // Setting the flag last makes any later show on this model take the toast branch.
        adModel.getAdState().setDisliked(true);
    }

    /**
     * 多级弹窗显示第二级标题
     *
     * @param secTitle 第二级标题
     */
    private void showHeader(String secTitle, ArrayList<DislikeItem> items) {
        // A missing title or empty list leaves the current level shown, so the click does nothing.
        if (items == null || items.size() == 0 || TextUtils.isEmpty(secTitle)) {
            return;
        }

        if (headerView == null) {
            headerView = createHeaderView();
        }

        // titleView is assigned inside createHeaderView, so it is valid here once headerView
        // exists.
        titleView.setText(secTitle);
        // Index 0 puts the header above the list, giving the two-child state refreshItems checks
        // for.
        container.addView(headerView, 0, new LinearLayout.LayoutParams(-1, -2));
        adapter.setReasons(items);
    }

    /**
     * Builds a back area on the left, a centered single-line title to its right and a half-dp
     * divider under the title. It sets titleView as a side effect.
     */
    private View createHeaderView() {
        RelativeLayout headerLayout = new RelativeLayout(context);
        headerLayout.setPadding(0, 0, DensityUtils.dp2px(context, 20.33f), 0);

        int margins = DensityUtils.dip2px(context, 10);
        RelativeLayout backLayout = new RelativeLayout(context);
        backLayout.setId(IdGenerator.generateViewId());
        backLayout.setPadding(DensityUtils.dp2px(context, 20.33f),
                margins,
                margins,
                margins
        );

        ImageView backIcon = new ImageView(context);
        backIcon.setImageDrawable(ResourceUtils.getDrawable(context, StringLookup.lookup("", "")));
        backLayout.addView(backIcon, new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f)));

        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        headerLayout.addView(backLayout, params);

        // The back area reuses refreshItems, so leaving the second level clears the header and
        // restores the model's top-level items.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshItems();
            }
        });

        titleView = new TextView(context);
        titleView.setId(IdGenerator.generateViewId());
        titleView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(
                DensityUtils.dp2px(context, 5.0f),
                DensityUtils.dp2px(context, 15.33f),
                DensityUtils.dp2px(context, 5.0f),
                DensityUtils.dp2px(context, 16.67f));

        RelativeLayout.LayoutParams titleParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The title stretches between the back area and the right edge; the right margin keeps its
        // centered text clear of that edge.
        titleParams.addRule(RelativeLayout.RIGHT_OF, backLayout.getId());
        titleParams.rightMargin = DensityUtils.dip2px(context, 17.67f);
        headerLayout.addView(titleView, titleParams);

        ImageView dividerView = new ImageView(context);
        dividerView.setImageDrawable(new ColorDrawable(Color.parseColor(StringLookup.lookup("", ""))));
        RelativeLayout.LayoutParams dividerParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
        // The divider sits below the title and starts 20.33 dp in, matching the back area's left
        // padding.
        dividerParam.addRule(RelativeLayout.BELOW, titleView.getId());
        dividerParam.leftMargin = DensityUtils.dp2px(context, 20.33f);
        headerLayout.addView(dividerView, dividerParam);

        return headerLayout;
    }

    /**
     * Called with the chosen item's id after the dialog is dismissed and before the dislike is
     * reported.
     */
    public interface ReasonListener {
        void onReasonSelected(String str);
    }

    /**
     * Each showAt creates a fresh dialog, so the Builder can be reused with different placements.
     * Unset fields pass through as null.
     */
    public static class Builder {
        private Context context;
        private String title;
        private ReasonListener reasonListener;
        private OnDismissListener dismissListener;
        private OnShowListener showListener;
        private AdModel adModel;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdModel(AdModel adModel) {
            this.adModel = adModel;
            return this;
        }

        public Builder setTitle(String str) {
            this.title = str;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setOnShowListener(OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public Builder setReasonListener(ReasonListener reasonListener) {
            this.reasonListener = reasonListener;
            return this;
        }

        /**
         * For example, show() is the same as showAt(Gravity.CENTER, 0), which centers the dialog
         * without a vertical offset.
         */
        public void show() {
            showAt(Gravity.CENTER, 0f);
        }

        public void showAt(int gravity, float y) {
            AdDislikeDialog dialog = new AdDislikeDialog(context, gravity, y);
            // The Builder's title goes into reportSource, so it is used only for reporting.
            dialog.setData(this.adModel, this.title);
            // Both listeners are wrapped before being set, even when none were given to the
            // Builder.
            dialog.setOnDismissListener(new com.vivo.mobilead.listener.DismissListenerWrapper<OnDismissListener>(this.dismissListener));
            dialog.setOnShowListener(new com.vivo.mobilead.listener.ShowListenerWrapper<OnShowListener>(this.showListener));
            dialog.setReasonListener(this.reasonListener);
            // Subject to the same guards, so with an empty model or a finishing Activity nothing
            // appears.
            dialog.show();
        }
    }


}
