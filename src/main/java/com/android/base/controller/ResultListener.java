package com.android.base.controller;

/** Gets a fragment's result when it closes. */
public interface ResultListener {

    void onResult(Result result);
}
