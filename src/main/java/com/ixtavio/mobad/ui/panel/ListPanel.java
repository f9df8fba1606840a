/*
 * Shows a string map as a scrolling list where each entry's key is a title line and its value a
 * smaller line under it. bind turns the map into KeyValueItem rows and hands them to the adapter,
 * which fills recycled ItemView rows through ViewHolder. It reports type 1 to its host and does
 * nothing in setSource or release, so its content comes only through bind.
 */
package com.ixtavio.mobad.ui.panel;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListPanel implements ContentPanel {
    ListView listView;
    ItemAdapter adapter;

    private static class ViewHolder {
        public final ItemView itemView;

        private ViewHolder(ItemView iv) {
            this.itemView = iv;
        }

        /**
         * Recycling: a null convertView gets a new ItemView with its holder stored in the tag;
         * otherwise the tag is read back, which relies on each convertView passed in being an
         * ItemView made here.
         */
        public static final ViewHolder from(View convertView, View parent) {
            ViewHolder holder;
            if (convertView == null) {
                ItemView iv = new ItemView(parent.getContext());
                holder = new ViewHolder(iv);
                iv.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            return holder;
        }
    }

    public ListPanel(Context context) {
        listView = new ListView(context);
        // Rows touch with no divider; their spacing comes only from each row's padding.
        listView.setDividerHeight(0);
        adapter = new ItemAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void setSource(String url) {

    }

    /**
     * Rows follow the map's iteration order, and a null or empty map gives an empty list, so
     * bind(null) clears the list; {a=1, b=""} gives two rows, the second with its subtitle hidden.
     */
    public static List<KeyValueItem> toItems(Map<String, String> extras) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + extras);
        List<KeyValueItem> items = new ArrayList<>();
        if (extras != null && extras.size() > 0) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                KeyValueItem item = new KeyValueItem(entry.getKey(), entry.getValue());
                items.add(item);
            }
        }
        return items;
    }

    @Override
    public void bind(Map<String, String> extras) {
        List<KeyValueItem> items = toItems(extras);
        adapter.setItems(items);
    }

    @Override
    public View getContentView() {
        return listView;
    }

    @Override
    public void release() {

    }


    public static class KeyValueItem {
        public final String key;
        public final String value;

        public KeyValueItem(String k, String v) {
            key = k;
            value = v;
        }
    }

    /**
     * Keeps its own list, separate from any list handed to setItems.
     */
    private static class ItemAdapter extends BaseAdapter {
        private List<KeyValueItem> items = new ArrayList<>();

        public ItemAdapter() {
        }

        /**
         * Copies the rows into the adapter's own list, so later changes to the caller's list do
         * not reach it; notifyDataSetChanged makes the ListView redraw.
         */
        public void setItems(List<KeyValueItem> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; BaseAdapter's default hasStableIds is false, so the list
            // does not rely on these ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            KeyValueItem item = (KeyValueItem) getItem(position);
            ViewHolder holder = ViewHolder.from(convertView, parent);
            holder.itemView.bindItem(item);
            return holder.itemView;
        }
    }

    public static class ItemView extends RelativeLayout {
        private TextView titleView;
        private TextView subtitleView;

        public ItemView(Context context) {
            super(context);
            initViews(context);
        }

        private void initViews(Context context) {
            // Rows get 12dp of padding top and bottom and 24dp on each side around both lines.
            int vpadding = ScreenUtils.dpToPx(context, 12);
            int hpadding = ScreenUtils.dpToPx(context, 24);
            setPadding(hpadding, vpadding, hpadding, vpadding);

            titleView = new TextView(getContext());
            // The generated id lets the subtitle be placed below the title.
            titleView.setId(View.generateViewId());
            titleView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            titleView.setGravity(Gravity.CENTER);
            // This later call replaces the CENTER set just above, so the text sits top-left.
            titleView.setGravity(Gravity.TOP | Gravity.LEFT);
            titleView.setLineSpacing(ScreenUtils.dpToPx(getContext(), 4), 1);
            LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params2.addRule(ALIGN_PARENT_TOP);
            addView(titleView, params2);

            subtitleView = new TextView(getContext());
            subtitleView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            subtitleView.setGravity(Gravity.CENTER);
            subtitleView.setGravity(Gravity.TOP | Gravity.LEFT);
            subtitleView.setLineSpacing(ScreenUtils.dpToPx(getContext(), 4), 1);
            LayoutParams params3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params3.addRule(BELOW, titleView.getId());
            params3.topMargin = ScreenUtils.dpToPx(context, 3);
            addView(subtitleView, params3);
        }

        /**
         * Rows are reused, so both branches set visibility; a null item returns and leaves the row
         * as last bound.
         */
        public void bindItem(KeyValueItem item) {
            if (item == null) {
                return;
            }
            // A null or empty key shows an empty title rather than nothing being set.
            titleView.setText(TextUtils.isEmpty(item.key) ? "" : item.key);
            if (TextUtils.isEmpty(item.value)) {
                subtitleView.setVisibility(View.GONE);
            } else {
                subtitleView.setText(item.value);
                subtitleView.setVisibility(View.VISIBLE);
            }
        }
    }
}
