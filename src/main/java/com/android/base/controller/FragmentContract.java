package com.android.base.controller;

/**
 * What a {@link Navigator} asks of the fragments it stacks. The two fragment bases name some steps differently
 * ({@code notifyClose}/{@code onCloseRequest}, {@code ensureAlive}/{@code checkActivity}): each name passes on to
 * the other, so the navigator reaches the one a fragment writes.
 */
public interface FragmentContract {

    /** The fragment's tag in the navigator's stack. */
    String tag();

    boolean isVisible();

    /** The page's layout, inflated by the fragment base. */
    int layoutId();

    /** Sets the page up once its view is created. */
    void onInit();

    /** The fragment leaves the stack. */
    FragmentContract onClose();

    /** Another fragment is pushed over this one. */
    default FragmentContract notifyClose() {
        return onCloseRequest();
    }

    default FragmentContract onCloseRequest() {
        return this;
    }

    /** The fragment is on top again. */
    default void onShown() {
    }

    /** The fragment is paused while on top. */
    default void ensureAlive() {
        checkActivity();
    }

    default void checkActivity() {
    }
}
