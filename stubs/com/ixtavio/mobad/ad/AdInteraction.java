// Stand-in for the MobAd SDK's ad interaction interface: an ad's price and its bidding outcome (called members only).
package com.ixtavio.mobad.ad;

public interface AdInteraction {

    int getEcpm();

    void onBidWin(int price);

    void onBidLoss(int reason, String winner, int price);

    /** The price the placement's bidding set for the ad; an ad that takes part in no bidding ignores it. */
    default void setBidPrice(int price) {
    }

    /** An ad that carries no price of its own and ignores the bidding outcome. */
    abstract class Base implements AdInteraction {
        @Override
        public int getEcpm() {
            return 0;
        }

        @Override
        public void onBidWin(int price) {
        }

        @Override
        public void onBidLoss(int reason, String winner, int price) {
        }
    }
}
