// Stand-in for the Qy ad SDK's one-value callback. Some listeners implement it as onCountdown; onResult passes on.
package com.norvabex.sspsdk.roll;

public interface BooleanListener<T> {
    default void onResult(T value) {
        onCountdown(value);
    }

    default void onCountdown(T value) {
    }
}
