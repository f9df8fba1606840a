// Stand-in for the Noah SDK's record of an ad's bid and reward parameters.
package com.elravo.sdk.service;

public class AdRecord {
    public String slotKey;
    public int industry1;
    public int industry2;
    public int industry3;
    public String accountId;
    public int adnId;
    public int createType;
    public double price;
    public String extraInfo;
    public String firstSegment;
    public String secondSegment;
    public String thirdSegment;
}
