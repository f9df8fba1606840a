// Stand-in for MPAndroidChart's BarEntry: an entry of its chart kind, its x and its value.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
