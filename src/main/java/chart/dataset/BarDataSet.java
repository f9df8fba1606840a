package chart.dataset;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/** The entries of a bar chart. */
public class BarDataSet extends DataSetBase<Entry> {
    public BarDataSet(List<Entry> entries) {
        super(entries);
    }
}
