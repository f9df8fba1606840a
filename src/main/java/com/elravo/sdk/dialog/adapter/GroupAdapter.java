/*
 * Shows group names in a text list and keeps a reference to a nested ChildAdapter, which shows
 * child items by name and id. The reference is only stored and returned here; each adapter binds
 * its own rows.
 */
package com.elravo.sdk.dialog.adapter;

import ZN6hfv.UxhSlYxRhr_2;

import android.widget.TextView;

import com.elravo.sdk.dg.adapter.base.SimpleTextAdapter;
import com.elravo.sdk.dg.adapter.base.SupperListHolder;
import com.elravo.sdk.dg.bean.ChildItem;
import com.elravo.sdk.dg.bean.GroupItem;

public class GroupAdapter extends SimpleTextAdapter {
    /**
     * Set from outside through setChildAdapter; null until then.
     */
    private ChildAdapter childAdapter;

    @Override
    protected void onBindViewHolder(int position, Object data, SupperListHolder supperListHolder) {
        bindItem(position, data, (TextHolder) supperListHolder);
    }

    protected void bindItem(int position, Object data, TextHolder holder) {
        // Rows whose data is not a GroupItem are left untouched.
        if (data instanceof GroupItem) {
            GroupItem group = (GroupItem) data;
            TextView textView = holder.getTextView();
            textView.setText(group.getName());
        }
    }

    public ChildAdapter getChildAdapter() {
        return childAdapter;
    }

    public void setChildAdapter(ChildAdapter childAdapter) {
        this.childAdapter = childAdapter;
    }

    public static class ChildAdapter extends SimpleTextAdapter {

        @Override
        protected void onBindViewHolder(int position, Object data, SupperListHolder supperListHolder) {
            bindItem(position, data, (TextHolder) supperListHolder);
        }

        protected void bindItem(int position, Object data, TextHolder holder) {
            if (data instanceof ChildItem) {
                ChildItem child = (ChildItem) data;
                TextView textView = holder.getTextView();
                // Text is the name, a separator string, the id and a trailing string, each string
                // from UxhSlYxRhr_2.UxhSlYxRhr.
                textView.setText(child.getName() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + child.getId()
                        + UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            }
        }
    }
}
