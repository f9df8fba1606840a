/*
 * Shows each DebugTemplateType in a simple text row by its toString text, so changing toString
 * changes what the list displays; other data types leave the row unchanged.
 */
package com.elravo.sdk.dialog.adapter;

import com.elravo.sdk.dg.DebugTemplateType;
import com.elravo.sdk.dg.adapter.base.SimpleTextAdapter;
import com.elravo.sdk.dg.adapter.base.SupperListHolder;

public class TemplateTypeAdapter extends SimpleTextAdapter {

    @Override
    protected void onBindViewHolder(int position, Object data, SupperListHolder supperListHolder) {
        bindItem(position, data, (TextHolder) supperListHolder);
    }

    protected void bindItem(int position, Object data, TextHolder holder) {
        if (data instanceof DebugTemplateType) {
            DebugTemplateType type = (DebugTemplateType) data;
            holder.getTextView().setText(type.toString());
        }
    }
}
