/*
 * Holds three public float coordinates and renders them as one string joined by looked-up
 * separators.
 */
package com.sigmob.sdk.base.utils;

import app.strings.StringLookup;

public class Vector3f {

    public float x;
    public float y;
    public float z;


    @Override
    public String toString() {
        return StringLookup.lookup("", "")+ x + StringLookup.lookup("", "")+ y + StringLookup.lookup("", "")+ z + "";
    }
}
