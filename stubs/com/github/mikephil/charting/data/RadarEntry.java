// Stand-in for MPAndroidChart's RadarEntry: an entry of its chart kind, its x and its value.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {
    public RadarEntry(float x, float y) {
        super(x, y);
    }
}
