// Stand-in for the Kuaishou device-fingerprint SDK's result callback.
package com.velbeno.kuaishou.addfp;

public interface ResponseDfpCallback {
    void onFailed(int code, String msg);
}
