package com.android.base.controller;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that host fragments through a {@link Navigator}: lays out {@link #layoutId()},
 * whose {@link #viewId()} container holds the fragments, then runs {@link #onInit()}.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public Navigator navigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        navigator = new Navigator(this);
        onInit();
    }

    @LayoutRes
    protected abstract int layoutId();

    /** The container of the hosted fragments. */
    @IdRes
    protected int viewId() {
        return android.R.id.content;
    }

    protected void onInit() {
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(@IdRes int id) {
        return (V) findViewById(id);
    }
}
