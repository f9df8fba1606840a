// Stand-in for the Alicloud crash-defend callback (vendor SDK not served).
package com.alibaba.sdk.android.utils.crashdefend;

public interface SDKMessageCallback {
}
