// Stand-in for the Baidu location SDK's order of saved Wi-Fi networks: highest priority first.
package com.baidu.location.b;

import java.util.Comparator;

class e implements Comparator<d.c> {
    private final d owner;

    e(d owner) {
        this.owner = owner;
    }

    @Override
    public int compare(d.c first, d.c second) {
        return Integer.compare(second.b, first.b);
    }
}
