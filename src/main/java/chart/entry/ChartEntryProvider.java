/*
 * Finds the bar entry for a chart point, choosing the set by its data-set index and the entry by
 * its x value cast to int (2.7 becomes 2).
 */
package chart.entry;

import chart.dataset.BarDataSet;
import chart.point.ChartPoint;

import com.github.mikephil.charting.data.Entry;

/**
 * 图表项信息提供器
 */
public class ChartEntryProvider extends MessageBuilder<BarDataSet> {

    @Override
    public Entry getEntry(ChartPoint key) {
        BarDataSet set = getItem(key.getDataSetIndex());
        return set.getEntryForXValue((int)key.getXValue());
    }
}
