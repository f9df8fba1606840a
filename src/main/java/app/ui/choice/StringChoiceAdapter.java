/*
 * Shows an array of strings as rows in a choice list. Each row's holder looks up one TextView,
 * sets the item as its text and marks the row at selectedPosition as selected.
 */
package app.ui.choice;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kwad.sdk.R;

import adapter.ViewHolderAdapter;

/**
 * 字符串选择器的适配器
 */
public class StringChoiceAdapter extends ViewHolderAdapter<String, StringChoiceAdapter.ItemHolder> {
    public StringChoiceAdapter(Context context, String[] items) {
        super(context, items);
    }

    @Override
    protected ItemHolder createViewHolder(View contentView) {
        return new ItemHolder(contentView);
    }

    @Override
    protected void bindViewHolder(ItemHolder holder, String item, int position) {
        holder.label.setText(item);
        // While selectedPosition is -1, no row's selected state is touched. Otherwise only the
        // matching row is selected: with selectedPosition 2, row 2 is selected and every other row
        // bound is cleared.
        if (selectedPosition != -1) {
            if (selectedPosition == position) {
                holder.label.setSelected(true);
            } else {
                holder.label.setSelected(false);
            }
        }
    }

    @Override
    protected int getItemLayoutId() {
        // 列表项的布局资源ID
        return 2131558457;
    }

    static class ItemHolder {
        TextView label;

        ItemHolder(View itemview) {
            label = itemview.findViewById(R.id.text);
        }
    }
}
