// Stand-in for the Qy ad SDK's one-value callback.
package com.norvabex.sspsdk.roll;

public interface BooleanListener<T> {
    void onResult(T value);
}
