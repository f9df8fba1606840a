/*
 * Holds a width and height in whole units together with the id from BaseInfo. The setters store
 * values as given, so zero or negative sizes are kept unchanged.
 */
package com.ixtavio.mob.template.dynamic.engine.model;

import app.strings.StringLookup;

import androidx.annotation.NonNull;

public class SizeInfo extends BaseInfo {
    private int width;
    private int height;
    public SizeInfo() {
    }
    public SizeInfo(long id) {
        super(id);
    }
    public int getWidth() {
        return width;
    }
    public void setWidth(int width) {
        this.width = width;
    }
    public void setHeight(int height) {
        this.height = height;
    }
    public int getHeight() {
        return height;
    }
    @NonNull
    @Override
    public String toString() {
        // The inherited id is read directly here, so the text form shows id, width and height in
        // that order.
        return StringLookup.lookup("", "")+id+
        StringLookup.lookup("", "")+width+
        StringLookup.lookup("", "")+height+
        StringLookup.lookup("", "");
    }
}
