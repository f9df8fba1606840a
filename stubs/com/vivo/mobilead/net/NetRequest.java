// Stand-in for the vivo ad SDK's request listener: receives a parsed result.
package com.vivo.mobilead.net;

public interface NetRequest {
    void onResult(Object result);
}
