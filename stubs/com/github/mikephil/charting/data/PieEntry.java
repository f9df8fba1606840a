// Stand-in for MPAndroidChart's PieEntry: an entry of its chart kind, its x and its value.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float x, float y) {
        super(x, y);
    }
}
