/*
 * Holds a label and an integer position on top of the id that BaseInfo manages, with plain getters
 * and setters and no checks on either value.
 */
package com.ixtavio.mob.template.dynamic.engine.model;

import app.strings.StringLookup;

import androidx.annotation.NonNull;

public class ItemInfo extends BaseInfo {
    private String label;
    private int position;
    public ItemInfo() {
    }
    public ItemInfo(long id) {
        super(id);
    }
    public String getLabel() {
        return label;
    }
    public void setPosition(int position) {
        this.position = position;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public int getPosition() {
        return position;
    }
    @NonNull
    @Override
    public String toString() {
        // Only the position appears in the text form; the label and id are left out.
        return StringLookup.lookup("", "")+position+StringLookup.lookup("", "");
    }
}
