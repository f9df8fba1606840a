/*
 * Holds one candidate price: the first constructor sets only an initial price, and the second sets
 * a source id, source name and fallback price. getPrice returns the initial price when it is
 * positive and the fallback otherwise.
 */
package com.elravo.sdk.business.fetchad;

import app.strings.StringLookup;

public class PriceCandidate {

    /**
     * Initial price, used when it is greater than 0.
     */
    private double initialPrice = -1;

    /**
     * Fallback price, used when the initial price is not greater than 0.
     */
    private double backupPrice = -1;

    private int sourceId = -1;

    private String sourceName = StringLookup.lookup("", "");

    public PriceCandidate(double initialPrice) {
        this.initialPrice = initialPrice;
    }

    public double getPrice() {
        // With initial price 0 and fallback 2.5 this returns 2.5. An object built only with an
        // initial price of 0 returns -1, because the fallback keeps its field default.
        return initialPrice > 0 ? initialPrice : backupPrice;
    }

    public double getInitialPrice() {
        return initialPrice;
    }

    public double getBackupPrice() {
        return backupPrice;
    }

    public int getSourceId() {
        return sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public PriceCandidate(int sourceId, String sourceName, double backupPrice) {
        this.sourceId = sourceId;
        this.sourceName = sourceName;
        this.backupPrice = backupPrice;
    }
}
