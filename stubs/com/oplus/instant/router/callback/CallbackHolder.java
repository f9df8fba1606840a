// Stand-in for the instant router's callback slot: answers go to the callback registered last.
package com.oplus.instant.router.callback;

public class CallbackHolder extends Callback {
    private volatile Callback callback;

    public void register(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Response response) {
        Callback current = callback;
        if (current != null) {
            current.onResponse(response);
        }
    }
}
