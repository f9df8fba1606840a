// Stand-in for MPAndroidChart's Entry: one point of a chart, its x and its value.
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    /** The entry's value (its y). */
    public float cUR4ir() {
        return y;
    }
}
