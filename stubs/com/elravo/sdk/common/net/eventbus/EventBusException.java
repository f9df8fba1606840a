// Stand-in for the Noah SDK's event bus error (vendor SDK not served).
package com.elravo.sdk.common.net.eventbus;

public class EventBusException extends RuntimeException {

    public EventBusException(String message) {
        super(message);
    }
}
