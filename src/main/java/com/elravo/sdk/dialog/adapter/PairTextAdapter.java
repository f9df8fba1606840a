/*
 * Shows a TextPair in a simple text row as its first and second values joined by one space, so "A"
 * and "B" give "A B"; other data types leave the row unchanged.
 */
package com.elravo.sdk.dialog.adapter;

import com.elravo.sdk.dg.adapter.base.SimpleTextAdapter;
import com.elravo.sdk.dg.adapter.base.SupperListHolder;
import com.elravo.sdk.dg.bean.TextPair;

public class PairTextAdapter extends SimpleTextAdapter {

    @Override
    protected void onBindViewHolder(int position, Object data, SupperListHolder supperListHolder) {
        bindItem(position, data, (TextHolder) supperListHolder);
    }

    protected void bindItem(int position, Object data, TextHolder holder) {
        if (data instanceof TextPair) {
            TextPair baseEntity = (TextPair) data;
            holder.getTextView().setText(baseEntity.getFirst() + " " + baseEntity.getSecond());
        }
    }
}
