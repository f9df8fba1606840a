// Stand-in for the event log SDK's verdict on one event.
package com.bytedance.applog.event;

public enum EventPolicy {
    ACCEPT, DENY
}
