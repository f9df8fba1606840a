package chartutil;

/** The chart's view port handed to a chart.format.ValueCalculator. */
public class ViewPortHandler {
}
