package com.android.base.controller;

/** A fragment that handles the back key itself. */
public interface BackHandler {

    /** @return true when the fragment took the back key */
    boolean onBackPressed();

    default void onBackStackChanged() {
    }
}
