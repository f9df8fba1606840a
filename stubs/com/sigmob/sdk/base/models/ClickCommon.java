// Stand-in for the Sigmob SDK's click record of an ad unit: whether it went by deep link, the link and the place.
package com.sigmob.sdk.base.models;

public class ClickCommon {
    public String isDeeplink;
    public String clickUrl;
    public String clickCoordinate;
}
