/*
 * Holds two long values and two strings in public fields; toString writes them in the order id, i,
 * o, p, each preceded by two looked-up strings, with one more looked-up string at the end.
 */
package com.alibaba.sdk.android.httpdns.b;

import app.strings.StringLookup;

public class g {
    public long i;
    public long id;
    public String o;
    public String p;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(128);
        builder.append(StringLookup.get("", "")).append(StringLookup.get("", "")).append(id)
                .append(StringLookup.get("", "")).append(StringLookup.get("", "")).append(i)
                .append(StringLookup.get("", "")).append(StringLookup.get("", "")).append(o)
                .append(StringLookup.get("", "")).append(StringLookup.get("", "")).append(p)
                .append(StringLookup.get("", ""));
        return builder.toString();
    }
}
