/*
 * Shows ListItem rows with the xui simple item layout: createViewHolder finds the content, title
 * and icon views once per row view and sets their alignment, and bindViewHolder fills them for
 * each position. fromTitles builds the adapter from plain strings.
 */
package ui.list;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapter.ViewHolderAdapter;

import com.xuexiang.xui.R;

import java.util.ArrayList;
import java.util.List;

public class SimpleListAdapter extends ViewHolderAdapter<ListItem, ListItemViewHolder> {
    public static SimpleListAdapter fromTitles(Context context, String[] titles) {
        // Null or empty titles give an adapter created without a data list.
        if (titles == null || titles.length <= 0) {
            return new SimpleListAdapter(context);
        }
        List<ListItem> items = new ArrayList<>();
        for (String title : titles) {
            items.add(new ListItem(title));
        }
        return new SimpleListAdapter(context, items);
    }

    public SimpleListAdapter(Context context) {
        super(context);
    }

    public SimpleListAdapter(Context context, List<ListItem> mData) {
        super(context, mData);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.xui_adapter_listview_simple_item;
    }

    /*
     *水平偏移
     */
    private int startPadding;

    @Override
    protected ListItemViewHolder createViewHolder(View itemView) {
        ListItemViewHolder viewHolder = new ListItemViewHolder();
        viewHolder.contentLayout = itemView.findViewById(R.id.ll_content);
        viewHolder.titleView = itemView.findViewById(R.id.tv_title);
        viewHolder.iconView = itemView.findViewById(R.id.iv_icon);
        // A nonzero startPadding indents the row from its start edge, following layout direction,
        // and centers vertically so text lines up at the start; zero centers the content both
        // ways.
        if (startPadding != 0) {
            viewHolder.contentLayout.setPaddingRelative(startPadding, 0, 0, 0);
            viewHolder.contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            viewHolder.contentLayout.setGravity(Gravity.CENTER);
        }
        return viewHolder;
    }

    @Override
    protected void bindViewHolder(ListItemViewHolder viewHolder, ListItem data, int position) {
        viewHolder.titleView.setText(data.getTitle());
        // Visibility is set in both branches because a reused row view may still show an earlier
        // item's icon; GONE also frees the icon's space.
        if (data.getIcon() != null) {
            viewHolder.iconView.setVisibility(View.VISIBLE);
            viewHolder.iconView.setImageDrawable(data.getIcon());
        } else {
            viewHolder.iconView.setVisibility(View.GONE);
        }
    }
}
