// Stand-in for the event log SDK's parameter level: how many device parameters a request carries.
package com.bytedance.applog;

public enum Level {
    L0, L1
}
