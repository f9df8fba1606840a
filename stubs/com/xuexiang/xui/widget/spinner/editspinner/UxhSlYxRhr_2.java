// Stand-in for XUI's BaseEditSpinnerAdapter: the items, the texts shown (after a filter) and their item indexes.
package com.xuexiang.xui.widget.spinner.editspinner;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class UxhSlYxRhr_2<T> extends BaseAdapter {
    /** All items. */
    protected final List<T> cqHX9OlNWe;
    /** The texts shown now. */
    protected final List<String> SjzApSK = new ArrayList<>();
    /** For each text shown, the index of its item. */
    protected final int[] IRwtm80V;

    public UxhSlYxRhr_2(T[] items) {
        cqHX9OlNWe = new ArrayList<>(Arrays.asList(items));
        IRwtm80V = new int[items.length];
        SjzApSK(cqHX9OlNWe);
        for (int i = 0; i < IRwtm80V.length; i++) {
            IRwtm80V[i] = i;
        }
    }

    /** Shows the texts of these items. */
    protected void SjzApSK(List<T> items) {
        for (T item : items) {
            SjzApSK.add(String.valueOf(item));
        }
    }

    /** The text of item {@code index}. */
    public String i6tOXpJ(int index) {
        return String.valueOf(cqHX9OlNWe.get(index));
    }

    /** The filter that narrows the texts shown to those that match what is typed. */
    public abstract Object cUR4ir();

    @Override
    public int getCount() {
        return SjzApSK.size();
    }

    @Override
    public String getItem(int position) {
        return SjzApSK.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
