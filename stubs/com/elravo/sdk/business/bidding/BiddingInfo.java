// Stand-in for the Noah SDK's bidding info of an ad task (its members come with the bidding code that uses them).
package com.elravo.sdk.business.bidding;

public class BiddingInfo {
}
