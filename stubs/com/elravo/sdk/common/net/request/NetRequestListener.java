// Stand-in for the Noah SDK's request listener (vendor SDK not served): the SDK's callers implement either name
// of each event, so the calls the client makes hand on to the other name.
package com.elravo.sdk.common.net.request;

public interface NetRequestListener {

    default void onResponse(NetResponse response) {
        onSuccess(response);
    }

    default void onSuccess(NetResponse response) {
    }

    default void onFailure(NetRequest request, NetErrorException e) {
        onError(request, e);
    }

    default void onError(NetRequest request, NetErrorException e) {
    }
}
