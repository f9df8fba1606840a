// Stand-in for the Noah SDK's event bus subscriber method (vendor SDK not served).
package com.elravo.sdk.common.net.eventbus;

import java.lang.reflect.Method;

final class SubscriberMethod {

    final Method method;
    final ThreadMode threadMode;
    final Class<?> eventType;

    SubscriberMethod(Method method, ThreadMode threadMode, Class<?> eventType) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
    }
}
