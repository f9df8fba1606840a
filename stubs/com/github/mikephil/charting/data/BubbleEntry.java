// Stand-in for MPAndroidChart's BubbleEntry: a bubble of a bubble chart, its x, its value and its size.
package com.github.mikephil.charting.data;

public class BubbleEntry extends Entry {
    private final float size;

    public BubbleEntry(float x, float y, float size) {
        super(x, y);
        this.size = size;
    }

    /** The bubble's size, which its label shows. */
    public float IRwtm80V() {
        return size;
    }
}
