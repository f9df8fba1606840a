// Stand-in for the SDK's strategy-config manager (called members only).
package com.ixtavio.cmn.biz.ststrategy;

public class StStrategyManager {
    /** The version of the strategy-config protocol this SDK speaks. */
    public static int getStVerCode() {
        return 1;
    }
}
