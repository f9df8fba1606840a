// Stand-in for the DAI SDK's adapter registry (engine not rebuilt).
package com.tmall.android.dai.internal.adapter;

public final class AdapterBinder {

    private static volatile Object userAdapter;

    private AdapterBinder() {
    }

    public static void registerUserAdapter(Class<?> adapterClass) {
        try {
            userAdapter = adapterClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void registerUserAdapter(Object adapter) {
        userAdapter = adapter;
    }
}
