// Stand-in for the Noah SDK's DAI load result (vendor SDK not served): a display result and the ad's source.
package com.elravo.dai;

public class AdLoadResult extends AdResult {
    public String adSource;
}
