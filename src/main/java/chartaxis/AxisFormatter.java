package chartaxis;

/** The axis a value is formatted for (chart.format.FormatterBase.formatAxisValue); it reads nothing from it. */
public class AxisFormatter {
}
