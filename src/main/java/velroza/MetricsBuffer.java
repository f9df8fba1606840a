package velroza;

/** The client's metrics buffer; the tracker context holds the metrics themselves. */
public class MetricsBuffer {
}
