// Stand-in for the Baidu location SDK's cell radio manager: the device's radio is not read, so no cell is found.
package com.baidu.location.wifi;

public class CellManager {
    private static final CellManager INSTANCE = new CellManager();

    public static CellManager getInstance() { return INSTANCE; }

    public CellInfo getCellInfo() { return null; }
    public CellInfo getCurrentCell() { return null; }
    public boolean isAvailable() { return false; }
    public String getCellSummary() { return ""; }
    public int getCellStatus() { return 0; }
    public int getOperators() { return 0; }
}
