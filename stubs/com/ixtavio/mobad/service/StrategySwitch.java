// Stand-in for the MobAd SDK's strategy switch: holds the switch the latest config applied.
package com.ixtavio.mobad.service;

public final class StrategySwitch {
    private static volatile boolean enabled;

    private StrategySwitch() {
    }

    public static void apply(boolean on) {
        enabled = on;
    }
}
