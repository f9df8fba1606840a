// Stand-in for the Noah SDK's event bus thread modes (vendor SDK not served).
package com.elravo.sdk.common.net.eventbus;

public enum ThreadMode {
    PostThread,
    MainThread,
    BackgroundThread,
    Async
}
