// Stand-in for the Noah SDK's gif load listener (vendor SDK not served).
package com.elravo.api.delegate;

public interface IGlidLoaderListener {
    boolean onResourceReady();

    boolean onLoadFailed();
}
