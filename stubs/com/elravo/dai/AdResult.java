// Stand-in for the Noah SDK's DAI display result (vendor SDK not served): what WaStatReporter reports.
package com.elravo.dai;

public class AdResult {
    public boolean success;
    public int errorCode;
    public String errorMessage;
    public String itemName;
    public long timeCost;
    public String url;
}
