// Stand-in for the Sigmob SDK's report point kinds.
package com.sigmob.sdk.base;

public enum PointCategory {
    AD_CLICK
}
