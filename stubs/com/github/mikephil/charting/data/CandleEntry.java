// Stand-in for MPAndroidChart's CandleEntry: a candle of a candle chart, its x and its value.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    public CandleEntry(float x, float y) {
        super(x, y);
    }

    /** The candle's value that its label shows. */
    public float giN63zcdf() {
        return cUR4ir();
    }
}
