// Stand-in for the Noah SDK's callback of a rewards query: a status, an amount and the details, if any.
package com.elravo.api;

public interface IRewardsQueryCallback {
    void onResult(int status, int amount, Object details);
}
