package com.android.base.helper;

import java.util.ArrayList;
import java.util.List;

/** The listeners waiting for the answer of a sign-in; cleared when the user signs out or the app ends. */
public final class AuthResponseCallback {

    /** Gets the sign-in's code, or null when it failed or was cancelled. */
    public interface Listener {
        void onAuthResponse(String code);
    }

    private static final AuthResponseCallback INSTANCE = new AuthResponseCallback();

    private final List<Listener> listeners = new ArrayList<>();

    public static AuthResponseCallback getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Listener listener) {
        listeners.add(listener);
    }

    public synchronized void dispatch(String code) {
        for (Listener l : new ArrayList<>(listeners)) {
            l.onAuthResponse(code);
        }
        listeners.clear();
    }

    public synchronized void clear() {
        listeners.clear();
    }
}
