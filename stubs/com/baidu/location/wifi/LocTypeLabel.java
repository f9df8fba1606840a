// Stand-in for the Baidu location SDK's cell type label under its readable name: the engine's own c.e labels.
package com.baidu.location.wifi;

public final class LocTypeLabel {
    public static String describeType(CellInfo cell) {
        return com.baidu.location.c.e.a(cell == null ? 0 : cell.a);
    }
}
