package chart.entry;

import chart.dataset.DataSetBase;
import chart.point.ChartPoint;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/** The data sets of a chart, and the entry at a picked point. */
public abstract class MessageBuilder<T extends DataSetBase<? extends Entry>> {
    private final List<T> items = new ArrayList<>();

    public void addItem(T item) {
        items.add(item);
    }

    public T getItem(int index) {
        return items.get(index);
    }

    public Entry getEntry(ChartPoint key) {
        return getItem(key.getDataSetIndex()).getEntryForXValue(key.getXValue());
    }
}
