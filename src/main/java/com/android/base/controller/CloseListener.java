package com.android.base.controller;

/** Told when a fragment is covered by the next one (asked to close). */
public interface CloseListener {

    void onClosed();

    default void onCloseRequest() {
        onClosed();
    }
}
