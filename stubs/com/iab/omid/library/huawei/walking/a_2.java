// Stand-in for the OM SDK (Huawei build): the tree walker's per-view info.
package com.iab.omid.library.huawei.walking;

import java.util.ArrayList;
import java.util.Collection;

public class a_2 {
    public static class a {
        private final com.iab.omid.library.huawei.b.c rectangles = new com.iab.omid.library.huawei.b.c();
        private final ArrayList<String> friendlyObstructions = new ArrayList<>();

        public com.iab.omid.library.huawei.b.c a() { return rectangles; }
        public Collection<String> b() { return friendlyObstructions; }
    }
}
