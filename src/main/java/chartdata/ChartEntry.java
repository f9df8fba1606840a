package chartdata;

/** The entry a chart.format.ValueCalculator computes its value for. */
public class ChartEntry {
}
