// Stand-in for the Sigmob SDK's price interface.
package com.sigmob.sdk.base;

public interface m {
    String getEcpm();
}
