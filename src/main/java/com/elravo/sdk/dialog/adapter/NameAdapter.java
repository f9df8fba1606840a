/*
 * Fills a simple text row with a NameItem's name; for any other data type the row's text is left
 * unchanged.
 */
package com.elravo.sdk.dialog.adapter;

import com.elravo.sdk.dg.adapter.base.SimpleTextAdapter;
import com.elravo.sdk.dg.adapter.base.SupperListHolder;
import com.elravo.sdk.dg.bean.NameItem;

public class NameAdapter extends SimpleTextAdapter {

    @Override
    protected void onBindViewHolder(int position, Object data, SupperListHolder supperListHolder) {
        bindItem(position, data, (TextHolder) supperListHolder);
    }

    protected void bindItem(int position, Object data, TextHolder holder) {
        if (data instanceof NameItem) {
            NameItem name = (NameItem) data;
            holder.getTextView().setText(name.getName());
        }
    }
}
