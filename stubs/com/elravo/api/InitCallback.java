// Stand-in for the Noah SDK's init callback, told once the SDK's init has finished.
package com.elravo.api;

public interface InitCallback {
    void success();

    void fail();
}
