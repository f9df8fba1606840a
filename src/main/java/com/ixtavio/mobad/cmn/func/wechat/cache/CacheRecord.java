/*
 * Plain data holders for cached event statistics. A record pairs a scene, a slot and an integer
 * state with a Counters tally. Counters holds a running total, three per-kind counts and a flagged
 * count. Neither class validates its values. RecordStatsManager fills Counters by incrementing
 * through the getters and setters, and both toString methods join looked-up labels with field
 * values for logging.
 */
package com.ixtavio.mobad.cmn.func.wechat.cache;

import app.strings.StringLookup;

public class CacheRecord {

    /**
     * toString concatenates this field, so a null value prints as the text null.
     */
    private Counters counters;
    private String scene;
    private String slot;
    private int state;

    @Override
    public String toString() {
        return StringLookup.lookup("", "") + scene + ""
                + StringLookup.lookup("", "") + slot + ""
                + StringLookup.lookup("", "") + state
                + StringLookup.lookup("", "") + counters + "";
    }

    public static class Counters {
        /**
         * Raised by one for every counted event, so it is at least the sum of the three kind
         * counts. An event whose name matches no kind adds to the total only.
         */
        private int total;

        private int secondCount;

        private int thirdCount;

        private int firstCount;

        /**
         * Counts events whose flag was true, regardless of which kind counter was raised.
         */
        private int flagged;


        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getFirstCount() {
            return firstCount;
        }

        public void setFirstCount(int firstCount) {
            this.firstCount = firstCount;
        }

        public int getSecondCount() {
            return secondCount;
        }

        public void setSecondCount(int secondCount) {
            this.secondCount = secondCount;
        }

        public int getThirdCount() {
            return thirdCount;
        }

        public void setThirdCount(int thirdCount) {
            this.thirdCount = thirdCount;
        }

        public int getFlagged() {
            return flagged;
        }

        public void setFlagged(int flagged) {
            this.flagged = flagged;
        }

        @Override
        public String toString() {
            return StringLookup.lookup("", "") + total
                    + StringLookup.lookup("", "") + firstCount
                    + StringLookup.lookup("", "") + secondCount
                    + StringLookup.lookup("", "") + thirdCount
                    + StringLookup.lookup("", "") + flagged + "";
        }
    }
}
