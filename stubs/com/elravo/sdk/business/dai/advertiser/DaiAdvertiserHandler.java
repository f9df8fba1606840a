// Stand-in for the Noah SDK's on-device AI advertiser hook (DaiAdvertiser implements it).
package com.elravo.sdk.business.dai.advertiser;

public interface DaiAdvertiserHandler {
}
