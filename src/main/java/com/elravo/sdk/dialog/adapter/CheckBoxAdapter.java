/*
 * Binds CheckItem rows to checkboxes whose state mirrors the checked-key list in the SettingsStore
 * singleton. On bind, each box is set from that list. The adapter itself is the toggle listener,
 * adding or removing the row's key in the store, so the store rather than the views holds the
 * selection.
 */
package com.elravo.sdk.dialog.adapter;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.elravo.sdk.dg.SettingsStore;
import com.elravo.sdk.dg.adapter.base.SupperBaseAdapter;
import com.elravo.sdk.dg.adapter.base.SupperListHolder;
import com.elravo.sdk.dg.bean.CheckItem;
import com.elravo.sdk.util.ResourceUtil;

import java.util.List;

public class CheckBoxAdapter extends SupperBaseAdapter implements CompoundButton.OnCheckedChangeListener {
    @Override
    protected int getContentViewId(Context context, Object data) {
        return ResourceUtil.getLayoutId(context, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
    }

    @Override
    protected SupperListHolder getViewHolder(View itemView) {
        CheckBoxHolder holder = new CheckBoxHolder(itemView);
        holder.checkBox = (CheckBox) itemView.findViewById(ResourceUtil.getViewId(itemView.getContext(), UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        return holder;
    }

    @Override
    protected void onBindViewHolder(int position, Object data, SupperListHolder supperListHolder) {
        bindItem(position, data, (CheckBoxHolder) supperListHolder);
    }

    /**
     * Data that is not a CheckItem is ignored. If the store returns null, the box keeps whatever
     * checked and selected state it had before.
     */
    protected void bindItem(int position, Object data, CheckBoxHolder holder) {
        if (data instanceof CheckItem) {
            List<String> groups = SettingsStore.getInstance().getCheckedKeys();
            CheckItem baseEntity = (CheckItem) data;
            if (groups != null) {
                boolean contains = groups.contains(baseEntity.getKey());
                holder.checkBox.setChecked(contains);
                holder.checkBox.setSelected(contains);
            }
            // The tag carries the item to onCheckedChanged, because one listener, this adapter,
            // serves every row.
            holder.checkBox.setTag(baseEntity);
            holder.checkBox.setOnCheckedChangeListener(this);
            holder.checkBox.setText(baseEntity.getLabel());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the selected state equal to the checked state, the same pairing bindItem sets.
        buttonView.setSelected(isChecked);
        // Relies on bindItem having tagged this box with its CheckItem; the key sent to the store
        // comes from that tag.
        CheckItem baseEntity = (CheckItem) buttonView.getTag();
        if (isChecked) {
            SettingsStore.getInstance().addCheckedKey(baseEntity.getKey());
        } else {
            SettingsStore.getInstance().removeCheckedKey(baseEntity.getKey());
        }
    }

    protected static class CheckBoxHolder extends SupperListHolder {
        protected CheckBox checkBox;

        public CheckBoxHolder(View itemView) {
            super(itemView);
        }
    }

}
