package chart.point;

/** A picked point of a chart: the data set it lies in and its x. */
public class ChartPoint {
    private final int dataSetIndex;
    private final float xValue;

    public ChartPoint(int dataSetIndex, float xValue) {
        this.dataSetIndex = dataSetIndex;
        this.xValue = xValue;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public float getXValue() {
        return xValue;
    }
}
