package com.android.base.controller;

/** The result a closing fragment hands back; {@link #empty()} when it set none. */
public final class Result {

    private static final Result EMPTY = new Result();

    private Result() {
    }

    public static Result empty() {
        return EMPTY;
    }
}
