package com.teltavio.qtmm.about_cocos.base;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import elmetix.ActivityStack;
import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Base of the app's own screens: lays out {@link #getLayoutId()}, sets the status bar, then runs
 * {@link #initViews()} and {@link #initAppData()}. Each screen names its design size for AutoSize.
 */
public abstract class BaseAdaptActivity extends AppCompatActivity implements CustomAdapt {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityStack.register(getApplication());
        super.onCreate(savedInstanceState);
        if (isFullscreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (!shouldAdaptLayout()) {
            AutoSize.cancelAdapt(this);
        }
        setContentView(getLayoutId());
        ImmersionBar bar = ImmersionBar.with(this).statusBarDarkFont(true);
        if (!isStatusBarTransparent()) {
            bar.fitsSystemWindows(true).statusBarColor(android.R.color.white);
        }
        bar.init();
        initViews();
        initAppData();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    protected void initViews() {
    }

    protected void initAppData() {
    }

    /** Whether the screen scales to its design size (see {@link #getSizeInDp()}). */
    protected boolean shouldAdaptLayout() {
        return true;
    }

    protected boolean isStatusBarTransparent() {
        return true;
    }

    protected boolean isFullscreen() {
        return false;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public float getSizeInDp() {
        return 360f;
    }
}
