/*
 * An UnsupportedOperationException subclass whose message comes from StringLookup.
 */
package com.tencent.smtt.utils.a;

import app.strings.StringLookup;

public class a extends UnsupportedOperationException {

    public a() {
        super(StringLookup.lookup("", ""));
    }
}
