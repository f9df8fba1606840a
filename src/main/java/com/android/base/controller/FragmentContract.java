package com.android.base.controller;

/** A fragment that a {@link Navigator} stacks, shows, hides and closes by its tag. */
public interface FragmentContract {
    String tag();

    boolean isVisible();

    FragmentContract notifyClose();

    FragmentContract onClose();

    void onShown();

    void ensureAlive();
}
