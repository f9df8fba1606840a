// Stand-in for the Kuaishou commercial logger's business types.
package com.kwai.adclient.kscommerciallogger.model;

public enum BusinessType {
    AD_INTERSTITIAL
}
