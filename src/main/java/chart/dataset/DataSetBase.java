package chart.dataset;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/** The entries of one data set of a chart. */
public class DataSetBase<T extends Entry> {
    private final List<T> entries;

    public DataSetBase(List<T> entries) {
        this.entries = new ArrayList<>(entries);
    }

    /** The entry whose x is nearest to {@code x}, or null when the set is empty. */
    public T getEntryForXValue(float x) {
        T nearest = null;
        for (T entry : entries) {
            if (nearest == null || Math.abs(entry.getX() - x) < Math.abs(nearest.getX() - x)) {
                nearest = entry;
            }
        }
        return nearest;
    }
}
