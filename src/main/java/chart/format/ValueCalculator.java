/*
 * Computes a float for a chart entry given the chart's ViewPortHandler.
 */
package chart.format;

import chartdata.ChartEntry;

import chartutil.ViewPortHandler;

public interface ValueCalculator {

    float calculate(ChartEntry cEntry, ViewPortHandler viewPortHandler);
}
