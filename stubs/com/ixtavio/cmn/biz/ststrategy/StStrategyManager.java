// Stand-in for the SDK class that StConfigUpdater uses (called members only).
package com.ixtavio.cmn.biz.ststrategy;

import com.ixtavio.cmn.biz.requeststatistic.StatisticEvent;
public class StStrategyManager {
    public static StatisticEvent getStVerCode() { return null;
    }
}
