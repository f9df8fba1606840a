// Stand-in for the vivo ad SDK's tracking event names.
package com.vivo.mobilead.model.report;

public class ClickConfig {
    public static final String exposureClick = "exposure";
    public static final String click = "click";
}
