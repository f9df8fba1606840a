/*
 * Binds a list of strings to a tab row layout. The quick adapter's convert callback writes each
 * string into the row's text view.
 */
package com.teltavio.qtmm.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltavio.qtmm.R;

import java.util.List;

public class GuanTabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GuanTabAdapter(@Nullable List<String> data) {
        super(R.layout.item_guan_tab, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_main_tab, item);

    }
}
