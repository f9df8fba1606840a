package chart.entry;

import chart.dataset.LineDataSet;

/**
 * 曲线图提供器
 */
public class LineChartProvider extends BaseChartProvider<LineDataSet> {
}
