package chart.dataset;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/** The entries of a line chart. */
public class LineDataSet extends DataSetBase<Entry> {
    public LineDataSet(List<Entry> entries) {
        super(entries);
    }
}
