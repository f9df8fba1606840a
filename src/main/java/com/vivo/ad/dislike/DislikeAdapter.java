/*
 * Supplies the rows of the dislike dialog's list from a private copy of the items, in one of two
 * modes. setItems fills it with top-level reasons and clears reason mode, while setReasons fills
 * it with sub-items and sets reason mode. getItemViewType picks a layout from the mode and item
 * content, and getView builds or reuses a row of that kind through a ViewHolder kept in the row's
 * tag. It then hides the divider of the last row.
 */
package com.vivo.ad.dislike;

import strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.ad.model.DislikeItem;

import java.util.ArrayList;

public class DislikeAdapter extends BaseAdapter {

    /**
     * Owned by the adapter: callers' lists are copied in, so later changes to them do not reach
     * the adapter until the next set call.
     */
    private ArrayList<DislikeItem> items = new ArrayList<DislikeItem>();
    /**
     * True while sub-items are shown. It forces every row to type 1, which uses the one-line
     * layout with tighter padding.
     */
    private boolean reasonMode = false;
    private Context context;

    public DislikeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DislikeItem getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id. AdDislikeDialog's click handler reads the item by
        // position and does not use this id.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every type returned by getItemViewType to be below this count. The
        // types used are 0 to 3.
        return 4;
    }

    // 1: sub-reason list, 3: item with sub-items, 2: item with description, 0: plain item
    @Override
    public int getItemViewType(int position) {
        DislikeItem item = getItem(position);
        // Reason mode wins over item content, so a sub-item with a description still gets a plain
        // one-line row.
        if (reasonMode) {
            return 1;
        }

        // Sub-items take precedence over a description, so an item with both gets the icon row.
        if (item.getSubItems() != null && item.getSubItems().size() > 0) {
            return 3;
        }
        if (!TextUtils.isEmpty(item.getDescription())) {
            return 2;
        }
        return 0;
    }

    public void setItems(ArrayList<DislikeItem> items) {
        // A null or empty list is ignored, which leaves the previous contents and mode in place.
        if (items != null && items.size() > 0) {
            reasonMode = false;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Same as setItems except it turns reason mode on, which changes both view types and row
     * padding.
     */
    public void setReasons(ArrayList<DislikeItem> reasons) {
        if (reasons != null && reasons.size() > 0) {
            reasonMode = true;
            this.items.clear();
            this.items.addAll(reasons);
            notifyDataSetChanged();
        }
    }

    /**
     * ListView passes only a recycled view of the same type, so each create method can read the
     * ViewHolder layout it put in the tag.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int viewType = getItemViewType(i);
        View contentView;
        if (viewType == 3) {
            contentView = createIconView(i, view);
        } else if (viewType == 2) {
            contentView = createTwoLineView(i, view);
        } else {
            contentView = createOneLineView(i, view);
        }
        // All three layouts set a ViewHolder with a divider, so this cast and the divider access
        // hold for every type.
        ViewHolder holder = (ViewHolder) contentView.getTag();
        // With three rows, only position 2 hides its divider. INVISIBLE keeps its half-dp height,
        // so the last row stays the same size.
        if (i == getCount() - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            // Reset explicitly because a recycled view may come from a former last row with its
            // divider hidden.
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        return contentView;
    }

    /**
     * The padding is set on every bind, not only on creation, because a recycled view may have
     * been bound in the other mode.
     */
    private View createOneLineView(int i, View view) {
        ViewHolder holder;
        LinearLayout layout;
        if (view == null) {
            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);

            TextView titleView = new TextView(context);
            titleView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleView.setSingleLine();
            titleView.setGravity(Gravity.LEFT);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            layout.addView(titleView, new LinearLayout.LayoutParams(-1, -2));

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(StringLookup.lookup("", "")));
            layout.addView(divider, new LinearLayout.LayoutParams(-1, DensityUtils.dp2px(context, 0.5f)));
            holder = new ViewHolder();
            holder.titleView = titleView;
            holder.dividerView = divider;
            layout.setTag(holder);
            view = layout;
        } else {
            holder = (ViewHolder) view.getTag();
        }

        DislikeItem item = getItem(i);
        holder.titleView.setText(item.getTitle());
        // Reason rows get 14.33 dp above and below; top-level rows get 19.33 dp above and 20.33 dp
        // below.
        if (reasonMode) {
            holder.titleView.setPadding(0, DensityUtils.dp2px(context, 14.33f), 0,
                    DensityUtils.dp2px(context, 14.33f));
        } else {
            holder.titleView.setPadding(0, DensityUtils.dp2px(context, 19.33f), 0,
                    DensityUtils.dp2px(context, 20.33f));
        }
        return view;
    }

    /**
     * A title over a smaller description line, then the divider, all in one vertical column with
     * 20.33 dp side padding.
     */
    private View createTwoLineView(int i, View view) {
        ViewHolder holder;
        LinearLayout layout;

        if (view == null) {
            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);

            TextView titleView = new TextView(context);
            titleView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine();
            titleView.setPadding(0, DensityUtils.dp2px(context, 10.33f), 0, 0);
            layout.addView(titleView, new LinearLayout.LayoutParams(-1, -2));

            TextView subtitleView = new TextView(context);
            subtitleView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitleView.setSingleLine();
            subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            subtitleView.setPadding(0, DensityUtils.dp2px(context, 2.33f), 0,
                    DensityUtils.dp2px(context, 9.33f));
            layout.addView(subtitleView, new LinearLayout.LayoutParams(-1, -2));

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(StringLookup.lookup("", "")));
            layout.addView(divider, new LinearLayout.LayoutParams(-1, DensityUtils.dp2px(context, 0.5f)));

            holder = new ViewHolder();
            holder.titleView = titleView;
            holder.subtitleView = subtitleView;
            holder.dividerView = divider;
            layout.setTag(holder);
            view = layout;
        } else {
            holder = (ViewHolder) view.getTag();
        }

        DislikeItem item = getItem(i);
        holder.titleView.setText(item.getTitle());
        // The description is known to be non-empty here, since getItemViewType chose type 2 for
        // that reason.
        holder.subtitleView.setText(item.getDescription());
        return view;
    }

    /**
     * An arrow-like icon on the right marks rows that lead to sub-items. The title and description
     * sit to its left and may be empty.
     */
    private View createIconView(int i, View view) {
        ViewHolder holder;
        RelativeLayout layout;
        if (view == null) {
            layout = new RelativeLayout(context);
            layout.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);

            ImageView iconView = new ImageView(context);
            iconView.setId(IdGenerator.generateViewId());
            iconView.setImageDrawable(ResourceUtils.getDrawable(context, StringLookup.lookup("", "")));

            // The icon's top and bottom margins set the row's height, since the divider is placed
            // below the icon.
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.topMargin = DensityUtils.dp2px(context, 25.67f);
            params.bottomMargin = DensityUtils.dp2px(context, 29.73f);
            params.leftMargin = DensityUtils.dp2px(context, 20.53f);
            layout.addView(iconView, params);

            TextView titleView = new TextView(context);
            titleView.setId(IdGenerator.generateViewId());
            titleView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine();
            titleView.setPadding(0, DensityUtils.dp2px(context, 14f), 0, 0);

            RelativeLayout.LayoutParams titleParam =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            titleParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // LEFT_OF the icon keeps long titles from running under it; they are cut with an
            // ellipsis on one line.
            titleParam.addRule(RelativeLayout.LEFT_OF, iconView.getId());
            layout.addView(titleView, titleParam);

            TextView subtitleView = new TextView(context);
            subtitleView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitleView.setSingleLine();
            subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            subtitleView.setPadding(0, DensityUtils.dp2px(context, 2.33f), 0,
                    DensityUtils.dp2px(context, 14.67f));

            RelativeLayout.LayoutParams subTitleParam =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            subTitleParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            subTitleParam.addRule(RelativeLayout.LEFT_OF, iconView.getId());
            // Placed under the title and left of the icon. Its 14.67 dp bottom padding is part of
            // the row's height.
            subTitleParam.addRule(RelativeLayout.BELOW, titleView.getId());
            layout.addView(subtitleView, subTitleParam);

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(StringLookup.lookup("", "")));
            RelativeLayout.LayoutParams dividerParam =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
            // Anchoring the divider to the icon rather than the text keeps the row height fixed by
            // the icon's margins.
            dividerParam.addRule(RelativeLayout.BELOW, iconView.getId());
            layout.addView(divider, dividerParam);

            holder = new ViewHolder();
            holder.titleView = titleView;
            holder.subtitleView = subtitleView;
            holder.dividerView = divider;
            layout.setTag(holder);
            view = layout;
        } else {
            holder = (ViewHolder) view.getTag();
        }

        DislikeItem item = getItem(i);
        holder.titleView.setText(item.getTitle());
        holder.subtitleView.setText(item.getDescription());
        return view;
    }

    /**
     * Stored in each row's tag. subtitleView stays null for one-line rows, which never read it.
     */
    static class ViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView dividerView;
    }
}
