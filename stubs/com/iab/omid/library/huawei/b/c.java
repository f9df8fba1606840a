// Stand-in for the OM SDK (Huawei build): the rectangles of an ad session's views.
package com.iab.omid.library.huawei.b;

import org.json.JSONArray;

public class c {
    private final JSONArray friendly = new JSONArray();
    private final JSONArray obstructions = new JSONArray();
    private final JSONArray ads = new JSONArray();

    public JSONArray b() { return ads; }
    public JSONArray c() { return friendly; }
    public JSONArray d() { return obstructions; }
}
