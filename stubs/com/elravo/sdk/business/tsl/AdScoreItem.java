// Stand-in for the Noah SDK's score item of an ad: its history fields plus the score inputs and result.
package com.elravo.sdk.business.tsl;

public class AdScoreItem extends CacheEntry {
    public double decayFactor;
    public Double reservePrice;
    public double score;
}
