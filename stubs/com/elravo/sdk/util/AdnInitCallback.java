// Stand-in for the Noah SDK's ADN init callback that an ADN's initializer reports to.
package com.elravo.sdk.util;

public interface AdnInitCallback {
    void success();

    void error(int code, String msg);
}
