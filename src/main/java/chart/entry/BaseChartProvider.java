package chart.entry;

import chart.dataset.DataSetBase;

import com.github.mikephil.charting.data.Entry;

/**
 * 图表信息提供器
 */
public abstract class BaseChartProvider<T extends DataSetBase<? extends Entry>> extends MessageBuilder<T>{
}
